/*
 * Declares how callers open the search screen, with or without a serviceId, plus the route strings
 * for the search view and service.
 */
package com.norrenia.modulecommon.search;

import android.content.Context;

import com.norrenia.modulecommon.BaseService;

public interface ISearchService extends BaseService{

    void goSearchActivity(Context context);
    void goSearchActivity(Context context, long serviceId);

    class RoutePath {
        private final static String PATH_ROOT = "/search";
        private final static String PATH_VIEW = PATH_ROOT + "/view";
        /**
         * Resolves to "/search/view/search"; the service path resolves to
         * "/search/service/search".
         */
        public final static String PATH_VIEW_SEARCH = PATH_VIEW + "/search";

        private final static String PATH_SERVICE = PATH_ROOT + "/service";
        public final static String PATH_SERVICE_SEARCH = PATH_SERVICE + "/search";
    }
}
