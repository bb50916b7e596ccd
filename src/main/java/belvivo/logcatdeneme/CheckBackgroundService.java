package belvivo.logcatdeneme;

import android.content.Intent;

/**
 * Started once the messenger is unlocked: when the user leaves it, locks it again.
 */
public class CheckBackgroundService extends CheckService {

    @Override
    void check(String front) {
        if (!front.equals(MESSENGER) && !front.equals(getPackageName())) {
            startService(new Intent(this, CheckForegroundService.class));
            stopSelf();
        }
    }
}
