/*
 * Popup listing "only me" (index 0) and "everyone" (index 1). The current choice is highlighted; a
 * click reports its index to the listener and closes the popup. showPop opens it under the anchor
 * view given to the constructor.
 */
package com.norrenia.serviceaccounts.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenia.serviceaccounts.R;

/**
 * Chooses who sees a post: index 0 the author only, index 1 everyone.
 */
public class VisibleCheckPopupwindow extends PopupWindow {
    private final View mAnchor;
    /**
     * May be null; a click then only dismisses the popup.
     */
    private OnPopItemClickListenter mListener;

    public interface OnPopItemClickListenter {
        void itemClick(int index);
    }

    /**
     * isOwnVisible true highlights index 0; false highlights index 1.
     */
    public VisibleCheckPopupwindow(Context context, View anchor, boolean isOwnVisible) {
        super(context);
        mAnchor = anchor;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int[] texts = {R.string.svc_visible_self, R.string.svc_visible_all};
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(texts[i]);
            item.setPadding(32, 24, 32, 24);
            // With isOwnVisible true: i=0 gives true==true, so blue; i=1 gives false==true, so
            // dark gray.
            item.setTextColor((i == 0) == isOwnVisible ? Color.parseColor("#2A70E9") : Color.DKGRAY);
            // index is copied per loop pass, so each item reports its own position. The listener
            // runs before dismiss.
            item.setOnClickListener(v -> {
                if (mListener != null) mListener.itemClick(index);
                dismiss();
            });
            content.addView(item);
        }
        setContentView(content);
        // The popup sizes itself to the two items.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as back.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnPopItemClicklistener(OnPopItemClickListenter listener) {
        mListener = listener;
    }

    public void showPop() {
        // Opens directly below the anchor view.
        showAsDropDown(mAnchor);
    }
}
