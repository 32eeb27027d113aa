/*
 * Opens the content named by a launch link. onReceiveIntent takes the Intent's data Uri, gets a
 * content id from it through contentId, and routes to the CMS detail screen. Routing happens only
 * when the id is positive and the CMS module is present; otherwise the call does nothing.
 */
package com.norrenia.home.ui.activity.webstart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.cms.ICmsService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens the content named by a link in the launch Intent (a web page link such as
 * ".../news/123" or an "id" query parameter) in the content detail screen.
 */
public class WebUrlStartManager {

    private static volatile WebUrlStartManager instance;
    /**
     * matches() needs the whole path to fit; for example, "/a/news/123/" yields 123, while
     * "/news/123/comments" and "/news/abc" do not match.
     */
    private static final Pattern CONTENT_PATH = Pattern.compile(".*/(?:news|content|contents)/(\\d+)/?");

    public static WebUrlStartManager getInstance() {
        // Double-checked locking; the volatile field makes a fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (WebUrlStartManager.class) {
                if (instance == null) {
                    instance = new WebUrlStartManager();
                }
            }
        }
        return instance;
    }

    public void onReceiveIntent(Activity activity, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return;
        }
        long id = contentId(uri);
        ICmsService cms = RouteCenter.cmsRouter();
        // An id of 0, meaning none found or not a number, or a negative id is ignored.
        if (id > 0 && cms != null) {
            cms.routeContentDetails(activity, id);
        }
    }

    static long contentId(Uri uri) {
        // A present "id" parameter always wins, even when it is not a number: "?id=abc" gives 0
        // and the path is never checked.
        String id = uri.getQueryParameter("id");
        if (id == null && uri.getPath() != null) {
            Matcher m = CONTENT_PATH.matcher(uri.getPath());
            if (m.matches()) {
                id = m.group(1);
            }
        }
        try {
            // Values that are not numbers, or that overflow a long, throw NumberFormatException
            // and are mapped to 0.
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
