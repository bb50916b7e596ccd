package com.hddownloader.whatsapplock.messengerlock.free;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import belvivo.logcatdeneme.R;

/**
 * Application subclass that holds one lazily built analytics Tracker. getDefaultTracker builds it
 * from R.xml.global_tracker on the first call; synchronized stops two threads from each building
 * one.
 */
public class AnalyticsApplication extends Application {

    private Tracker tracker;

    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
