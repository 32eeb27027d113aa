package com.ds.app.navigation;

/**
 * 问卷: its page opens in the web page like a link.
 */
public class NavigationQuestionnaire extends NavigationLink {
}
