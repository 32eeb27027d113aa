package com.ds.app.navigation;

/**
 * 快捷入口: its page opens in the web page like a link.
 */
public class NavigationQuickEntry extends NavigationLink {
}
