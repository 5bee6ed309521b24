/*
 * Shows a form where the user enters an email address and a verification code, then binds that
 * email to the current account. onCreateView inflates the binding, gets a LoginViewModel and runs
 * initView, initListener and initObserver in that order. The send-code button checks the email,
 * starts the CountdownHandler, shows a captcha and passes its result to the view model. The
 * captcha-result observer marks the captcha as shown and clicks the send-code button again. The
 * submit button checks both inputs, calls AccountService.bindEmail and, on success, finishes the
 * hosting activity.
 */
package com.alvero.hcbase.ui.fragment;

import aa.ThemeColorResolver;
import aa.ThemeManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ba.LoginTheme;

import com.alvero.hcbase.ui.BaseCompatActivity;

import com.alvero.hcbase.databinding.AddSecurityEmailBinding;

import event.Event;

import ha.CaptchaHelper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.alvero.hcbase.R;
import k9.ThemeColorKeys;

import user.UserManager;
import l9.AccountService;

import m9.ErrorCodes;

import oa.CountdownHandler;
import util.ToastHelper;
import oa.FormValidator;
import util.PasswordVisibilityHelper;

import viewmodel.LoginViewModel;

import kotlin.Unit;

import y9.ErrorMessageResolver;

public final class AddSecurityEmailFragment extends BaseCompatFragment {
    public static final Companion Companion = new Companion(null);
    private AddSecurityEmailBinding binding;
    private int currentSecond;
    /**
     * Created in initListener around the send-code button's text view, so it stays null until
     * onCreateView has run; the button handler and the captcha observer both send it empty message
     * 0.
     */
    private CountdownHandler handler;
    /**
     * Stays false until the captcha observer sees a result with content; the send-code handler
     * passes its negation to CaptchaHelper.show, so the first request passes true and later ones
     * pass false.
     */
    private boolean hasShowTCaptchaDialog;
    /**
     * Assigned in onCreateView before initObserver runs, which needs it to subscribe to
     * captchaResult.
     */
    LoginViewModel viewModel;
    /**
     * Created in initInputView; both click handlers read the email and the code from it, so they
     * return or toast early if it is still null.
     */
    private PasswordVisibilityHelper viewShowHideHelper;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AddSecurityEmailFragment newInstance() {
            return new AddSecurityEmailFragment();
        }
    }

    /**
     * Called last from initView, after the toolbar and title are set, so the binding is already in
     * place.
     */
    private final void initInputView() {
        AddSecurityEmailBinding addSecurityEmailBinding = this.binding;
        if (addSecurityEmailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding = null;
        }
        addSecurityEmailBinding.emailEdit.setSelection(0);
        this.viewShowHideHelper = new PasswordVisibilityHelper();
        PasswordVisibilityHelper passwordVisibilityHelper = this.viewShowHideHelper;
        AddSecurityEmailBinding addSecurityEmailBinding2 = this.binding;
        if (addSecurityEmailBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding2 = null;
        }
        EditText editText2 = addSecurityEmailBinding2.emailEdit;
        AddSecurityEmailBinding addSecurityEmailBinding3 = this.binding;
        if (addSecurityEmailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding3 = null;
        }
        ImageView imageView = addSecurityEmailBinding3.emailIcon;
        AddSecurityEmailBinding addSecurityEmailBinding4 = this.binding;
        if (addSecurityEmailBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding4 = null;
        }
        EditText editText3 = addSecurityEmailBinding4.codeEdit;
        AddSecurityEmailBinding addSecurityEmailBinding5 = this.binding;
        if (addSecurityEmailBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding5 = null;
        }
        // The listener, left out, takes its default value.
        passwordVisibilityHelper.bind(editText2, imageView, editText3, null, null, addSecurityEmailBinding5.submitButton);
        AddSecurityEmailBinding addSecurityEmailBinding6 = this.binding;
        if (addSecurityEmailBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding6 = null;
        }
        // The keyboard is asked for here even though initView has just made both edits
        // unfocusable; onActivityCreated makes them focusable again later.
        showKeyboard(addSecurityEmailBinding6.emailEdit);
    }

    /**
     * The CountdownHandler is built between the two setOnClickListener calls, but no click can
     * arrive before onCreateView returns, so the send-code handler finds it set.
     */
    private final void initListener() {
        AddSecurityEmailBinding addSecurityEmailBinding = this.binding;
        AddSecurityEmailBinding addSecurityEmailBinding2 = null;
        if (addSecurityEmailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding = null;
        }
        addSecurityEmailBinding.sendCodeButton.setOnClickListener(view -> initListener$lambda$2(this, view));
        AddSecurityEmailBinding addSecurityEmailBinding3 = this.binding;
        if (addSecurityEmailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            addSecurityEmailBinding2 = addSecurityEmailBinding3;
        }
        TextView textView = addSecurityEmailBinding2.sendCodeButton;
        this.handler = new CountdownHandler(textView);
        AddSecurityEmailBinding addSecurityEmailBinding4 = this.binding;
        if (addSecurityEmailBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding4 = null;
        }
        addSecurityEmailBinding4.submitButton.setOnClickListener(view -> initListener$lambda$3(this, view));
        AddSecurityEmailBinding addSecurityEmailBinding5 = this.binding;
        if (addSecurityEmailBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            addSecurityEmailBinding2 = addSecurityEmailBinding5;
        }
    }

    /**
     * Both edits start unfocusable. onActivityCreated$lambda$0 restores focusability 200 ms after
     * the activity is created.
     */
    private final void initView() {
        AddSecurityEmailBinding addSecurityEmailBinding = this.binding;
        AddSecurityEmailBinding addSecurityEmailBinding2 = null;
        if (addSecurityEmailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding = null;
        }
        initMojiToolbar(addSecurityEmailBinding.toolbar);
        AddSecurityEmailBinding addSecurityEmailBinding3 = this.binding;
        if (addSecurityEmailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding3 = null;
        }
        addSecurityEmailBinding3.emailEdit.setFocusable(false);
        AddSecurityEmailBinding addSecurityEmailBinding4 = this.binding;
        if (addSecurityEmailBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding4 = null;
        }
        addSecurityEmailBinding4.codeEdit.setFocusable(false);
        AddSecurityEmailBinding addSecurityEmailBinding5 = this.binding;
        if (addSecurityEmailBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            addSecurityEmailBinding2 = addSecurityEmailBinding5;
        }
        TextView textView = addSecurityEmailBinding2.titleText;
        // The title depends on whether the account already has an email
        CharSequence email = UserManager.INSTANCE.getService().getEmail();
        textView.setText(getText((email == null || email.length() == 0 ? 1 : 0) != 0 ? R.string.addSecurityEmailTitle : R.string.changeSecurityEmailTitle));
        initInputView();
    }

    /**
     * Send-code click handler. It does nothing without a host activity, then checks the typed
     * email in a fixed order: empty gives toast 0, a phone-like value gives toast 8, and any other
     * non-email gives toast 9. For example, "abc" fails both isEmail and isPhone and shows toast
     * 9. Only a value that passes isEmail starts the countdown and the captcha.
     */
    private static final void initListener$lambda$2(AddSecurityEmailFragment addSecurityEmailFragment, View view) {
        Intrinsics.checkNotNullParameter(addSecurityEmailFragment, "this$0");
        BaseCompatActivity baseCompatActivity = addSecurityEmailFragment.getBaseCompatActivity();
        if (baseCompatActivity == null) {
            return;
        }
        PasswordVisibilityHelper passwordVisibilityHelper = addSecurityEmailFragment.viewShowHideHelper;
        final String firstInput = passwordVisibilityHelper == null ? null : passwordVisibilityHelper.getFirstInput();
        if (firstInput == null || firstInput.length() == 0) {
            ToastHelper.show(baseCompatActivity, 0, false);
        } else if (!FormValidator.isEmail(firstInput)) {
            if (FormValidator.isPhone(firstInput)) {
                ToastHelper.show(baseCompatActivity, 8, false);
            } else {
                ToastHelper.show(baseCompatActivity, 9, false);
            }
        } else {
            CountdownHandler countdownHandler = addSecurityEmailFragment.handler;
            if (countdownHandler != null) {
                // The countdown is started before the captcha is shown, so it runs whether or not
                // the captcha is completed.
                countdownHandler.sendEmptyMessage(0);
            }
            // The captcha result is sent along with the email to request the code
            CaptchaHelper.show(baseCompatActivity, !addSecurityEmailFragment.hasShowTCaptchaDialog, captcha -> {
                LoginViewModel viewModel = addSecurityEmailFragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    viewModel = null;
                }
                // The email is the value checked at click time, captured before the captcha
                // callback runs, so edits made while the captcha is open do not change what is
                // sent.
                viewModel.sendSecurityEmailCode(firstInput, captcha);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Submit click handler. It hides the keyboard, then applies the same email checks as the
     * send-code handler. Next it rejects an empty code with toast 33. Only when both inputs pass
     * does it show progress and call bindEmail.
     */
    private static final void initListener$lambda$3(AddSecurityEmailFragment addSecurityEmailFragment, View view) {
        String secondInput;
        Intrinsics.checkNotNullParameter(addSecurityEmailFragment, "this$0");
        addSecurityEmailFragment.hideSoftKeyboard();
        PasswordVisibilityHelper passwordVisibilityHelper = addSecurityEmailFragment.viewShowHideHelper;
        final String firstInput = passwordVisibilityHelper == null ? null : passwordVisibilityHelper.getFirstInput();
        if (firstInput == null || firstInput.length() == 0) {
            ToastHelper.show(addSecurityEmailFragment.getBaseCompatActivity(), 0, false);
            return;
        }
        if (!FormValidator.isEmail(firstInput)) {
            if (FormValidator.isPhone(firstInput)) {
                ToastHelper.show(addSecurityEmailFragment.getBaseCompatActivity(), 8, false);
            } else {
                ToastHelper.show(addSecurityEmailFragment.getBaseCompatActivity(), 9, false);
            }
        } else {
            PasswordVisibilityHelper passwordVisibilityHelper2 = addSecurityEmailFragment.viewShowHideHelper;
            if (passwordVisibilityHelper2 == null) {
                secondInput = null;
            } else {
                secondInput = passwordVisibilityHelper2.getSecondInput();
            }
            boolean isEmpty = true;
            if (secondInput != null && secondInput.length() != 0) {
                isEmpty = false;
            }
            if (isEmpty) {
                ToastHelper.show(addSecurityEmailFragment.getBaseCompatActivity(), 33, false);
                return;
            }
            BaseCompatActivity baseCompatActivity = addSecurityEmailFragment.getBaseCompatActivity();
            if (baseCompatActivity != null) {
                baseCompatActivity.showProgress();
            }
            // The code is read from the helper a second time for the call rather than reusing the
            // value just checked.
            AccountService service = UserManager.INSTANCE.getService();
            PasswordVisibilityHelper passwordVisibilityHelper3 = addSecurityEmailFragment.viewShowHideHelper;
            service.bindEmail(firstInput, passwordVisibilityHelper3 != null ? passwordVisibilityHelper3.getSecondInput() : null, new AccountService.Callback() {
                @Override
                public void onFail(int code) {
                    BaseCompatActivity baseCompatActivity2;
                    // Both callbacks return at once if the activity is already destroyed, so they
                    // touch neither the progress indicator nor toasts on a dead screen.
                    if (addSecurityEmailFragment.isActivityDestroyed()) {
                        return;
                    }
                    BaseCompatActivity baseCompatActivity3 = addSecurityEmailFragment.getBaseCompatActivity();
                    if (baseCompatActivity3 != null) {
                        baseCompatActivity3.hiddenProgress();
                    }
                    ErrorMessageResolver errorMessageResolver = ErrorMessageResolver.INSTANCE;
                    // The service code is resolved with ErrorCodes.getCode(-1) as the second
                    // argument. If no message comes back, the generic toast 23 is shown; otherwise
                    // the resolved text is shown.
                    String message = errorMessageResolver.resolve(code, ErrorCodes.INSTANCE.getCode(-1));
                    if (message == null) {
                        baseCompatActivity2 = addSecurityEmailFragment.getBaseCompatActivity();
                        ToastHelper.show(baseCompatActivity2, 23, false);
                        return;
                    }
                    addSecurityEmailFragment.showToast(message);
                }

                @Override
                public void onSuccess() {
                    BaseCompatActivity baseCompatActivity2;
                    if (addSecurityEmailFragment.isActivityDestroyed()) {
                        return;
                    }
                    BaseCompatActivity baseCompatActivity3 = addSecurityEmailFragment.getBaseCompatActivity();
                    if (baseCompatActivity3 != null) {
                        baseCompatActivity3.hiddenProgress();
                    }
                    // On success the toast is shown before the activity is finished, and finishing
                    // removes this fragment with it.
                    addSecurityEmailFragment.showToast(R.string.bindEmailSuccess);
                    baseCompatActivity2 = addSecurityEmailFragment.getBaseCompatActivity();
                    if (baseCompatActivity2 != null) {
                        baseCompatActivity2.finish();
                    }
                }
            });
        }
    }

    @Override
    protected void loadTheme() {
        super.loadTheme();
        View view = getView();
        if (view != null) {
            view.setBackground(ThemeManager.INSTANCE.getBackground());
        }
        LoginTheme loginTheme = ThemeManager.INSTANCE.getTheme("login_theme", LoginTheme.class);
        AddSecurityEmailBinding addSecurityEmailBinding = this.binding;
        AddSecurityEmailBinding addSecurityEmailBinding2 = null;
        if (addSecurityEmailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding = null;
        }
        addSecurityEmailBinding.titleText.setTextColor(loginTheme.getTextColor());
        AddSecurityEmailBinding addSecurityEmailBinding3 = this.binding;
        if (addSecurityEmailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding3 = null;
        }
        addSecurityEmailBinding3.emailEdit.setTextColor(loginTheme.getTextColor());
        AddSecurityEmailBinding addSecurityEmailBinding4 = this.binding;
        if (addSecurityEmailBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding4 = null;
        }
        addSecurityEmailBinding4.codeEdit.setTextColor(loginTheme.getTextColor());
        AddSecurityEmailBinding addSecurityEmailBinding5 = this.binding;
        if (addSecurityEmailBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding5 = null;
        }
        addSecurityEmailBinding5.emailLine.setBackgroundColor(loginTheme.getBackgroundColor());
        AddSecurityEmailBinding addSecurityEmailBinding6 = this.binding;
        if (addSecurityEmailBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding6 = null;
        }
        addSecurityEmailBinding6.codeLine.setBackgroundColor(loginTheme.getBackgroundColor());
        AddSecurityEmailBinding addSecurityEmailBinding7 = this.binding;
        if (addSecurityEmailBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding7 = null;
        }
        addSecurityEmailBinding7.dividerLine.setBackgroundColor(ThemeColorResolver.INSTANCE.resolve(ThemeColorKeys.DIVIDER));
        AddSecurityEmailBinding addSecurityEmailBinding8 = this.binding;
        if (addSecurityEmailBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            addSecurityEmailBinding2 = addSecurityEmailBinding8;
        }
        addSecurityEmailBinding2.sendCodeButton.setTextColor(loginTheme.getTextColor());
    }

    /**
     * Undoes the setFocusable(false) calls in initView. Both setFocusable and
     * setFocusableInTouchMode are restored so the edits can take focus from a touch.
     */
    private static final void onActivityCreated$lambda$0(AddSecurityEmailFragment addSecurityEmailFragment) {
        Intrinsics.checkNotNullParameter(addSecurityEmailFragment, "this$0");
        AddSecurityEmailBinding addSecurityEmailBinding = addSecurityEmailFragment.binding;
        AddSecurityEmailBinding addSecurityEmailBinding2 = null;
        if (addSecurityEmailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding = null;
        }
        addSecurityEmailBinding.emailEdit.setFocusable(true);
        AddSecurityEmailBinding addSecurityEmailBinding3 = addSecurityEmailFragment.binding;
        if (addSecurityEmailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding3 = null;
        }
        addSecurityEmailBinding3.emailEdit.setFocusableInTouchMode(true);
        AddSecurityEmailBinding addSecurityEmailBinding4 = addSecurityEmailFragment.binding;
        if (addSecurityEmailBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding4 = null;
        }
        addSecurityEmailBinding4.codeEdit.setFocusable(true);
        AddSecurityEmailBinding addSecurityEmailBinding5 = addSecurityEmailFragment.binding;
        if (addSecurityEmailBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            addSecurityEmailBinding2 = addSecurityEmailBinding5;
        }
        addSecurityEmailBinding2.codeEdit.setFocusableInTouchMode(true);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        AddSecurityEmailBinding addSecurityEmailBinding = this.binding;
        if (addSecurityEmailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding = null;
        }
        // The inputs only become focusable after a short delay
        addSecurityEmailBinding.emailEdit.postDelayed(() -> onActivityCreated$lambda$0(this), 200L);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        AddSecurityEmailBinding inflate = AddSecurityEmailBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        // The provider is scoped to this fragment, so the LoginViewModel lives as long as the
        // fragment, not the activity.
        ViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).…ityViewModel::class.java)");
        this.viewModel = (LoginViewModel) viewModel;
        initView();
        initListener();
        initObserver();
        AddSecurityEmailBinding addSecurityEmailBinding = this.binding;
        if (addSecurityEmailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addSecurityEmailBinding = null;
        }
        return addSecurityEmailBinding.getRoot();
    }

    /**
     * Subscribes with the view lifecycle owner, so updates stop when the fragment's view is
     * destroyed.
     */
    private final void initObserver() {
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            loginViewModel = null;
        }
        LiveData<Event<Boolean>> captchaResult = loginViewModel.captchaResult();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Only an event whose content is non-null acts. It sets the captcha flag, resets
        // currentSecond to 0 and sends the handler message 0. Then it clicks the send-code button,
        // which reruns that handler's checks and now passes false to CaptchaHelper.show.
        Function1<Event<Boolean>, Unit> captchaObserver = event -> {
            if (event.getContent() != null) {
                AddSecurityEmailFragment addSecurityEmailFragment = this;
                addSecurityEmailFragment.setHasShowTCaptchaDialog(true);
                addSecurityEmailFragment.currentSecond = 0;
                CountdownHandler handler = addSecurityEmailFragment.getHandler();
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                AddSecurityEmailBinding addSecurityEmailBinding = addSecurityEmailFragment.binding;
                if (addSecurityEmailBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    addSecurityEmailBinding = null;
                }
                addSecurityEmailBinding.sendCodeButton.performClick();
            }
            return Unit.INSTANCE;
        };
        // The Kotlin function is wrapped so it can serve as the LiveData observer; each emitted
        // value is passed straight to it.
        captchaResult.observe(viewLifecycleOwner, value -> initObserver$lambda$4(captchaObserver, value));
    }

    private static final void initObserver$lambda$4(Function1 observer, Object value) {
        Intrinsics.checkNotNullParameter(observer, "$tmp0");
        observer.invoke(value);
    }

    /**
     * Read by the captcha observer; it returns null until initListener has run.
     */
    public final CountdownHandler getHandler() {
        return this.handler;
    }

    public final boolean getHasShowTCaptchaDialog() {
        return this.hasShowTCaptchaDialog;
    }

    public final void setHandler(CountdownHandler countdownHandler) {
        this.handler = countdownHandler;
    }

    /**
     * Set to true by the captcha observer; it is never reset to false in this class.
     */
    public final void setHasShowTCaptchaDialog(boolean hasShowTCaptchaDialog) {
        this.hasShowTCaptchaDialog = hasShowTCaptchaDialog;
    }
}
