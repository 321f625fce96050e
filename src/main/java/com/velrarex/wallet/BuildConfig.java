package com.velrarex.wallet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tronlink.wallet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tron_official";
  public static final int VERSION_CODE = 2005091433;
  public static final String VERSION_NAME = "3.6.0";
  public static final boolean IS_GOOGLEPLAY = false;
}
