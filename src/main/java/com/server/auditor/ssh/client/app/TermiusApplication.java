package com.server.auditor.ssh.client.app;

import android.app.Application;
import android.content.Context;

import startup.StartupSignal;

/**
 * The program's Application: sets up what the start needs, then fires the start signal that
 * the splash screen waits for.
 */
public class TermiusApplication extends Application {

    private static TermiusApplication instance;

    public static TermiusApplication getInstance() {
        return instance;
    }

    public static Context getTermiusAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getTermiusAppContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TermiusStorage.reset();
        StartupSignal.INSTANCE.fire();
    }
}
