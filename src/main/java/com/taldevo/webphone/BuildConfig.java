package com.taldevo.webphone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taldevo.dell.mobileconnectng";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 40109602;
  public static final String VERSION_NAME = "4.1.9602";
  public static final String FLAVOR = "production";
  public static final String FULL_FLAVOR = "productionLondon";
  public static final String FLAVOR_REGION = "london";
}
