// Stand-in for 500px's BlurringView (com.fivehundredpx.android.blur): only a layout view type here; it draws nothing of its own.
package com.fivehundredpx.android.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BlurringView extends View {

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
