package com.ds.app.navigation;

/**
 * 专题: shown in the content detail screen.
 */
public class NavigationSpecial extends NavigationArticle {
}
