/*
 * Abstract base for the polling services. onCreate posts a Runnable on the main-thread Handler;
 * the Runnable reposts itself every INTERVAL ms, asks foregroundApp() for the package now in front
 * and, if there is one, passes it to the subclass's check(). onDestroy removes the queued
 * Runnable, and that is the only thing that ends the loop. Subclasses decide what to do in check()
 * and call open() to bring up a screen.
 */
package belvivo.logcatdeneme;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Looks at the app in front every second while it runs and hands its package to check().
 */
public abstract class CheckService extends Service {

    /**
     * Package that the subclasses compare the front app against.
     */
    static final String MESSENGER = "com.whatsapp";
    /**
     * Poll period in milliseconds. It also sizes the usage query window, which is 2 * INTERVAL =
     * 2000 ms.
     */
    static final long INTERVAL = 1000;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // The next poll is queued before this one does its work. Once started, the loop keeps
            // going until onDestroy removes it.
            handler.postDelayed(this, INTERVAL);
            String front = foregroundApp();
            // The result is null when no app came to the front within the window, so nothing is
            // checked on that tick.
            if (front != null) {
                check(front);
            }
        }
    };

    abstract void check(String front);

    @Override
    public void onCreate() {
        super.onCreate();
        // post() does not run the first poll inside onCreate. It runs on a later turn of the main
        // looper.
        handler.post(poll);
    }

    @Override
    public void onDestroy() {
        // Without this call the Runnable would keep reposting itself after the service is
        // destroyed.
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The package of the latest app moved to the front in the last two seconds, or null. */
    String foregroundApp() {
        if (Build.VERSION.SDK_INT >= 21) {
            UsageStatsManager usage = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // The window is two periods wide, so an event between two polls is seen by at least
            // one of them. For example, an event at t=1500 falls inside the queries made at 2000
            // and at 3000.
            UsageEvents events = usage.queryEvents(now - 2 * INTERVAL, now);
            // One Event object is reused: getNextEvent overwrites it on each pass.
            UsageEvents.Event event = new UsageEvents.Event();
            String front = null;
            while (events.hasNextEvent()) {
                events.getNextEvent(event);
                // Events arrive in time order and only MOVE_TO_FOREGROUND is kept, so the last one
                // wins.
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    front = event.getPackageName();
                }
            }
            return front;
        }
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Before API 21 the most recent running task is used; get(0) expects the list to be
        // non-empty.
        return am.getRunningTasks(1).get(0).topActivity.getPackageName();
    }

    void open(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        // A Service context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
