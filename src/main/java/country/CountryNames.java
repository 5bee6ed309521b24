package country;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/** Country names by calling code, in the device's language. */
public final class CountryNames {
    public String getCountryName(String countryCode) {
        try {
            return new Locale("", PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(countryCode))).getDisplayCountry();
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
