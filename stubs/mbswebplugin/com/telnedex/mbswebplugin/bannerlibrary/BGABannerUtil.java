/*
 * Stand-in for the hybrid-web library's BGABannerUtil (that library is not served).
 */
package com.telnedex.mbswebplugin.bannerlibrary;

import android.content.Context;
import android.util.TypedValue;

public class BGABannerUtil {
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
