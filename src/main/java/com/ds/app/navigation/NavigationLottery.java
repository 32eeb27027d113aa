package com.ds.app.navigation;

/**
 * 抽奖: its page opens in the web page like a link.
 */
public class NavigationLottery extends NavigationLink {
}
