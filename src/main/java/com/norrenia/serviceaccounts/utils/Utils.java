/*
 * Formats reply counts for display and opens an attachment's URL in an outside viewer.
 */
package com.norrenia.serviceaccounts.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norrenia.core.utils.ToastUtils;
import com.norrenia.serviceaccounts.net.response.AttachmentsResponse;

import java.util.List;

public class Utils {

    /** 12345 → "1.2万"; smaller counts as they are. */
    public static String formatReplayCount(long count) {
        // Counts from 10000 up are divided by 10000 and rounded to one decimal: 10000 gives "1.0万"
        // and 99999 gives "10.0万". Locale.CHINA keeps "." as the decimal separator.
        if (count >= 10000) {
            return String.format(java.util.Locale.CHINA, "%.1f万", count / 10000f);
        }
        return String.valueOf(count);
    }

    /** Opens the attachment in the device's viewer for its kind. */
    public static void openFullMediaActivity(Context context, AttachmentsResponse attachment, int position, List<String> mediaUrls) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Type 1 is opened as video; any other type is opened as image.
        intent.setDataAndType(Uri.parse(attachment.getUrl()), attachment.getType() == 1 ? "video/*" : "image/*");
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.toastMsgFunction(context, attachment.getUrl());
        }
    }
}
