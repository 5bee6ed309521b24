package metadata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import util.Prefs;

/** The values of the app's manifest meta-data. */
public final class MetaDataUtils {
    private MetaDataUtils() {
    }

    /** The value under the key, as text; null when the app has none. */
    public static String get(String key) {
        Context app = Prefs.app();
        try {
            Bundle metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An integer value of 5 comes back as "5"; a missing key or no meta-data gives null.
            return metaData == null || metaData.get(key) == null ? null : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
