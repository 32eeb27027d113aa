package com.norrenia.core.common_components.uploadfile.processWnd;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Publish result (1 success, 0 failure); closing the success dialog calls the listener. */
public class UploadResultDialog extends Dialog {

    public interface OnSuccessedListener {
        void onSuccessed();
    }

    private final TextView messageText;
    private OnSuccessedListener onSuccessedListener;
    private int result;

    public UploadResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = UploadFileProgressDialog.column(context);
        messageText = new TextView(context);
        root.addView(messageText);
        root.addView(UploadFileProgressDialog.button(context, "确定", v -> dismiss()));
        setContentView(root);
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
        this.result = result;
        messageText.setText(result == 1 ? "发布成功" : "发布失败，请重试");
        show();
    }
}
