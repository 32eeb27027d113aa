/*
 * Keeps at most one bottom-anchored input dialog per instance. Each show call first closes the
 * previous dialog, builds a fresh one from the write-message layout and prefills its text field.
 * It then wires the send button to a listener that receives the ids and the trimmed text.
 */
package com.norrenia.serviceaccounts.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.norrenia.serviceaccounts.R;

/**
 * The bottom input window for writing a reply or editing an official reply. Sending hands the text
 * to the listener; the window stays until closeWindow.
 */
public class ReplyViewManager {
    /**
     * The dialog now showing, or null once closeWindow has run; the send handlers look up their
     * button in it right after show returns.
     */
    private Dialog mDialog;

    public interface ICommendDialogListener {
        boolean onParams(long topicId, long commendId, String content);
    }

    public interface IChangeOfficialReplyCommendDialogListener {
        boolean onParams(long messageId, String content);
    }

    public void showWriteMessageWindow(Context context, View anchor, long topicId, long commendId, ICommendDialogListener listener) {
        EditText edit = show(context, "");
        mDialog.findViewById(R.id.write_message_send).setOnClickListener(v -> listener.onParams(topicId, commendId, edit.getText().toString().trim()));
    }

    public void showChangeOfficialWriteMessageWindow(Context context, View anchor, long messageId, String content, IChangeOfficialReplyCommendDialogListener listener) {
        // The current official reply text is prefilled so it can be edited in place.
        EditText edit = show(context, content);
        mDialog.findViewById(R.id.write_message_send).setOnClickListener(v -> listener.onParams(messageId, edit.getText().toString().trim()));
    }

    public void closeWindow() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was already dismissed, so the next show starts fresh.
        mDialog = null;
    }

    private EditText show(Context context, String content) {
        closeWindow();
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.layout_write_message, null));
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height at the bottom; inflating with a null parent drops the
            // layout root's own size, so the window sets it here.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        EditText edit = mDialog.findViewById(R.id.write_message_edit);
        edit.setText(content);
        mDialog.show();
        return edit;
    }
}
