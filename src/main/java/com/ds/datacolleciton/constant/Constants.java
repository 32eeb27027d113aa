/*
 * Enum values passed to IDataCollection events: module, status and share channel.
 */
package com.ds.datacolleciton.constant;

public class Constants {

    public enum MODULE {
        CMS
    }

    public enum STATUS {
        TRUE, FALSE
    }

    public enum SHARE {
        weibo, wechat, QQ, QQZone, friendship, poster
    }
}
