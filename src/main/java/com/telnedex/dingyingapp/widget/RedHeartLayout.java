/*
 * A RelativeLayout whose two constructors only forward to the parent, so it lays out children
 * exactly as RelativeLayout does.
 */
package com.telnedex.dingyingapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RedHeartLayout extends RelativeLayout {
    public RedHeartLayout(Context context) {
        super(context);
    }

    public RedHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
