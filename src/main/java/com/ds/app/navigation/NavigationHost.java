package com.ds.app.navigation;

/**
 * 主持人: shown in the content detail screen.
 */
public class NavigationHost extends NavigationArticle {
}
