/*
 * Modal dialog built in code: a title, a horizontal progress bar with a maximum of 100, a value
 * line and a close text. The caller shows it with showMyDialog, feeds progress through
 * updateValues and removes it with dismissDialog. The close text dismisses the dialog and then
 * calls the registered OnCloseLister, so the caller can stop the upload.
 */
package com.norrenia.core.common_components.uploadfile.processWnd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Modal upload progress (percent 0..100, optional "2/5" count) with a close button that cancels the upload. */
public class UploadFileProgressDialog extends Dialog {

    /**
     * Called after the dialog has been dismissed by its close text.
     */
    public interface OnCloseLister {
        void onClose();
    }

    private final TextView titleText;
    private final ProgressBar progressBar;
    private final TextView valueText;
    private OnCloseLister onCloseLister;

    public UploadFileProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(40, 40, 40, 40);
        root.setBackgroundColor(Color.WHITE);
        titleText = new TextView(context);
        titleText.setText("上传中");
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        valueText = new TextView(context);
        TextView close = new TextView(context);
        close.setText("取消上传");
        close.setPadding(0, 30, 0, 0);
        close.setOnClickListener(v -> {
            // Dismisses first, so the listener runs with the dialog already gone.
            dismissDialog();
            if (onCloseLister != null) {
                onCloseLister.onClose();
            }
        });
        root.addView(titleText);
        // The bar is 600 pixels wide, not density-scaled.
        root.addView(progressBar, new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(valueText);
        root.addView(close);
        setContentView(root);
        // Not cancelable, so the back key and outside taps cannot close it; only the close text or
        // dismissDialog can.
        setCancelable(false);
    }

    public void showMyDialog() {
        show();
    }

    public void set_onCloseLister(OnCloseLister onCloseLister) {
        this.onCloseLister = onCloseLister;
    }

    public void setUploadTitle(String title) {
        titleText.setText(title);
    }

    public void updateValues(float percent) {
        // Percent is truncated, not rounded: 99.9 shows as 99.
        progressBar.setProgress((int) percent);
        valueText.setText((int) percent + "%");
    }

    public void updateValues(float percent, String countText) {
        progressBar.setProgress((int) percent);
        // For example 42.7 with "2/5" shows "42%  2/5".
        valueText.setText((int) percent + "%  " + countText);
    }

    public void dismissDialog() {
        // Guarded, so calling it when the dialog is not showing, or calling it twice, is harmless.
        if (isShowing()) {
            dismiss();
        }
    }
}
