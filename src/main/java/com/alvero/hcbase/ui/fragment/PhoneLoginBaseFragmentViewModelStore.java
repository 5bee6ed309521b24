/*
 * Supplies the host activity's ViewModelStore, so the LoginViewModel in PhoneLoginBaseFragment is
 * kept per activity rather than per fragment. The lookup happens only when invoked, on first
 * access of the lazy view model.
 */
package com.alvero.hcbase.ui.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhoneLoginBaseFragmentViewModelStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment $this_activityViewModels;

    public PhoneLoginBaseFragmentViewModelStore(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        ComponentActivity activity = this.$this_activityViewModels.requireActivity();
        return activity.getViewModelStore();
    }
}
