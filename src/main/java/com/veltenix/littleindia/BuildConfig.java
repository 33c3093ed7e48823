package com.veltenix.littleindia;

/**
 * Build settings that the Android build would generate; this is a debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
