package com.ds.app.navigation;

/**
 * 报名: its page opens in the web page like a link.
 */
public class NavigationSignup extends NavigationLink {
}
