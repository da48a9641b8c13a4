/*
 * Routes touches on a video page's frame to a GestureDetector, which turns a double tap into a
 * click on the double-click listener. It also wires the screen button to a ScreenChangeListener,
 * such as TikTok2Activity, which flips the orientation.
 */
package com.telnedex.dingyingapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.telnedex.dingyingapp.R;

/**
 * Holds a video page's controls. A double tap on the page (not on a control) calls the
 * double-click listener; the screen button tells the ScreenChangeListener.
 */
public class TikTokView extends FrameLayout {
    private ScreenChangeListener screenChangeListener;
    private OnClickListener doubleClickListener;
    private final GestureDetector gestureDetector;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onClick(TikTokView.this);
                }
                return true;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the children are inflated, so the layout must contain btn_screen_status or
        // findViewById returns null here. The listener field is read at tap time, so it may be set
        // after this.
        findViewById(R.id.btn_screen_status).setOnClickListener(v -> {
            if (screenChangeListener != null) {
                screenChangeListener.onScreenChange();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Claims every touch, including the first down, so the detector sees the whole sequence a
        // double tap needs; returning false would stop later events from arriving.
        return true;
    }

    public void setScreenChangeListener(ScreenChangeListener screenChangeListener) {
        this.screenChangeListener = screenChangeListener;
    }

    public void setDoubleClickListener(OnClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }
}
