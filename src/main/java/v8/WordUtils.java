package v8;

import com.zalveno.obvitec.core.model.Wort;

import java.util.HashMap;
import java.util.Map;

public final class WordUtils {
    private WordUtils() {
    }

    /** What the cloud needs to tell whether the local copy of a word is current: its id and vTag. */
    public static Map<String, Object> toCloudParams(Wort wort) {
        Map<String, Object> params = new HashMap<>();
        // A null word gives an empty map rather than an error. The keys are the cloud's field
        // names.
        if (wort != null) {
            params.put("objectId", wort.getPk());
            params.put("vTag", wort.getVTag());
        }
        return params;
    }
}
