/*
 * Parses the number in the region its calling code maps to and asks the numbering-plan library
 * whether it is valid. A missing calling code or an unparsable number gives false.
 */
package ha;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/** Checks a phone number against its country's numbering plan. */
public final class PhoneNumberValidator {
    private PhoneNumberValidator() {
    }

    public static boolean isValid(PhoneNumberUtil util, String phone, Integer countryCode) {
        if (countryCode == null) {
            return false;
        }
        try {
            return util.isValidNumber(util.parse(phone, util.getRegionCodeForCountryCode(countryCode)));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
