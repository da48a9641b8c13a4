/*
 * Adds no behaviour to AppCompatTextView: both constructors pass straight to the parent, so the
 * text never collapses or expands here.
 */
package com.telnedex.dingyingapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {
    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
