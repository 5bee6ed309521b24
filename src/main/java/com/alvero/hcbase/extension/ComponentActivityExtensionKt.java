/*
 * Registers a one-shot activity-result handler under a new key, launches the intent, and releases
 * the registration after the first result or when the activity is destroyed, whichever comes
 * first. It uses the registry overload without a lifecycle owner, which AndroidX allows at any
 * point in the activity's life but which must be unregistered by hand. The result callback and the
 * lifecycle observer share the launcher through a mutable holder and each removes the other's hook
 * when it runs.
 */
package com.alvero.hcbase.extension;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Ref;

import java.util.concurrent.atomic.AtomicInteger;

public final class ComponentActivityExtensionKt {

    /**
     * Shared by every call in the process, so each registration gets a distinct key and concurrent
     * requests do not replace one another in the registry.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger();

    private static String nextRequestKey() {
        // Keys run in call order, with suffix 0 on the first call, then 1, and so on.
        return "activity_rq#after_started" + requestCounter.getAndIncrement();
    }

    public static void launchForActivityResultAfterStarted(@NonNull final ComponentActivity activity, @NonNull final Intent intent,
                                                           @NonNull final ActivityResultCallback<ActivityResult> callback) {

        // The callbacks are built before register returns, so they read the launcher through this
        // holder and check it for null.
        final Ref.ObjectRef<ActivityResultLauncher<Intent>> launcher = new Ref.ObjectRef<>();

        // Releases the registration if the activity is destroyed before a result arrives.
        final LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (launcher.element != null) {
                        launcher.element.unregister();
                    }
                    activity.getLifecycle().removeObserver(this);
                }
            }
        };

        launcher.element = activity.getActivityResultRegistry().register(nextRequestKey(), new ActivityResultContracts.StartActivityForResult(), result -> {
            callback.onActivityResult(result);

            if (launcher.element != null) {
                launcher.element.unregister();
            }

            // Removing the observer here stops ON_DESTROY from unregistering a second time.
            activity.getLifecycle().removeObserver(observer);
        });

        // Lifecycle observers must be added on the main thread; the observer goes in before launch
        // so destruction during the launched activity still cleans up.
        activity.runOnUiThread(() -> {
            activity.getLifecycle().addObserver(observer);
            launcher.element.launch(intent);
        });
    }
}
