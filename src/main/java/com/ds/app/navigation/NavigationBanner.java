package com.ds.app.navigation;

/**
 * 横幅: its page opens in the web page like a link.
 */
public class NavigationBanner extends NavigationLink {
}
