package com.norrenia.core.global_config.app_config;

/**
 * Tells which branded build is running.
 */
public class AppBuildManager {

    /** The build of this app: one without build-specific screens or switches. */
    public static final BuildApk BUILD_APK = BuildApk.MINGSHAN;

    private static final AppBuildManager instance = new AppBuildManager();

    public static AppBuildManager getInstance() {
        return instance;
    }

    public BuildApk getBuildApk() {
        return BUILD_APK;
    }
}
