package com.ds.http.download;

import android.net.Uri;
import android.text.TextUtils;

import com.norrenia.core.CoreApp;

import java.io.File;

public class EasyFileUtils {

    /** The app's download folder, ending with a separator. */
    public static String getDefaultFilePath() {
        File dir = new File(CoreApp.getAppInstance().getFilesDir(), "download");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** The last path segment of the URL ("" when it has none). */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    public static void delete(String path) {
        if (!TextUtils.isEmpty(path)) new File(path).delete();
    }
}
