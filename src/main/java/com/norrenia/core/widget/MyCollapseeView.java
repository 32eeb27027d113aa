/*
 * Stacks two TextViews vertically: the content, limited to collapsedLines while collapsed, and a
 * tap target below it that toggles the expanded flag. Every setter that affects layout runs
 * update, which recomputes the max lines, the tip's visibility and the tip's text from the current
 * line count, the flag and the labels.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Text showing at most N lines with an expand / collapse tip below it when it is longer. */
public class MyCollapseeView extends LinearLayout {
    private final TextView contentText;
    private final TextView tipsText;
    /**
     * Starts unlimited, so no tip appears until setCollapsedLines lowers the limit.
     */
    private int collapsedLines = Integer.MAX_VALUE;
    private String collapsedText = "收起";
    private String expandedText = "展开";
    private boolean expanded;

    public MyCollapseeView(Context context) {
        this(context, null);
    }

    public MyCollapseeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        tipsText = new TextView(context);
        tipsText.setVisibility(GONE);
        tipsText.setOnClickListener(v -> {
            expanded = !expanded;
            update();
        });
        addView(contentText);
        addView(tipsText);
    }

    public void setText(CharSequence text) {
        contentText.setText(text);
        expanded = false;
        // The line count is 0 until the text is laid out, so update runs again after layout. The
        // direct call applies the collapsed state at once.
        contentText.post(this::update);
        update();
    }

    public CharSequence getText() {
        return contentText.getText();
    }

    public void setTextColor(int color) {
        contentText.setTextColor(color);
    }

    public void setCollapsedLines(int lines) {
        collapsedLines = lines;
        update();
    }

    /** Tip shown while expanded (tap to collapse). */
    public void setCollapsedText(String text) {
        collapsedText = text;
        update();
    }

    /** Tip shown while collapsed (tap to expand). */
    public void setExpandedText(String text) {
        expandedText = text;
        update();
    }

    public void setTipsColor(int color) {
        tipsText.setTextColor(color);
    }

    private void update() {
        // Example: with collapsedLines 3 and a five-line text, the content shows 3 lines plus the
        // expand tip. A tap shows all lines plus the collapse tip.
        boolean longText = contentText.getLineCount() > collapsedLines;
        contentText.setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        tipsText.setVisibility(longText || expanded ? View.VISIBLE : View.GONE);
        tipsText.setText(expanded ? collapsedText : expandedText);
    }
}
