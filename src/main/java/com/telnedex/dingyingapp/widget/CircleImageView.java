package com.telnedex.dingyingapp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image with a border (width and colour), drawn by de.hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    /**
     * Adds no behaviour. The border comes from the parent's XML attributes via the two-argument
     * constructor.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
