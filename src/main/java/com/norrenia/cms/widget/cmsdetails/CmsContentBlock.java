/*
 * Base of the detail-page blocks: a vertical LinearLayout that starts GONE. Subclasses fill it
 * with addText and addLink inside setContentEntry and make it VISIBLE themselves.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.Map;

/**
 * Base of the detail page's blocks: a vertical strip, hidden until it has something to show.
 */
public abstract class CmsContentBlock extends LinearLayout implements ICmsContentView {
    /**
     * 12dp in pixels, for example 24 at density 2. Half of it pads the block top and bottom, and a
     * third of it pads each text row.
     */
    protected final int padding;

    public CmsContentBlock(Context context) {
        super(context);
        setOrientation(VERTICAL);
        padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setVisibility(GONE);
    }

    protected TextView addText(CharSequence text, float sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setPadding(0, padding / 3, 0, padding / 3);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return view;
    }

    /**
     * A link is a 15sp dark text row with the given click listener.
     */
    protected TextView addLink(CharSequence text, View.OnClickListener listener) {
        TextView view = addText(text, 15, Color.parseColor("#333333"));
        view.setOnClickListener(listener);
        return view;
    }

    /** A fields-map value of the content as text, or "" when missing. */
    protected static String field(ContentCmsInfoEntry entry, String key) {
        Map<String, Object> map = entry.getFieldsMap();
        Object value = map == null ? null : map.get(key);
        // A whole-number Double prints without its decimal part, so 123.0 becomes "123" while 2.5
        // stays "2.5"; CmsContentInfo relies on this to parse times.
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }
}
