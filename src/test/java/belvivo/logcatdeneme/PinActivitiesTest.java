/*
 * Each test stores PIN 1234 with isLock true, then types on one of the PIN screens. It checks
 * which watcher services are stopped or started, the isLock flag, and where the screen leads.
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
import static belvivo.logcatdeneme.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three screens that ask for the stored PIN. */
@RunWith(RobolectricTestRunner.class)
public class PinActivitiesTest {

    @Before
    public void protecting() {
        storePin(true);
    }

    /**
     * Pops the next stopped-service intent. It assumes one exists.
     */
    static String nextStopped() {
        return shadowOf(app()).getNextStoppedService().getComponent().getClassName();
    }

    /**
     * A wrong PIN must show the wrong-password text, stop no service and leave isLock true.
     */
    static void assertWrongPinRefused(Activity activity) {
        type(activity, "9999");
        assertEquals(activity.getString(R.string.wrong_password), text(activity, R.id.TVPassword));
        assertNull(shadowOf(app()).getNextStoppedService());
        assertTrue(prefs().getBoolean("isLock", false));
    }

    @Test
    public void stopScreenRightPinTurnsProtectionOff() {
        StopPasswordActivity activity = start(StopPasswordActivity.class);
        type(activity, "1234");

        // Turning protection off stops all three watchers in this order, clears isLock and returns
        // to MainActivity.
        assertEquals(CheckForegroundService.class.getName(), nextStopped());
        assertEquals(CheckBackgroundService.class.getName(), nextStopped());
        assertEquals(CheckDeleteService.class.getName(), nextStopped());
        assertFalse(prefs().getBoolean("isLock", true));
        assertEquals(MainActivity.class.getName(), nextActivityClass());
    }

    @Test
    public void stopScreenRefusesAWrongPin() {
        assertWrongPinRefused(start(StopPasswordActivity.class));
    }

    @Test
    public void lockScreenRightPinUnlocksTheMessengerUntilItIsLeft() {
        PasswordActivity activity = start(PasswordActivity.class);
        type(activity, "1234");

        // Unlocking swaps the foreground watcher for the background one. ServicesTest shows the
        // background watcher locking again once the messenger is left.
        assertEquals(CheckForegroundService.class.getName(), nextStopped());
        assertEquals(CheckBackgroundService.class.getName(), nextStartedService());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockScreenRefusesAWrongPinAndBackGoesHome() {
        PasswordActivity activity = start(PasswordActivity.class);
        assertWrongPinRefused(activity);

        // Back from the lock screen is expected to go to the home screen.
        activity.onBackPressed();
        assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void uninstallScreenRightPinStopsTheGuard() {
        DeletePasswordActivity activity = start(DeletePasswordActivity.class);
        type(activity, "1234");

        // The uninstall screen stops only the uninstall guard, but it also clears isLock.
        assertEquals(CheckDeleteService.class.getName(), nextStopped());
        assertFalse(prefs().getBoolean("isLock", true));
    }

    @Test
    public void forgotPasswordLinkOpensTheQuestion() {
        StopPasswordActivity activity = start(StopPasswordActivity.class);
        activity.findViewById(R.id.TVForgotPassword).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), nextActivityClass());
    }
}
