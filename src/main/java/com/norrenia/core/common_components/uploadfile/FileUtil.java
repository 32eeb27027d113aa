/*
 * Produces a PNG of the app icon in the cache directory for use as a share image.
 */
package com.norrenia.core.common_components.uploadfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {

    /** Saves the app icon as a PNG in the cache directory (the default share picture) and returns its path. */
    public static String saveDrawableToLocal(Context context) {
        File file = new File(context.getCacheDir(), "share_icon.png");
        // An existing file is returned as is, so the icon is drawn and written only once per cache
        // lifetime.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // rejecting the size.
        int w = Math.max(1, icon.getIntrinsicWidth()), h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells the caller that no image file could be written.
            return null;
        }
        return file.getAbsolutePath();
    }
}
