package com.segment.android.flurry;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
  public final static String PACKAGE_NAME = "com.segment.android.flurry";
  public final static String BUILD_TYPE = "debug";
  public final static String FLAVOR = "";
  public final static int VERSION_CODE = 131;
  public final static String VERSION_NAME = "1.3.1";
}
