/*
 * Shows the stored security question. When the typed answer exactly equals the "SecurityAnswer"
 * preference, a dialog shows the stored PIN, and its OK button closes this screen. Both a click on
 * the card and the keyboard's send action call CheckProcess. CheckProcess rejects an empty answer
 * with a toast and shows a retry dialog for a wrong one. It reads the preferences field assigned
 * in onCreate, so it must not run before onCreate has set it.
 */
package belvivo.logcatdeneme;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ForgotPasswordActivity extends AppCompatActivity {

    TextView TVForgotQuestion, TVForgotMyPassword, TVQuestion, TVAnswer, TVShowMyPassword;
    EditText ETAnswer;
    CardView CVSMP;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        defineObjects();

        if (Build.VERSION.SDK_INT >= 21){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(9, 150, 51));
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // If no question was saved, getString returns null and the label shows no text.
        TVForgotQuestion.setText(preferences.getString("SecurityQuestion", null));

        CVSMP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckProcess();
            }
        });

        // Returns true only for the send action, so the keyboard keeps its default handling of
        // other actions.
        ETAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    CheckProcess();
                    handled = true;
                }

                return handled;
            }
        });

    }

    public void CheckProcess(){
        // Length is checked on the raw text, so an answer made only of spaces counts as non-empty
        // and goes on to the comparison.
        if (ETAnswer.getText().length() != 0){
            AlertDialog.Builder alert = new AlertDialog.Builder(ForgotPasswordActivity.this);
            // The comparison is exact and case-sensitive; with no saved answer the preference is
            // null and every answer fails.
            if (ETAnswer.getText().toString().equals(preferences.getString("SecurityAnswer", null))){
                alert.setMessage("Your Password: " + preferences.getString("Password", null));
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing returns the user to whichever activity started this screen.
                        ForgotPasswordActivity.this.finish();
                    }
                });
                alert.show();
            }
            else {
                alert.setMessage("Wrong answer, please try again.");
                // A null listener only dismisses the dialog, leaving the user here to try again.
                alert.setPositiveButton("OK",null);
                alert.show();
            }
        }
        else {
            Toast.makeText(ForgotPasswordActivity.this, getString(R.string.empty_areas), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Besides finding views, applies the medium font to the title, button text, question and
     * input, and the light font to the two labels.
     */
    public void defineObjects(){
        TVForgotQuestion = (TextView) findViewById(R.id.TVForgotQuestion);
        TVForgotMyPassword = (TextView) findViewById(R.id.TVForgotMyPassword);
        TVQuestion = (TextView) findViewById(R.id.TVQuestionLabel);
        TVAnswer = (TextView) findViewById(R.id.TVAnswerLabel);
        TVShowMyPassword = (TextView) findViewById(R.id.TVShowMyPassword);
        ETAnswer = (EditText) findViewById(R.id.ETAnswer);
        CVSMP = (CardView) findViewById(R.id.CVSMP);

        Typeface type = Typeface.createFromAsset(getAssets(), "GothamRounded-Medium.otf");
        TVForgotMyPassword.setTypeface(type);
        TVShowMyPassword.setTypeface(type);
        TVForgotQuestion.setTypeface(type);
        ETAnswer.setTypeface(type);

        type = Typeface.createFromAsset(getAssets(), "GothamRounded-Light.otf");
        TVQuestion.setTypeface(type);
        TVAnswer.setTypeface(type);
    }
}
