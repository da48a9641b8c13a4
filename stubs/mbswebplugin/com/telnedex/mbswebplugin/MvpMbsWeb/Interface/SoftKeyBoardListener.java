/*
 * Stand-in for the hybrid-web library's SoftKeyBoardListener (that library is not served).
 */
package com.telnedex.mbswebplugin.MvpMbsWeb.Interface;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, from the shrinking and growing of the window's
 * visible frame; the height is the keyboard's, in px.
 */
public class SoftKeyBoardListener {
    /** A change of the visible height by less than this is not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            rootView.getWindowVisibleDisplayFrame(frame);
            int height = frame.height();
            if (visibleHeight == 0) {
                visibleHeight = height;
            } else if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow(visibleHeight - height);
                visibleHeight = height;
            } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide(height - visibleHeight);
                visibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }
}
