package com.ds.app.navigation;

/**
 * 签到: its page opens in the web page like a link.
 */
public class NavigationSign extends NavigationLink {
}
