package com.norrenia.lasa.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/** Tag chips of a post, wrapped on as many lines as they need. */
public class TabGrouplayout extends FlexboxLayout {

    public TabGrouplayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }
}
