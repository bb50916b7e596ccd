/*
 * Drives CreatePasswordActivity through its keypad. A PIN has to be typed twice. A match opens
 * SecurityQuestionActivity with the PIN in the "Password" extra, and a mismatch shows the mismatch
 * text and starts entry over.
 */
package belvivo.logcatdeneme;

import static belvivo.logcatdeneme.TestSupport.nextActivity;
import static belvivo.logcatdeneme.TestSupport.start;
import static belvivo.logcatdeneme.TestSupport.text;
import static belvivo.logcatdeneme.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreatePasswordActivityTest {

    @Test
    public void resetThenMatchingEntriesOpenSecurityQuestionWithThePin() {
        CreatePasswordActivity activity = start(CreatePasswordActivity.class);
        type(activity, "12");
        // Reset throws away the "12" typed so far, so the next four digits count as a fresh first
        // entry.
        activity.findViewById(R.id.TVReset).performClick();
        type(activity, "1234");
        assertEquals(activity.getString(R.string.create_password_again), text(activity, R.id.TVCreatePassword));
        type(activity, "1234");

        Intent next = nextActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1234", next.getStringExtra("Password"));
    }

    @Test
    public void mismatchSaysSoAndStartsOver() {
        CreatePasswordActivity activity = start(CreatePasswordActivity.class);
        // The eight digits form two four-digit entries, 1234 and 4321. They differ, so no activity
        // is started.
        type(activity, "12344321");
        assertEquals(activity.getString(R.string.mismatched_password), text(activity, R.id.TVCreatePassword));
        assertNull(nextActivity());

        // After the restart, 5678 typed twice matches and only "5678" is handed on.
        type(activity, "56785678");
        assertEquals("5678", nextActivity().getStringExtra("Password"));
    }
}
