/*
 * Shares one LoginViewModel across the sign-in pages and turns each of its results that carries no
 * data into a tip built from the result's code. Event-bus delivery is switched on by the first
 * registerEventBusTag call and switched off in onDestroy only if any tag was added, so registering
 * and unregistering stay paired. A subclass may also ask for a no-network tip at start by
 * overriding checkNetwork. The logout callbacks show the progress indicator and then hide it.
 */
package com.alvero.hcbase.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alvero.hcbase.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import fa.Event;
import user.UserManager;
import util.ToastHelper;
import viewmodel.LoginViewModel;

/**
 * Base of the sign-in screen: its pages' shared view model, whose failures it shows as tips; page
 * events from the event bus once a bus tag is registered; the logout of the session.
 */
public class BaseMojiActivity extends BaseCompatActivity implements UserManager.LogoutListener {
    /**
     * A non-empty list means this activity is registered with the default EventBus. Duplicate tags
     * are kept, and nothing ever removes a tag.
     */
    private final List<String> eventBusTags = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result whose data is null counts as a failure, and its code goes to ToastHelper; a
        // result with data shows nothing here.
        getViewModel().getData().observe(this, result -> {
            if (result.getData() == null) {
                ToastHelper.show(this, result.getCode(), false);
            }
        });
        // checkNetwork returns false unless overridden, so only opting-in subclasses look up the
        // active network; a null NetworkInfo means no active network at all.
        if (checkNetwork()) {
            NetworkInfo network = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                ToastHelper.show(this, R.string.network_unavailable);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registerEventBusTag really registered, matching the single
        // register call made for the first tag.
        if (!eventBusTags.isEmpty()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public LoginViewModel getViewModel() {
        // ViewModelProvider keeps one instance per activity, so every call returns the same
        // LoginViewModel for this screen's lifetime.
        return new ViewModelProvider(this).get(LoginViewModel.class);
    }

    public void registerEventBusTag(String tag) {
        // EventBus throws if the same subscriber registers twice, so only the first tag registers;
        // later tags are just added to the list.
        if (eventBusTags.isEmpty()) {
            EventBus.getDefault().register(this);
        }
        eventBusTags.add(tag);
    }

    /**
     * Returns the live list, not a copy; adding to it or clearing it changes what onDestroy
     * decides.
     */
    public List<String> getEventBusTags() {
        return eventBusTags;
    }

    /**
     * Gives the class a subscriber method, which EventBus.register requires; events arrive on the
     * main thread and are ignored unless a subclass overrides this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
    }

    /** Whether the screen tells at its start that there is no network. */
    protected boolean checkNetwork() {
        return false;
    }

    @Override
    public void closePage() {
        finishSafely();
    }

    @Override
    public void onLogoutStart() {
        showProgress();
    }

    @Override
    public void onLogoutFinish() {
        hiddenProgress();
    }
}
