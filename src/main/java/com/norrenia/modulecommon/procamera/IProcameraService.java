/*
 * Declares what callers can ask of the procamera module: factories that return its fragments and a
 * hot-topic view, navigation calls that open its screens from a Context, and RoutePath with the
 * module's route strings. ProcameraService is the implementation shown.
 */
package com.norrenia.modulecommon.procamera;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norrenia.modulecommon.BaseService;
import com.norrenia.modulecommon.procamera.model.ContentModel;

import java.util.List;

public interface IProcameraService extends BaseService{

    Fragment paikeActHomeFragment(boolean isRefresh, boolean isStagger, boolean isShowHeader);
    /**
     * The tabIndex and theme_id overloads reach a different newInstance in ProcameraService, which
     * puts a literal true ahead of the caller's flags.
     */
    Fragment paikeActHomeFragment(boolean isRefresh, boolean isStagger, int tabIndex, int item_position);
    Fragment paikeActHomeFragment(boolean isRefresh, boolean isStagger, String theme_id, int type, int item_position);
    Fragment paikeGirdFragment(long themeId, int item_position);
    /**
     * In ProcameraService a themeId of 0 opens the staggered home list instead of one theme's info
     * page.
     */
    void navigationPaiKeInfo(Context context, long themeId);
    Fragment paikeInfoFragment(long themeId, boolean isshowBar);

    void navigationPaikeDetailFrag(Context context, long VideoId);

    Fragment navigationCollectionPaikeFrag(boolean isShowHeader);

    Fragment navigationMyCommentsPaikeFrag();

    Fragment navigationSearchPaikeFrag(boolean isShowHeader, String searchkey, int configId);

    View getHotPaiKeView(Context context, String themeName, String themeId, long count, int position);

    void routePublish(Context context, long ThemeId);

    void routeContentList(Context context, int activityType, long themeId, String themeName, int clickPosition, List<ContentModel> Datalist);


    class RoutePath {

        /**
         * The root and middle segments stay private and only the full paths are public, e.g.
         * PATH_VIEW_PROCAMERA resolves to "/procamera/view/procamera".
         */
        private final static String PATH_ROOT = "/procamera";
        private final static String PATH_VIEW = PATH_ROOT + "/view";
        public final static String PATH_VIEW_PROCAMERA = PATH_VIEW + "/procamera";

        private final static String PATH_SERVICE = PATH_ROOT + "/service";
        public final static String PATH_SERVICE_PROCAMERA = PATH_SERVICE + "/procamera";
    }
}
