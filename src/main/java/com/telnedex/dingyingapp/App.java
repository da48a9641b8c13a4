package com.telnedex.dingyingapp;

import android.app.Application;

/**
 * The application; GlobalUtils reaches the context through it.
 */
public class App extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before the application is created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
