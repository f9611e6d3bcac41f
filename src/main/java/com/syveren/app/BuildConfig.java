package com.syveren.app;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syveren.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Alpha";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "2.12.29";
}
