package com.ds.app.navigation;

/**
 * 图集: shown in the content detail screen.
 */
public class NavigationPictureSet extends NavigationArticle {
}
