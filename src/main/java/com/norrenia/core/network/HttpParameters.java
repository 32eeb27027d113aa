package com.norrenia.core.network;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a request: query parameters for GET; for POST a JSON body when one is set,
 * otherwise the parameters as a form.
 */
public class HttpParameters {

    private final Map<String, Object> params = new LinkedHashMap<>();
    private JSONObject jsonParams;

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void setJsonParams(JSONObject json) {
        jsonParams = json;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }
}
