package oa;

import android.util.Patterns;

/** Checks what a user typed as an account: an e-mail, a phone number or a user name. */
public final class FormValidator {
    private FormValidator() {
    }

    /** Looks like a phone number: digits only, with an optional leading "+". */
    public static boolean isPhone(String text) {
        return text.matches("\\+?[0-9]+");
    }

    public static boolean isValidUserName(String text) {
        // A name is a letter then 3 to 19 letters, digits or _, 4 to 20 in all; a phone takes 6 to
        // 15 digits.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches() || text.matches("\\+?[0-9]{6,15}")
                || text.matches("[A-Za-z][A-Za-z0-9_]{3,19}");
    }

    public static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
