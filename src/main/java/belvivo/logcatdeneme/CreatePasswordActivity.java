/*
 * Collects a four-digit PIN twice from a ten-key pad and, when both entries match, closes itself
 * and opens SecurityQuestionActivity with the PIN in the "Password" extra. Each key click goes
 * through ClickKeyPads to PasswordInput, which appends one digit and fills the indicator image at
 * that position. The PasswordAgain flag picks which string is being built. A mismatch or
 * ClickReset clears both strings and the flag, so entry restarts from the first round. The back
 * key is ignored.
 */
package belvivo.logcatdeneme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class CreatePasswordActivity extends AppCompatActivity {

    TextView TVCreatePassword, TVReset;
    ImageView IVPass1, IVPass2, IVPass3, IVPass4;
    /**
     * Digits of the first entry; grows by one per key press until it holds four.
     */
    String Password = "";
    /**
     * Digits of the confirming entry, compared with Password once it holds four.
     */
    String PasswordSecond = "";
    /**
     * False while the first entry is typed and true during confirmation; set in PasswordInput and
     * cleared on mismatch or reset.
     */
    boolean PasswordAgain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);
        getSupportActionBar().hide();

        // Views must be looked up before the typeface lines below use TVCreatePassword and
        // TVReset.
        defineObjects();

        // Status bar coloring needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 21){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(9, 150, 51));
        }

        Typeface type = Typeface.createFromAsset(getAssets(), "GothamRounded-Medium.otf");
        TVCreatePassword.setTypeface(type);
        TVReset.setTypeface(type);

    }

    public void defineObjects(){
        TVCreatePassword = (TextView) findViewById(R.id.TVCreatePassword);
        TVReset = (TextView) findViewById(R.id.TVReset);
        IVPass1 = (ImageView) findViewById(R.id.IVPassword1);
        IVPass2 = (ImageView) findViewById(R.id.IVPassword2);
        IVPass3 = (ImageView) findViewById(R.id.IVPassword3);
        IVPass4 = (ImageView) findViewById(R.id.IVPassword4);
    }

    /**
     * Returns to the first round: restores the prompt text and color, empties all four indicators
     * and clears both entries, so a half-typed confirmation is discarded too.
     */
    public void ClickReset(View view){
        TVCreatePassword.setText(getString(R.string.create_password));
        TVCreatePassword.setTextColor(Color.parseColor("#FFFFFF"));
        IVPass1.setImageResource(R.drawable.icon_password);
        IVPass2.setImageResource(R.drawable.icon_password);
        IVPass3.setImageResource(R.drawable.icon_password);
        IVPass4.setImageResource(R.drawable.icon_password);
        PasswordAgain = false;
        Password = "";
        PasswordSecond = "";
    }


    /**
     * Maps the clicked key view's id to its digit; any id other than RL0 to RL9 is ignored.
     */
    public void ClickKeyPads(View view){
        switch (view.getId()){
            case R.id.RL1:
                PasswordInput("1");
                break;

            case R.id.RL2:
                PasswordInput("2");
                break;

            case R.id.RL3:
                PasswordInput("3");
                break;

            case R.id.RL4:
                PasswordInput("4");
                break;

            case R.id.RL5:
                PasswordInput("5");
                break;

            case R.id.RL6:
                PasswordInput("6");
                break;

            case R.id.RL7:
                PasswordInput("7");
                break;

            case R.id.RL8:
                PasswordInput("8");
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
     * Handles one digit: vibrates for 100 ms, appends to the current round's string and fills the
     * indicator whose position equals the new length. Example: in the first round with Password
     * "12", pressing 3 gives "123" and fills IVPass3.
     */
    public void PasswordInput(String PassCode){

        /*
          Titremeyi sağlar.
         */
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);

        if (!PasswordAgain) {
            // Restores the normal prompt in case the last round ended with the mismatch message.
            TVCreatePassword.setText(getString(R.string.create_password));
            TVCreatePassword.setTextColor(Color.parseColor("#FFFFFF"));
            Password += PassCode;
            if (Password.length() == 1){
                IVPass1.setImageResource(R.drawable.icon_password_complete);
            }
            else if (Password.length() == 2){
                IVPass2.setImageResource(R.drawable.icon_password_complete);
            }
            else if (Password.length() == 3){
                IVPass3.setImageResource(R.drawable.icon_password_complete);
            }
            else if (Password.length() == 4){
                IVPass4.setImageResource(R.drawable.icon_password_complete);
            }
            // At four digits the first round ends. The fourth indicator, filled just above, is
            // cleared here with the others, and PasswordAgain sends later presses to
            // PasswordSecond.
            if (Password.length() > 3){
                TVCreatePassword.setText(getString(R.string.create_password_again));
                IVPass1.setImageResource(R.drawable.icon_password);
                IVPass2.setImageResource(R.drawable.icon_password);
                IVPass3.setImageResource(R.drawable.icon_password);
                IVPass4.setImageResource(R.drawable.icon_password);
                PasswordAgain = true;
            }
        }
        else {
            PasswordSecond += PassCode;

            if (PasswordSecond.length() == 1){
                IVPass1.setImageResource(R.drawable.icon_password_complete);
            }
            else if (PasswordSecond.length() == 2){
                IVPass2.setImageResource(R.drawable.icon_password_complete);
            }
            else if (PasswordSecond.length() == 3){
                IVPass3.setImageResource(R.drawable.icon_password_complete);
            }
            else if (PasswordSecond.length() == 4){
                IVPass4.setImageResource(R.drawable.icon_password_complete);
            }

            // After the fourth confirming digit: with Password "1234", the entry "1234" opens
            // SecurityQuestionActivity, while "1243" shows the mismatch message and restarts from
            // the first round.
            if (PasswordSecond.length() > 3){

                if (PasswordSecond.equals(Password)){
                    // finish() only schedules destruction, so the startActivity below still runs
                    // and the new screen replaces this one.
                    this.finish();
                    Intent intent = new Intent(CreatePasswordActivity.this, SecurityQuestionActivity.class);
                    intent.putExtra("Password",PasswordSecond);
                    startActivity(intent);

                }
                else {
                    TVCreatePassword.setText(getString(R.string.mismatched_password));
                    TVCreatePassword.setTextColor(Color.parseColor("#C62828"));
                    IVPass1.setImageResource(R.drawable.icon_password);
                    IVPass2.setImageResource(R.drawable.icon_password);
                    IVPass3.setImageResource(R.drawable.icon_password);
                    IVPass4.setImageResource(R.drawable.icon_password);

                    // Both strings and the flag are cleared, so the user must pick a new PIN and
                    // confirm it again, not only redo the confirmation.
                    PasswordAgain = false;
                    Password = "";
                    PasswordSecond = "";
                }
            }
        }

    }

    /**
     * Empty override disables the back key on this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
