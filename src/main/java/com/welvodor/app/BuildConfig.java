package com.welvodor.app;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.welvodor.app";
    public static final String BUILD_TYPE = "debug";
    public static final String SERVER_URL = "https://203.0.113.10:3001";
    public static final int VERSION_CODE = 24;
    public static final String VERSION_NAME = "1.0.21";
}
