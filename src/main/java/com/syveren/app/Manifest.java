/*
 * Declares two custom permission names as string constants, grouped under a nested permission
 * class.
 */
package com.syveren.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.syveren.app.permission.JPUSH_MESSAGE";
    public static final String RECEIVE_MSG="com.syveren.app.permission.RECEIVE_MSG";
  }
}
