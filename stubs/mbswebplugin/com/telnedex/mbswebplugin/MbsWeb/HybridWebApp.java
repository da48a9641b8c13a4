/*
 * Stand-in for the hybrid-web library's HybridWebApp (that library is not served): opens a web
 * activity on the configured URL.
 */
package com.telnedex.mbswebplugin.MbsWeb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telnedex.mbswebplugin.MvpMbsWeb.MbsWebActivity;
import com.telnedex.mbswebplugin.helper.CoreConfig;

public class HybridWebApp {
    private final CoreConfig coreConfig;

    private HybridWebApp(CoreConfig coreConfig) {
        this.coreConfig = coreConfig;
    }

    public static HybridWebApp init(CoreConfig coreConfig) {
        return new HybridWebApp(coreConfig);
    }

    public void startWebActivity(Context context, Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        intent.putExtras(bundle);
        intent.putExtra(MbsWebActivity.EXTRA_URL, coreConfig.getURL());
        context.startActivity(intent);
    }
}
