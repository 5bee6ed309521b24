package com.obvitec.kana.cloud;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvitec.kana.lifecycle.MainPageLifecycleManager;
import com.zalveno.obvitec.core.model.Wort;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import l7.RealmManager;
import server.WordServer;

public class CloudWordManager implements LifecycleEventObserver {
    private static final ExecutorService executor;
    private static final CloudWordManager INSTANCE;
    private final CopyOnWriteArrayList<Object> observers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArraySet<String> cachedWords = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<String> pendingWords = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // INSTANCE is created before executor, so the constructor runs while executor is still
        // null and must not use it.
        INSTANCE = new CloudWordManager();
        executor = Executors.newFixedThreadPool(1);
    }

    private CloudWordManager() {
        // Registers once with the page lifecycle singleton; the registration is never removed.
        MainPageLifecycleManager.getInstance().addObserver(this);
    }

    public static CloudWordManager getInstance() {
        return INSTANCE;
    }

    /** Told when a word's load starts, and when it is done (stored, unchanged or not found). */
    public interface SourceEntityLoadListener {
        void onSourceEntityLoadDone();

        void onSourceEntityLoadStart();
    }

    /** Whether the word was loaded from the cloud in this session. */
    public boolean isCached(String id) {
        return cachedWords.contains(id);
    }

    /** Loads the word from the cloud and stores it. */
    public void loadWord(String id, SourceEntityLoadListener listener) {
        request(id, null, listener);
    }

    /** Asks the cloud for a newer copy of the stored word, described by params (see WordUtils), and stores it. */
    public void syncWord(String id, Map<String, Object> params, SourceEntityLoadListener listener) {
        request(id, params, listener);
    }

    private void request(String id, Map<String, Object> params, SourceEntityLoadListener listener) {
        // A listener dropped by clearObservers (its page is gone) is not called back.
        observers.add(listener);
        listener.onSourceEntityLoadStart();
        executor.execute(() -> {
            String json = id == null ? null : params == null ? WordServer.getInstance().getWord(id) : WordServer.getInstance().syncWord(id, params);
            mainHandler.post(() -> {
                if (json != null) {
                    store(json);
                    cachedWords.add(id);
                }
                if (observers.remove(listener)) {
                    listener.onSourceEntityLoadDone();
                }
            });
        });
    }

    private void store(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        Wort wort = new Gson().fromJson(object, Wort.class);
        wort.setDetails(object.has("tempDetails") ? object.get("tempDetails").toString() : "[]");
        RealmManager.getInstance().createContext().getWordRealm().executeTransaction(realm -> realm.copyToRealmOrUpdate(wort));
    }

    public void clearObservers() {
        this.observers.clear();
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Only ON_DESTROY clears the observers; other events are ignored.
        if (Lifecycle.Event.ON_DESTROY == event) {
            clearObservers();
        }
    }

}
