/*
 * Result dialog showing a success or failure message chosen by the int passed to showMyDialog.
 * Whenever it is dismissed after a success, by its button or by the back key since it stays
 * cancelable, the registered OnSuccessedListener is called; after a failure, dismissing it only
 * closes it.
 */
package com.norrenia.core.common_components.uploadfile.processWnd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Publish result (1 success, 0 failure); closing the success dialog calls the listener. */
public class UploadResultDialog extends Dialog {

    public interface OnSuccessedListener {
        void onSuccessed();
    }

    private final TextView messageText;
    private OnSuccessedListener onSuccessedListener;
    /**
     * Defaults to 0, so a dismissal before any showMyDialog call counts as a failure.
     */
    private int result;

    public UploadResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(40, 40, 40, 40);
        root.setBackgroundColor(Color.WHITE);
        messageText = new TextView(context);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setPadding(0, 30, 0, 0);
        ok.setOnClickListener(v -> dismiss());
        root.addView(messageText);
        root.addView(ok);
        setContentView(root);
        // The dismiss listener covers every way of closing the dialog, not just the button.
        setOnDismissListener(d -> {
            if (result == 1 && onSuccessedListener != null) {
                onSuccessedListener.onSuccessed();
            }
        });
    }

    public void setOnSuccessedListener(OnSuccessedListener listener) {
        this.onSuccessedListener = listener;
    }

    public void showMyDialog(int result) {
        // Set before show, so the dismiss listener reads the result of this showing.
        this.result = result;
        // Only 1 counts as success; any other value shows the failure message.
        messageText.setText(result == 1 ? "发布成功" : "发布失败，请重试");
        show();
    }
}
