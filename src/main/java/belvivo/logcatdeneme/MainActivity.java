/*
 * Acts as the home screen: it starts Crashlytics, gets an analytics tracker, styles the action bar
 * and status bar, then branches on whether a "Password" preference exists. Without one it starts
 * CreatePasswordActivity. With one it shows a protecting or not-protected status from the "isLock"
 * flag and wires the toggle button. When locked, the button opens StopPasswordActivity. When
 * unlocked, serviceCheckAndStart checks usage access on API 21 and later and either sends the user
 * to settings or calls startServiceProcess, which starts two services, stores isLock as true and
 * animates the status. onPause finishes the task and back does nothing.
 */
package belvivo.logcatdeneme;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.Tracker;
import com.hddownloader.whatsapplock.messengerlock.free.AnalyticsApplication;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity {

    RelativeLayout RLStatus;
    ImageView IVbutton, IVStatus;
    TextView TVStatus;
    SharedPreferences preferences;
    SharedPreferences.Editor editor = null;
    Animation animFadeIn, animFadeOut, animBounce;
    /**
     * Static, so the tracker outlives this instance and other classes in the package can read it.
     */
    static Tracker tracker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout and other setup, so crashes in the rest of onCreate are
        // reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        // The cast requires the app's Application class to be AnalyticsApplication, otherwise it
        // throws ClassCastException.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker= application.getDefaultTracker();

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0DC143")));
        // Recolors the title by wrapping it in a span that covers its whole length.
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(text);

        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        if (Build.VERSION.SDK_INT >= 21){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(9, 150, 51));
        }

        // Views are looked up only in this branch, so IVStatus, IVbutton, TVStatus and RLStatus
        // stay null when no PIN exists.
        if (preferences.getString("Password", null) != null){

            IVbutton = (ImageView) findViewById(R.id.IVChangeStatus);
            IVStatus = (ImageView) findViewById(R.id.IVStatus);
            TVStatus = (TextView) findViewById(R.id.TVStatus);
            RLStatus = (RelativeLayout) findViewById(R.id.RLStatus);

            // A missing isLock is read as true, so once a PIN exists the protecting state is shown
            // until the flag is stored as false.
            if (preferences.getBoolean("isLock", true)){
                IVStatus.setImageResource(R.drawable.icon_protecting);
                TVStatus.setText(getString(R.string.protecting));
                IVbutton.setImageResource(R.drawable.icon_lock_button);

            }
            else {
                IVStatus.setImageResource(R.drawable.icon_not_protecting);
                TVStatus.setText(getString(R.string.not_protected));
                IVbutton.setImageResource(R.drawable.icon_unlock_button);
                ((GradientDrawable) RLStatus.getBackground()).setColor(Color.parseColor("#212121"));
            }

            IVbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time rather than cached, so it reflects
                    // writes made by startServiceProcess.
                    if (preferences.getBoolean("isLock", true)){
                        MainActivity.this.finish();
                        Intent intent = new Intent(MainActivity.this, StopPasswordActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }
                    else {
                        serviceCheckAndStart();
                    }
                }
            });

        }
        else {
            Intent intent = new Intent(this, CreatePasswordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * finishAffinity finishes this activity and those below it with the same affinity, so coming
     * back here always runs onCreate again and re-reads both preferences.
     */
    @Override
    protected void onPause() {
        finishAffinity();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.action_forgotPassword:
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.action_rateUs:

                // Tries the store app first; if no activity handles the market scheme, the same
                // package page opens through its web URL.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Usage-stats access is an AppOps permission, so it is read with checkOpNoThrow and only
     * MODE_ALLOWED counts as granted. Below API 21 the check is skipped and the services start at
     * once.
     */
    public void serviceCheckAndStart(){
        if (Build.VERSION.SDK_INT >= 21){
            AppOpsManager appOps = (AppOpsManager) MainActivity.this.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), MainActivity.this.getPackageName());
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;

            if (!granted){
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                // The dialog cannot be cancelled, so its only button, which leads to settings, is
                // the way out.
                builder.setMessage(getString(R.string.warning_to_5version_content))
                        .setTitle(getString(R.string.warning_to_5version_title))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.go_settings),
                                new DialogInterface.OnClickListener() {
                                    // Opens the usage-access settings page, then posts a start of
                                    // UsageDataActivity 500 ms later on the main thread.
                                    public void onClick(DialogInterface dialog, int id) {


                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                        startActivity(intent);

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent startActivity = new Intent(MainActivity.this, UsageDataActivity.class);
                                                startActivity(startActivity);
                                            }
                                        },500);
                                    }
                                });
                final AlertDialog alert = builder.create();
                alert.show();

            }
            else {
                startServiceProcess();
            }
        }
        else {
            startServiceProcess();
        }
    }

    /**
     * Uses IVStatus, IVbutton, TVStatus and RLStatus, which onCreate sets only when a PIN exists,
     * so this must run after that branch.
     */
    public void startServiceProcess(){
        startService(new Intent(MainActivity.this, CheckForegroundService.class));
        startService(new Intent(MainActivity.this, CheckDeleteService.class));

        editor.putBoolean("isLock", true);
        editor.apply();
        editor.commit();

        // Two-stage transition: both images fade out, and when that ends the background turns to
        // the protecting color, the images fade back in and the text bounces.
        IVStatus.startAnimation(animFadeOut);
        IVbutton.startAnimation(animFadeOut);
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IVStatus.startAnimation(animFadeIn);
                IVbutton.startAnimation(animFadeIn);
                TVStatus.startAnimation(animBounce);
                ((GradientDrawable) RLStatus.getBackground()).setColor(Color.parseColor("#0DC143"));
                // Setting this listener replaces any earlier one on the shared animFadeIn. The
                // icons and text change when the fade-in starts, so they appear as the views fade
                // back in.
                animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        IVbutton.setImageResource(R.drawable.icon_lock_button);
                        IVStatus.setImageResource(R.drawable.icon_protecting);
                        TVStatus.setText(getString(R.string.protecting));
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Empty override, so the back key leaves this screen open.
     */
    @Override
    public void onBackPressed() {

    }
}
