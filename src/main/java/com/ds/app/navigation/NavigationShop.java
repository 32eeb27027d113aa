package com.ds.app.navigation;

/**
 * 商城: its page opens in the web page like a link.
 */
public class NavigationShop extends NavigationLink {
}
