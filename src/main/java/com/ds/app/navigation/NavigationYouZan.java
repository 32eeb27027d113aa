package com.ds.app.navigation;

/**
 * 有赞商城: its page opens in the web page like a link.
 */
public class NavigationYouZan extends NavigationLink {
}
