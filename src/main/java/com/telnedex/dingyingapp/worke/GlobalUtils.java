/*
 * Shows a short toast with the given text, using the App instance as context.
 */
package com.telnedex.dingyingapp.worke;

import android.widget.Toast;

import com.telnedex.dingyingapp.App;

public class GlobalUtils {

    public static void shortToast(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
