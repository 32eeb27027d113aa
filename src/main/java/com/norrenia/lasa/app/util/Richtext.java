package com.norrenia.lasa.app.util;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text of a community post; web links in it are clickable. */
public class Richtext extends AppCompatTextView {

    public Richtext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS);
    }
}
