/*
 * Stand-in for the hybrid-web library's BGAOnNoDoubleClickListener (that library is not served).
 */
package com.telnedex.mbswebplugin.bannerlibrary;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the last one it passed is at least MIN_CLICK_DELAY_TIME ms ago.
 */
public abstract class BGAOnNoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long mLastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
