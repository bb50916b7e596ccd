/*
 * Covers MainActivity's protection toggle and its menu. With usage access the toggle starts the
 * watcher services and sets isLock. Without it a dialog leads to the system settings and then to
 * UsageDataActivity. While protecting, the toggle asks for the PIN instead. Rate us tries the
 * store app first and falls back to the web page.
 */
package belvivo.logcatdeneme;

import static belvivo.logcatdeneme.TestSupport.app;
import static belvivo.logcatdeneme.TestSupport.nextActivity;
import static belvivo.logcatdeneme.TestSupport.nextActivityClass;
import static belvivo.logcatdeneme.TestSupport.nextStartedService;
import static belvivo.logcatdeneme.TestSupport.prefs;
import static belvivo.logcatdeneme.TestSupport.start;
import static belvivo.logcatdeneme.TestSupport.storePin;
import static belvivo.logcatdeneme.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Stores the PIN with isLock false, sets the usage-stats app-op to the given mode, starts
     * MainActivity, checks the "not protected" text and taps the toggle.
     */
    MainActivity startUnprotected(int usageAccess) {
        storePin(false);
        // MODE_ALLOWED or MODE_IGNORED here decides which of the two paths the toggle takes.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), usageAccess);
        MainActivity activity = start(MainActivity.class);
        assertEquals(activity.getString(R.string.not_protected), text(activity, R.id.TVStatus));
        activity.findViewById(R.id.IVChangeStatus).performClick();
        return activity;
    }

    @Test
    public void withUsageAccessProtectionStarts() {
        MainActivity activity = startUnprotected(AppOpsManager.MODE_ALLOWED);

        // nextStartedService pops starts in order, so this expects the foreground watcher first
        // and the uninstall guard second.
        assertEquals(CheckForegroundService.class.getName(), nextStartedService());
        assertEquals(CheckDeleteService.class.getName(), nextStartedService());
        assertTrue(prefs().getBoolean("isLock", false));
        // The status text is expected to change only after one second of main-looper time has
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.protecting), text(activity, R.id.TVStatus));
    }

    @Test
    public void withoutUsageAccessTheDialogSendsToTheSettings() {
        startUnprotected(AppOpsManager.MODE_IGNORED);
        // Without usage access nothing is started; a dialog is expected instead.
        assertNull(shadowOf(app()).getNextStartedService());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog button posted, so the settings intent becomes visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextActivity().getAction());
        // UsageDataActivity is expected half a second after the settings screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(UsageDataActivity.class.getName(), nextActivityClass());
    }

    @Test
    public void whenProtectingTheButtonAsksForThePin() {
        storePin(true);
        MainActivity activity = start(MainActivity.class);
        assertEquals(activity.getString(R.string.protecting), text(activity, R.id.TVStatus));

        activity.findViewById(R.id.IVChangeStatus).performClick();
        // While protecting, the toggle must go through StopPasswordActivity rather than switching
        // off directly.
        assertEquals(StopPasswordActivity.class.getName(), nextActivityClass());
    }

    @Test
    public void menuOpensForgotPasswordAndTheStorePage() {
        storePin(true);
        MainActivity activity = start(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_forgotPassword);
        assertEquals(ForgotPasswordActivity.class.getName(), nextActivityClass());

        shadowOf(activity).clickMenuItem(R.id.action_rateUs);
        // This passes only because Robolectric does not check that the store intent resolves
        // unless checkActivities is turned on.
        assertEquals("market://details?id=belvivo.logcatdeneme", nextActivity().getDataString());
    }

    @Test
    public void rateUsFallsBackToTheWebPageWithoutAStore() {
        storePin(true);
        MainActivity activity = start(MainActivity.class);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=belvivo.logcatdeneme"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the web URL only. With checkActivities on, the store intent then
        // has no handler and starting it fails, which forces the fallback.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app()).checkActivities(true);

        shadowOf(activity).clickMenuItem(R.id.action_rateUs);
        assertEquals(web.getDataString(), nextActivity().getDataString());
    }
}
