package com.ds.app.navigation;

/**
 * 直播活动: its page opens in the web page like a link.
 */
public class NavigationLiveActivity extends NavigationLink {
}
