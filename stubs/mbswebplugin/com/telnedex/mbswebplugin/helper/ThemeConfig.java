/*
 * Stand-in for the hybrid-web library's ThemeConfig (that library is not served): the web page's
 * look; only the default is used.
 */
package com.telnedex.mbswebplugin.helper;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();
}
