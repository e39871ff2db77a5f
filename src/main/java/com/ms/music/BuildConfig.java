package com.ms.music;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ms.music";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sms";
  public static final int VERSION_CODE = 2060;
  public static final String VERSION_NAME = "2.6";
}
