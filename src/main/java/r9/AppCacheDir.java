package r9;

import util.Prefs;

import java.io.File;

/** The folder of the pronunciations the voice service has downloaded. */
public final class AppCacheDir {
    private AppCacheDir() {
    }

    public static File getDirectory() {
        File directory = new File(Prefs.app().getCacheDir(), "voice");
        // Returns false when the folder already exists, which is fine here.
        directory.mkdirs();
        return directory;
    }
}
