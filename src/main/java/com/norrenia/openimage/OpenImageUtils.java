package com.norrenia.openimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens one picture of a comma-joined URL list in the system image viewer. */
public class OpenImageUtils {

    public static void openImage(Context context, String commaJoinedUrls, int index) {
        if (TextUtils.isEmpty(commaJoinedUrls)) {
            return;
        }
        // split drops trailing empty strings, so "a,b," gives two entries.
        String[] urls = commaJoinedUrls.split(",");
        // Clamps the index to the list: with three URLs, -1 picks the first and 7 picks the third.
        // trim removes spaces left after commas.
        String url = urls[Math.max(0, Math.min(index, urls.length - 1))].trim();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "image/*");
        // The flag is set always, so a non-Activity context can start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ActivityNotFoundException, thrown when no app handles images, is caught here.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
