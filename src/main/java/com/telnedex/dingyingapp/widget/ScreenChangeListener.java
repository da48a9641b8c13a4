package com.telnedex.dingyingapp.widget;

/**
 * Told when a video's screen button asks to switch between horizontal and vertical.
 */
public interface ScreenChangeListener {
    /**
     * Called once per press. The call carries no orientation, so the listener tracks which one is
     * current.
     */
    void onScreenChange();
}
