/*
 * Stand-in for the hybrid-web library's TCStatusBarHelper (that library is not served).
 */
package com.telnedex.mbswebplugin.utils;

import android.content.Context;

public class TCStatusBarHelper {
    /**
     * The system's status-bar height in px, 0 where the system names none.
     */
    public static int getStatusbarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
