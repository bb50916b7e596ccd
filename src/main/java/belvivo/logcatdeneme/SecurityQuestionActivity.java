/*
 * Collects a security question and answer after a password has been chosen. It then stores the
 * password passed in through the launching Intent, together with both texts, in the default shared
 * preferences. The Start card and the keyboard's send action both lead to SendInfoAndStart, which
 * refuses to save while either field is empty. After saving it marks the lock as off, closes
 * itself and opens MainActivity. Back is ignored, so the form must be completed to move on.
 */
package belvivo.logcatdeneme;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class SecurityQuestionActivity extends AppCompatActivity {
    TextView TVSecuritySettings,TVQuestionLabel,TVAnswerLabel;
    EditText ETQuestion, ETAnswer;
    CardView CVStart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 21) {

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(9,150,51));
        }

        defineObjects();
        // Three weights of the same asset font are used: medium for the title, light for the input
        // fields, and book for the labels.
        Typeface myFont = Typeface.createFromAsset(getAssets(),"GothamRounded-Medium.otf");

        TVSecuritySettings.setTypeface(myFont);

        myFont = Typeface.createFromAsset(getAssets(),"GothamRounded-Light.otf");

        ETAnswer.setTypeface(myFont);
        ETQuestion.setTypeface(myFont);

        myFont = Typeface.createFromAsset(getAssets(),"GothamRounded-Book.otf");

        TVQuestionLabel.setTypeface(myFont);
        TVAnswerLabel.setTypeface(myFont);


        CVStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendInfoAndStart();

            }
        });

        ETAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed. Other editor actions return false, so their
                // default handling still runs.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    SendInfoAndStart();
                    handled = true;
                }
                return handled;
            }
        });

    }

    public void SendInfoAndStart() {
        // length() counts characters, so a field that holds only spaces passes this check.
        if(ETQuestion.length() == 0 || ETAnswer.length() == 0){
            Toast.makeText(this, getString(R.string.empty_areas),Toast.LENGTH_SHORT).show();
        }  else{
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();

            // Expects the launching Intent to carry a "Password" extra. Without extras this call
            // throws before anything is written.
            editor.putString("Password",getIntent().getExtras().get("Password").toString());
            editor.putString("SecurityQuestion",ETQuestion.getText().toString());
            editor.putString("SecurityAnswer",ETAnswer.getText().toString());
            // Stores the lock state as off, so saving a password here does not switch locking on.
            editor.putBoolean("isLock",false);

            editor.apply();
            editor.commit();

            // Finishing first removes this screen from the back stack, so Back in MainActivity
            // does not return here.
            finish();
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
        }
    }

    public void defineObjects(){
        TVSecuritySettings = (TextView) findViewById(R.id.TVSecuritySettings);
        TVQuestionLabel = (TextView) findViewById(R.id.TVQuestionLabel);
        TVAnswerLabel = (TextView) findViewById(R.id.TVAnswerLabel);
        CVStart = (CardView) findViewById(R.id.CVStart);
        ETQuestion = (EditText) findViewById(R.id.ETQuestion);
        ETAnswer = (EditText) findViewById(R.id.ETAnswer);
    }

    /**
     * The empty override consumes Back, so the form cannot be dismissed without saving.
     */
    @Override
    public void onBackPressed() {

    }
}
