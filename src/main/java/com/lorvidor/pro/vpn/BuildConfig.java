package com.lorvidor.pro.vpn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.free.unblock.melon.vpn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 11215;
  public static final String VERSION_NAME = "1.1.215";
  public static final String PACKAGE_NAME = "com.free.unblock.melon.vpn";
  public static final String CHANNEL = "gp";
  public static final String BUILD_TIME = "1587904434";
}
