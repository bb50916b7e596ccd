/*
 * Runs each watcher service against the shadow UsageStatsManager: it adds a MOVE_TO_FOREGROUND
 * event, advances the main looper so the polling Runnable sees it, then checks what was opened,
 * started or stopped.
 */
package belvivo.logcatdeneme;

import static belvivo.logcatdeneme.TestSupport.app;
import static belvivo.logcatdeneme.TestSupport.nextActivity;
import static belvivo.logcatdeneme.TestSupport.nextStartedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /** The app moves to the front, then the service looks once more. */
    static void toFront(String packageName) {
        // The event is stamped 10 ms in the past, so it falls inside the 2000 ms window that
        // foregroundApp() queries.
        shadowOf(app().getSystemService(UsageStatsManager.class)).addEvent(
                packageName, System.currentTimeMillis() - 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Advances the main looper by one poll period so the queued polls run and pick up the new
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CheckService.INTERVAL));
    }

    static <T extends Service> T create(Class<T> service) {
        // create() runs onCreate, which starts the polling loop.
        return Robolectric.buildService(service).create().get();
    }

    static void assertOpened(Class<?> activity) {
        Intent next = nextActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        // The mask picks NEW_TASK out of whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void foregroundServiceLocksTheMessengerOnly() {
        create(CheckForegroundService.class);
        toFront("com.android.chrome");
        assertNull(nextActivity());

        toFront("com.whatsapp");
        assertOpened(PasswordActivity.class);
    }

    @Test
    public void backgroundServiceLocksAgainOnceTheMessengerIsLeft() {
        CheckBackgroundService service = create(CheckBackgroundService.class);
        toFront("com.whatsapp");
        // The messenger and this app's own package both count as staying, so nothing is started
        // and the service keeps running.
        toFront(app().getPackageName());
        assertNull(shadowOf(app()).getNextStartedService());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Any other package makes the service start the foreground watcher and stop itself.
        toFront("com.android.launcher");
        assertEquals(CheckForegroundService.class.getName(), nextStartedService());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void deleteServiceGuardsThePackageInstaller() {
        create(CheckDeleteService.class);
        // This is the second of the two installer package names that CheckDeleteService matches.
        toFront("com.google.android.packageinstaller");
        assertOpened(DeletePasswordActivity.class);
    }
}
