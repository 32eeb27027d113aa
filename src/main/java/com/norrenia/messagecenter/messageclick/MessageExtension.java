package com.norrenia.messagecenter.messageclick;

import android.text.TextUtils;

import com.norrenia.messagecenter.entity.AbsMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an id from a message's extension JSON; 0 when it is missing.
 */
class MessageExtension {

    static long id(AbsMessageBean bean, String key) {
        if (bean == null || TextUtils.isEmpty(bean.getExtension_str())) {
            return 0;
        }
        try {
            return new JSONObject(bean.getExtension_str()).optLong(key);
        } catch (JSONException e) {
            return 0;
        }
    }
}
