/*
 * Vertical list of sub-reply rows. setChildCount inflates item_reply_child once per row, has the
 * ChildCreator fill each row through a ReplyItem, and then adds it.
 */
package com.norrenia.serviceaccounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.serviceaccounts.R;

/**
 * Rows of sub-reply previews; each row is filled by the ChildCreator.
 */
public class ReplyItemGroup extends LinearLayout {
    /**
     * Optional; without it the rows are added unfilled.
     */
    private ChildCreator mCreator;

    public interface ChildCreator {
        /**
         * Called once per row with positions 0 to count-1, before the row is added to the group.
         */
        void bindView(ReplyItem itemView, int position);
    }

    public static class ReplyItem {
        public final View itemView;
        public ImageView mIcon;
        public TextView mName;
        public TextView mContent;

        /**
         * A view whose id is missing from the row layout leaves its field null.
         */
        ReplyItem(View view) {
            itemView = view;
            mIcon = view.findViewById(R.id.image_child_icon);
            mName = view.findViewById(R.id.text_child_name);
            mContent = view.findViewById(R.id.text_child_content);
        }
    }

    public ReplyItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChildCreator(ChildCreator creator) {
        mCreator = creator;
    }

    /**
     * Each call removes all old rows and builds new ones; 0 or a negative count leaves the group
     * empty.
     */
    public void setChildCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            // Inflated with attachToRoot false, so the row gets this group's layout params and is
            // added explicitly below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_reply_child, this, false);
            if (mCreator != null) mCreator.bindView(new ReplyItem(view), i);
            addView(view);
        }
    }
}
