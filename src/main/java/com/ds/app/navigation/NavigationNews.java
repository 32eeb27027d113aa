package com.ds.app.navigation;

/**
 * 新闻: shown in the content detail screen.
 */
public class NavigationNews extends NavigationArticle {
}
