package com.norrenia.core.global_config.app_config;

/**
 * Feature switches that depend on the build.
 */
public class BuildApkCheckManager {

    /** Builds that hand the user's token to every web page. */
    public static boolean notCheckWhiteList() {
        return build() == BuildApk.LUZHOU;
    }

    /** Builds that move the single video of an article into the article body. */
    public static boolean checkCmsVideoSuspend() {
        return build() == BuildApk.LUZHOU;
    }

    /** Builds that count points ("分") instead of coins. */
    public static boolean checkIntegralOrCoin() {
        return build() == BuildApk.LUZHOU;
    }

    private static BuildApk build() {
        return AppBuildManager.getInstance().getBuildApk();
    }
}
