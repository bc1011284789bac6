/*
 * Lists the four corners a crop handle or region can be anchored to.
 */
package com.valvolin.cropper;

public enum CropPosition {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
