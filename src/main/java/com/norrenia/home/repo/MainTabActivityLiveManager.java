/*
 * Singleton holding one flag that says whether the main tab activity is alive; MainTabWrapper sets
 * it true in onCreate and false in onDestroy, and HomeService.isMainTabLive reads it. It starts
 * false.
 */
package com.norrenia.home.repo;

public class MainTabActivityLiveManager {

    private static volatile MainTabActivityLiveManager instance = null;

    private MainTabActivityLiveManager() {

    }

    public static MainTabActivityLiveManager getInstance() {
        if (instance == null) {
            synchronized (MainTabActivityLiveManager.class) {
                if (instance == null) {
                    instance = new MainTabActivityLiveManager();
                }
            }
        }
        return instance;
    }

    private boolean isLive;

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isLive() {
        return isLive;
    }
}
