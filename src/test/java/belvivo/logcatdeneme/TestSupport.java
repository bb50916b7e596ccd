/*
 * Static helpers over Robolectric's application. Each "next" helper pops one entry from the shadow
 * application's queue of started activities or services. Repeated calls therefore walk the starts
 * in order, and an entry read once is gone.
 */
package belvivo.logcatdeneme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the stored settings, starting a screen, the keypad, what was opened. */
final class TestSupport {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static void storePin(boolean isLock) {
        // commit() writes synchronously, so the values are in place before the activity under test
        // reads them.
        prefs().edit().putString("Password", "1234").putString("SecurityQuestion", "Pet?")
                .putString("SecurityAnswer", "Rex").putBoolean("isLock", isLock).commit();
    }

    static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    static void type(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            // Each character is clicked through the view id "RL" + character, so "7" clicks RL7.
            // The pin may contain only characters that have a keypad id.
            activity.findViewById(activity.getResources()
                    .getIdentifier("RL" + digit, "id", activity.getPackageName())).performClick();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent nextActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static String nextActivityClass() {
        Intent next = nextActivity();
        // Returns null when nothing was started, whereas nextStartedService assumes a start
        // happened.
        return next == null ? null : next.getComponent().getClassName();
    }

    static String nextStartedService() {
        return shadowOf(app()).getNextStartedService().getComponent().getClassName();
    }
}
