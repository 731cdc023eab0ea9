package com.dalvibex.hrms;

/**
 * Build-time configuration, mirrors Android's generated BuildConfig.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.dalvibex.codehr";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.1.0-codehr";

    /** Base URL of the backend API. */
    public static final String API_BASE_URL = "https://hrms.example/api/v1";
}
