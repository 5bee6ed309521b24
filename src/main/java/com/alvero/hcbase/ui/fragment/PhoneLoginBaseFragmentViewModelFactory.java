/*
 * Supplies the default ViewModelProvider.Factory of the fragment's host activity, used as the
 * factory for the shared LoginViewModel in PhoneLoginBaseFragment. As a zero-argument function
 * object, it looks up the activity only when the lazy view model is first created.
 */
package com.alvero.hcbase.ui.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhoneLoginBaseFragmentViewModelFactory extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment $this_activityViewModels;

    public PhoneLoginBaseFragmentViewModelFactory(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ComponentActivity activity = this.$this_activityViewModels.requireActivity();
        return activity.getDefaultViewModelProviderFactory();
    }
}
