/*
 * Shows a four-digit keypad that unlocks when the entered digits match the "Password" string in
 * the default shared preferences. Keypad taps go through ClickKeyPads to PasswordInput, which
 * appends to the shared Password buffer, fills one indicator per digit, and checks the buffer once
 * it holds four digits. A match stops CheckForegroundService, starts CheckBackgroundService and
 * closes the activities of this task. A mismatch, or ClickReset, clears the buffer and the
 * indicators. Back sends the user to the home screen instead of leaving through normal navigation.
 */
package belvivo.logcatdeneme;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class PasswordActivity extends AppCompatActivity {

    /**
     * Digits typed so far; its length decides which indicator is filled and when the check runs.
     */
    String Password = "";
    SharedPreferences preferences;
    SharedPreferences.Editor editor = null;
    TextView TVPassword, TVForgotPassword;
    ImageView IVPass1, IVPass2, IVPass3, IVPass4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 21) {

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(9,150,51));
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        defineObjects();
        TVPassword = (TextView) findViewById(R.id.TVPassword);

        Typeface myFont = Typeface.createFromAsset(getAssets(),"GothamRounded-Medium.otf");
        TVPassword.setTypeface(myFont);

        // Opens the recovery screen without finishing this one, so this screen stays on the back
        // stack beneath it.
        TVForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PasswordActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    public void defineObjects(){
        TVForgotPassword = (TextView) findViewById(R.id.TVForgotPassword);
        TVPassword = (TextView) findViewById(R.id.TVPassword);
        IVPass1 = (ImageView) findViewById(R.id.IVPassword1);
        IVPass2 = (ImageView) findViewById(R.id.IVPassword2);
        IVPass3 = (ImageView) findViewById(R.id.IVPassword3);
        IVPass4 = (ImageView) findViewById(R.id.IVPassword4);
    }

    /**
     * Each keypad view id maps to one digit. A view with any other id falls through the switch and
     * adds nothing.
     */
    public void ClickKeyPads(View v) {
        switch (v.getId()) {
            case R.id.RL2:
                PasswordInput("2");
                break;
            case R.id.RL1:
                PasswordInput("1");
                break;
            case R.id.RL3:
                PasswordInput("3");
                break;
            case R.id.RL5:
                PasswordInput("5");
                break;
            case R.id.RL4:
                PasswordInput("4");
                break;
            case R.id.RL6:
                PasswordInput("6");
                break;
            case R.id.RL8:
                PasswordInput("8");
                break;
            case R.id.RL7:
                PasswordInput("7");
                break;
            case R.id.RL9:
                PasswordInput("9");
                break;
            case R.id.RL0:
                PasswordInput("0");
                break;
        }

    }
    /**
     * Vibrates for 100 ms on each key and restores the prompt text and white colour, which clears
     * an earlier wrong-password message as soon as typing resumes.
     */
    public void PasswordInput(String PassCode){
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        vibrator.vibrate(100);
        TVPassword.setText(getString(R.string.enter_your_password));
        TVPassword.setTextColor(Color.parseColor("#FFFFFF"));
        Password += PassCode;
        // Only the indicator for the newest digit is filled, because earlier ones were filled on
        // previous calls. For example, the third digit makes the length 3 and fills IVPass3.
        if(Password.length() == 1)
            IVPass1.setImageResource(R.drawable.icon_password_complete);
        else if(Password.length() == 2)
            IVPass2.setImageResource(R.drawable.icon_password_complete);
        else if(Password.length() == 3)
            IVPass3.setImageResource(R.drawable.icon_password_complete);
        else if(Password.length() == 4)
            IVPass4.setImageResource(R.drawable.icon_password_complete);

        // Runs only once four digits are in. A wrong entry empties the buffer, so on this path the
        // length does not pass four.
        if(Password.length() > 3) {

            // With no saved password the lookup returns null, equals yields false, and every entry
            // is rejected.
            if (Password.equals(preferences.getString("Password", null))) {

                stopService(new Intent(this, CheckForegroundService.class));
                startService(new Intent(this, CheckBackgroundService.class));
                // finishAffinity closes this activity and those below it in the task, so the user
                // does not drop back to screens behind the lock.
                finishAffinity();

            } else {
                TVPassword.setText(getString(R.string.wrong_password));
                TVPassword.setTextColor(Color.parseColor("#C62828"));
                IVPass1.setImageResource(R.drawable.icon_password);
                IVPass2.setImageResource(R.drawable.icon_password);
                IVPass3.setImageResource(R.drawable.icon_password);
                IVPass4.setImageResource(R.drawable.icon_password);
                // Emptying the buffer makes the next attempt start again at the first indicator.
                Password = "";
            }
        }
    }

    /**
     * Discards a partial entry by clearing the buffer and all four indicators and restoring the
     * white prompt.
     */
    public void ClickReset(View v) {

        TVPassword.setText(getString(R.string.enter_your_password));
        TVPassword.setTextColor(Color.parseColor("#FFFFFF"));
        IVPass1.setImageResource(R.drawable.icon_password);
        IVPass2.setImageResource(R.drawable.icon_password);
        IVPass3.setImageResource(R.drawable.icon_password);
        IVPass4.setImageResource(R.drawable.icon_password);
        Password = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kills this package's background processes whenever the activity is destroyed, including
        // after finishAffinity on a correct entry.
        ActivityManager am = (ActivityManager) this
                .getSystemService(ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());
    }

    @Override
    public void onBackPressed() {
        // Launches the home screen in a new task instead of calling super, so Back never finishes
        // this activity.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

}
