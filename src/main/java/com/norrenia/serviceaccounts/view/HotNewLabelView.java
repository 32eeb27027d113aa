/*
 * Horizontal pair of clickable labels, "hot" and "new", that highlights the chosen one and reports
 * its type to a listener. The constructor creates both labels and preselects TYPE_HOT without
 * notifying anyone.
 */
package com.norrenia.serviceaccounts.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.serviceaccounts.R;

/**
 * Switch of a post list between the hottest (TYPE_HOT) and the newest (TYPE_NEW) posts.
 */
public class HotNewLabelView extends LinearLayout {
    /**
     * The value passed to onChooseType when the hot label is clicked.
     */
    public static final int TYPE_HOT = 1;
    /**
     * The value passed to onChooseType when the new label is clicked.
     */
    public static final int TYPE_NEW = 0;
    private final TextView mHot;
    private final TextView mNew;
    private OnChooseTypeListener mListener;

    public interface OnChooseTypeListener {
        void onChooseType(int type);
    }

    public HotNewLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Both labels must exist before select runs, because select colours both of them.
        mHot = label(R.string.svc_sort_hot, TYPE_HOT);
        mNew = label(R.string.svc_sort_new, TYPE_NEW);
        // The initial choice is only shown; no listener is set yet, so none is notified.
        select(TYPE_HOT);
    }

    private TextView label(int text, int type) {
        TextView label = new TextView(getContext());
        label.setText(text);
        // Padding is in pixels, not dp.
        label.setPadding(24, 8, 24, 8);
        // Each click notifies again, even when that type is already selected.
        label.setOnClickListener(v -> {
            select(type);
            if (mListener != null) mListener.onChooseType(type);
        });
        addView(label);
        return label;
    }

    private void select(int type) {
        mHot.setTextColor(type == TYPE_HOT ? Color.parseColor("#2A70E9") : Color.GRAY);
        if (mNew != null) mNew.setTextColor(type == TYPE_NEW ? Color.parseColor("#2A70E9") : Color.GRAY);
    }

    /**
     * Passing null stops notifications; the highlighting still changes on click.
     */
    public void setChooseTypeListener(OnChooseTypeListener listener) {
        mListener = listener;
    }
}
