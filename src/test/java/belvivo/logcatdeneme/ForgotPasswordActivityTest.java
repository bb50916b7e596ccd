/*
 * Checks ForgotPasswordActivity against stored settings. The right answer shows the PIN in a
 * dialog, a wrong answer shows a retry message, and an empty answer gets a toast and no dialog.
 */
package belvivo.logcatdeneme;

import static belvivo.logcatdeneme.TestSupport.start;
import static belvivo.logcatdeneme.TestSupport.storePin;
import static belvivo.logcatdeneme.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    ForgotPasswordActivity activity;

    @Before
    public void startWithStoredQuestion() {
        // Stores PIN 1234, question "Pet?" and answer "Rex". The activity is expected to show the
        // question as it starts.
        storePin(true);
        activity = start(ForgotPasswordActivity.class);
        assertEquals("Pet?", text(activity, R.id.TVForgotQuestion));
    }

    /**
     * Types the answer, presses CVSMP and returns the message of the latest dialog, or null when
     * no dialog was shown.
     */
    String answer(String answer) {
        ((EditText) activity.findViewById(R.id.ETAnswer)).setText(answer);
        activity.findViewById(R.id.CVSMP).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message TextView inside the shown AlertDialog.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rightAnswerShowsThePin() {
        assertEquals("Your Password: 1234", answer("Rex"));
    }

    @Test
    public void wrongAnswerSaysSo() {
        assertEquals("Wrong answer, please try again.", answer("Tom"));
    }

    @Test
    public void emptyAnswerIsRefused() {
        // A null here means no dialog appeared at all; the refusal comes only as the toast.
        assertNull(answer(""));
        assertEquals(activity.getString(R.string.empty_areas), ShadowToast.getTextOfLatestToast());
    }
}
