/*
 * Passes lifecycle events on to registered observers. The single shared instance is itself a
 * lifecycle observer. Each event that reaches onStateChanged goes, in registration order, to every
 * observer added through addObserver.
 */
package com.obvitec.kana.lifecycle;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainPageLifecycleManager implements LifecycleEventObserver {
    private static final MainPageLifecycleManager INSTANCE = new MainPageLifecycleManager();
    /**
     * The copy-on-write list lets onStateChanged loop over observers while others are being added,
     * without a concurrent-modification failure.
     */
    private List<LifecycleEventObserver> observers = new CopyOnWriteArrayList();

    private MainPageLifecycleManager() {
    }

    public static MainPageLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(LifecycleEventObserver observer) {
        // An observer already in the list is ignored, so registering twice does not deliver each
        // event twice.
        if (this.observers.contains(observer)) {
            return;
        }
        this.observers.add(observer);
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        for (LifecycleEventObserver observer : this.observers) {
            observer.onStateChanged(source, event);
        }
    }
}
