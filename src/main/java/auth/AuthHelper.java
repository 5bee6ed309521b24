package auth;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obvitec.kana.R;

/** The purchase gate: runs an action once the full version is bought, else offers the purchase. */
public final class AuthHelper {
    private static final AuthHelper INSTANCE = new AuthHelper();

    private AuthHelper() {
    }

    public static AuthHelper getInstance() {
        return INSTANCE;
    }

    public void authorize(Activity activity, Runnable onAuthorized) {
        // When the full version is already bought, the action runs at once with no dialog.
        if (AuthState.INSTANCE.isAuthorized()) {
            onAuthorized.run();
            return;
        }
        // Cancel only closes the dialog, and the action then never runs.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.auth_title)
                .setMessage(R.string.auth_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.auth_buy, (dialog, which) -> {
                    // The store answers whether the purchase went through.
                    if (AuthState.INSTANCE.isAuthorized()) {
                        onAuthorized.run();
                    } else {
                        // The action is dropped, not queued, while the state is still unbought.
                        Toast.makeText(activity, R.string.auth_not_bought, Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
