package belvivo.logcatdeneme;

/**
 * Guards the uninstall: opens DeletePasswordActivity when the package installer comes to the front.
 */
public class CheckDeleteService extends CheckService {

    @Override
    void check(String front) {
        if (front.equals("com.android.packageinstaller") || front.equals("com.google.android.packageinstaller")) {
            open(DeletePasswordActivity.class);
        }
    }
}
