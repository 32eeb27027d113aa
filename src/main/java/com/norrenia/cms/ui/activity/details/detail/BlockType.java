package com.norrenia.cms.ui.activity.details.detail;

/** The blocks of the content detail page. */
public enum BlockType {
    video, AdTop, info, userInfo, segment, web, attachment, AdCenter, recommendList, AdBottom, commentList, bottomInfo, centerShare
}
