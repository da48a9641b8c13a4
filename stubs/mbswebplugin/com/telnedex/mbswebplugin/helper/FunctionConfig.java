/*
 * Stand-in for the hybrid-web library's FunctionConfig (that library is not served): how the web
 * page is hosted; only the default is used.
 */
package com.telnedex.mbswebplugin.helper;

public class FunctionConfig {
    public static final FunctionConfig DEFAULT_FRAGMENT = new FunctionConfig();
}
