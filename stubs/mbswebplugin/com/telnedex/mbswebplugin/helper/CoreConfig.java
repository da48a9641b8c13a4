/*
 * Stand-in for the hybrid-web library's CoreConfig (that library is not served): what a web page
 * opens with. The stand-in MbsWebActivity is a bare WebView, with no title bar, back icon,
 * navigation or animation to set and no signed-in account, so only the URL is kept.
 */
package com.telnedex.mbswebplugin.helper;

import android.content.Context;

public class CoreConfig {
    private final String url;

    private CoreConfig(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public static class Builder {
        private String url;

        public Builder(Context context, ThemeConfig themeConfig, FunctionConfig functionConfig) {
        }

        public Builder setAccount(String account) {
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            return this;
        }

        public Builder setURL(String url) {
            this.url = url;
            return this;
        }

        public Builder setHideBackIcon(boolean hideBackIcon) {
            return this;
        }

        public Builder setHideSystemStatusBar(boolean hideSystemStatusBar) {
            return this;
        }

        public Builder setHideNavigation(boolean hideNavigation) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(url);
        }
    }
}
