package ia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Writes to the app's support by e-mail. */
public final class ContactUtils {
    private ContactUtils() {
    }

    public static void open(Activity activity) {
        // SENDTO with a mailto address offers only apps that handle e-mail.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@appsupport.example")));
    }
}
