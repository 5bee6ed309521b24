package com.obvitec.kana.cloud;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obvitec.kana.lifecycle.MainPageLifecycleManager;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CloudWordManager implements LifecycleEventObserver {
    private static final ExecutorService executor;
    private static final CloudWordManager INSTANCE;
    private final CopyOnWriteArrayList<Object> observers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArraySet<String> cachedWords = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<String> pendingWords = new CopyOnWriteArraySet<>();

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
