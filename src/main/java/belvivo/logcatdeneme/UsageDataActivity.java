/*
 * Screen with no action bar whose close control simply finishes it. MainActivityTest expects it to
 * open shortly after the usage-access settings are shown.
 */
package belvivo.logcatdeneme;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UsageDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_data);
        getSupportActionBar().hide();

        if (Build.VERSION.SDK_INT >= 21){
            Window window = this.getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(9, 150, 51));
        }
    }

    public void ClickClose(View view){
        finish();
    }
}
