/*
 * Base for phone-login screens that holds the selected country code, starting at "86", and a
 * LoginViewModel scoped to the host activity. The view model store, creation extras and factory
 * all come from requireActivity(), so fragments of the same activity share one instance. That
 * instance is created lazily on the first getViewModel call.
 */
package com.alvero.hcbase.ui.fragment;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import viewmodel.LoginViewModel;

public abstract class PhoneLoginBaseFragment extends BaseCompatFragment {

    /**
     * Subclasses return the number currently typed into their phone field.
     */
    public abstract String getPhoneNumber();

    private String countryCode = "86";

    /**
     * Evaluated on the first getValue; requireActivity throws if the fragment is not attached at
     * that point.
     */
    private final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LoginViewModel.class), new PhoneLoginBaseFragmentViewModelStore(this), () -> requireActivity().getDefaultViewModelCreationExtras(), new PhoneLoginBaseFragmentViewModelFactory(this));

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final LoginViewModel getViewModel() {
        return (LoginViewModel) this.viewModelDelegate.getValue();
    }
}
