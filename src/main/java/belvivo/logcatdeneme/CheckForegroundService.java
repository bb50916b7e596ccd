package belvivo.logcatdeneme;

/**
 * Locks the messenger: opens PasswordActivity when it comes to the front.
 */
public class CheckForegroundService extends CheckService {

    @Override
    void check(String front) {
        if (front.equals(MESSENGER)) {
            open(PasswordActivity.class);
        }
    }
}
