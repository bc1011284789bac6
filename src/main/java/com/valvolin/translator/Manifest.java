/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.valvolin.translator;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE="com.valvolin.translator.permission.JPUSH_MESSAGE";
  }
}
