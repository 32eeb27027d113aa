/*
 * Read-only contract for navigable items: id, type, title, url, thumbnail and a field map.
 * ContentCmsEntry implements it.
 */
package com.norrenia.modulecommon.navigation;

import java.util.Map;

public interface INavigationData {
    Map<String, Object> getFieldsMap();

    String getType();

    String getTitle();

    long getId();

    String getUrl();

    String getThumb();
}
