package com.renvitix.happy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvitix.happy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nineGame";
  public static final int VERSION_CODE = 206;
  public static final String VERSION_NAME = "2.7.9";
}
