package com.ds.app.navigation;

/**
 * 直播: its page opens in the web page like a link.
 */
public class NavigationLive extends NavigationLink {
}
