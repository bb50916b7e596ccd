/*
 * Checks that a first start with empty preferences sends the launcher activity straight on to
 * CreatePasswordActivity.
 */
package belvivo.logcatdeneme;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does: the manifest's launcher entry, with nothing stored. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstStartOpensCreatePassword() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is resolved from the manifest, so the test follows whichever activity is
        // declared as the launcher rather than naming one.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // setup() runs create, start and resume, which is where the forwarding has to happen for
        // the assertion to see it.
        Robolectric.buildActivity(launcher, launch).setup();

        assertEquals(CreatePasswordActivity.class.getName(), TestSupport.nextActivityClass());
    }
}
