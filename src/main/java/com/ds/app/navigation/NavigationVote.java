package com.ds.app.navigation;

/**
 * 投票: its page opens in the web page like a link.
 */
public class NavigationVote extends NavigationLink {
}
