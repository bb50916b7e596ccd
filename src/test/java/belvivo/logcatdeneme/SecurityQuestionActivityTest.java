/*
 * Checks SecurityQuestionActivity, the last step of setup. It receives the PIN as an extra,
 * refuses an empty answer, and on Start stores the PIN, question and answer with isLock false
 * before opening MainActivity.
 */
package belvivo.logcatdeneme;

import static belvivo.logcatdeneme.TestSupport.app;
import static belvivo.logcatdeneme.TestSupport.nextActivityClass;
import static belvivo.logcatdeneme.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionActivityTest {

    SecurityQuestionActivity activity;

    @Before
    public void start() {
        // The PIN arrives in the "Password" extra, as CreatePasswordActivity sends it.
        Intent intent = new Intent(app(), SecurityQuestionActivity.class).putExtra("Password", "1234");
        // The question is filled in here so each test varies only the answer.
        activity = Robolectric.buildActivity(SecurityQuestionActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.ETQuestion)).setText("Pet?");
    }

    @Test
    public void emptyAnswerSentFromKeyboardIsRefused() {
        ((EditText) activity.findViewById(R.id.ETAnswer)).onEditorAction(EditorInfo.IME_ACTION_SEND);

        // The keyboard's send action is expected to act like Start. With an empty answer it shows
        // a toast, stores nothing and opens nothing.
        assertEquals(activity.getString(R.string.empty_areas), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("Password", null));
        assertNull(nextActivityClass());
    }

    @Test
    public void startStoresPinQuestionAndAnswerAndOpensMain() {
        ((EditText) activity.findViewById(R.id.ETAnswer)).setText("Rex");
        // CVStart is the Start control.
        activity.findViewById(R.id.CVStart).performClick();

        assertEquals("1234", prefs().getString("Password", null));
        assertEquals("Pet?", prefs().getString("SecurityQuestion", null));
        assertEquals("Rex", prefs().getString("SecurityAnswer", null));
        // Setup finishes with protection off; it is turned on later from MainActivity.
        assertFalse(prefs().getBoolean("isLock", true));
        assertEquals(MainActivity.class.getName(), nextActivityClass());
    }
}
