/*
 * Holds app-wide directory constants built from the app name.
 */
package com.valvolin.global;

import com.valvolin.utils.FileUtils;

import java.io.File;

public class Constant {
    /**
     * APP_NAME is a constant variable, so its value is inlined here even though it is declared on
     * the next line.
     */
    public final static String BASE_DIR = Constant.APP_NAME + File.separator;
    public final static String APP_NAME = "WildmaIDCardCamera";

    /**
     * Computed once at class initialization; since BASE_DIR ends with a separator, DIR_ROOT does
     * too.
     */
    public final static String DIR_ROOT = FileUtils.getRootPath() + File.separator + BASE_DIR;
}
