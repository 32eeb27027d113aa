/*
 * The platforms a share can target. ShareFactory indexes its NAMES array by ordinal, so the order
 * of these constants matters.
 */
package com.norrenia.thirdloginandshare.share;

public enum SharePlatform {
    Wechat, Wechat_FRIENDS, QQ, QQ_ZONE, WeiBo
}
