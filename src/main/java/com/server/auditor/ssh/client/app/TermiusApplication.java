/*
 * Sets up the process in onCreate, in this order: records itself in the static field, resets
 * storage and reads the theme from it, opens the database, starts Firebase and Fresco, then fires
 * StartupSignal. The static helpers reach the app context through that field, so they need
 * onCreate to have run first.
 */
package com.server.auditor.ssh.client.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.FirebaseApp;

import app.di.DatabaseHolder;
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

    /** Whether the device has a connected network. */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getTermiusAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Applies the stored theme: the AppTheme is DayNight, and "Dark" is its night side. */
    public static void applyStoredTheme() {
        // Only the exact string "Dark" picks night mode; the default "Light" or any other value
        // picks day mode.
        AppCompatDelegate.setDefaultNightMode("Dark".equals(TermiusStorage.getInstance().getTheme())
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come before applyStoredTheme, whose getInstance call then builds storage from this
        // application's context.
        TermiusStorage.reset();
        applyStoredTheme();
        DatabaseHolder.init(this);
        // Firebase's component runtime, with the usage heartbeat that the manifest registers
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        // Fresco's image pipeline (team members' avatars), on Java memory: its native code isn't loaded here
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        // Fired last, so whatever waits on the signal finds storage, theme, database, Firebase and
        // Fresco ready.
        StartupSignal.INSTANCE.fire();
    }

    /** Starts the app afresh: its launcher activity in a new task. */
    public static void restart() {
        Context context = getTermiusAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // makeRestartActivityTask clears the existing task and starts the launcher activity as its
        // new root.
        context.startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
    }
}
