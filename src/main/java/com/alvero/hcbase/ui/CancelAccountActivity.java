/*
 * Runs the account deletion page. The delete button stays unclickable until the agreement box is
 * checked. Clicking it then opens a confirm dialog that only its own buttons can close, with a
 * CancelCountdownTimer bound to its positive button. Confirming calls the cloud deleteUser API; on
 * success local user data is cleared and logout begins, and the page, registered as a UserManager
 * logout listener, is finished through closePage. Cancelling stops the timer and unchecks the box,
 * which disables the button again, and loadTheme styles text, icons and content for light or night
 * mode.
 */
package com.alvero.hcbase.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.parse.ParseException;

import config.AppConfig;
import aa.ThemeManager;

import ba.LoginTheme;

import c8.ApiResponse;
import c8.ResponseCallback;

import com.alvero.hcbase.databinding.CancelAccountBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;

import com.alvero.hcbase.R;

import user.UserManager;

import util.ToastHelper;

import link.LinkUtils;

import qa.CancelCountdownTimer;

import ra.ConfirmDialog;

import y9.CloudManager;

/**
 * 注销账号
 */
@Route(path = "/CancelAccount/CancelAccountActivity")
public final class CancelAccountActivity extends BaseCompatActivity implements UserManager.LogoutListener {
    /**
     * View binding set in onCreate and read by every handler; each read throws if it has not been
     * set yet.
     */
    private CancelAccountBinding binding;
    /**
     * Countdown for the confirm button of the current dialog. Each showCancelDialog call replaces
     * it and either dialog button stops it. It stays null until the dialog first opens, which is
     * why every use checks for null.
     */
    private CancelCountdownTimer timer;

    /**
     * Registers this page with UserManager so that closePage can finish it after logout;
     * onDestroy undoes the registration.
     */
    private final void setupListeners() {
        UserManager.INSTANCE.register(this);
        CancelAccountBinding binding1 = this.binding;
        CancelAccountBinding binding2 = null;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }
        // A click only opens the confirm dialog; the account is deleted only from the dialog's
        // confirm button.
        binding1.deleteButton.setOnClickListener(button -> {
            onDeleteButtonClick(this, button);
        });
        CancelAccountBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        // The button starts unclickable, so clicks do nothing until the agree box is checked. Only
        // clickability is set here; the alpha changes only once the box is toggled.
        binding3.deleteButton.setClickable(false);
        CancelAccountBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding2 = binding4;
        }
        // Toggling this box is the only place in this page that makes the delete button clickable
        // again.
        binding2.agreeCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onAgreeCheckedChanged(this, compoundButton, isChecked);
        });
    }

    private static final void onDeleteButtonClick(CancelAccountActivity cancelAccountActivity, View view) {
        Intrinsics.checkNotNullParameter(cancelAccountActivity, "this$0");
        cancelAccountActivity.showCancelDialog();
    }

    /**
     * Keeps the delete button in step with the box: checked gives clickable at alpha 1.0,
     * unchecked gives unclickable at alpha 0.2. It also runs when onDialogCancel unchecks the box.
     */
    private static final void onAgreeCheckedChanged(CancelAccountActivity cancelAccountActivity, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(cancelAccountActivity, "this$0");
        CancelAccountBinding binding1 = cancelAccountActivity.binding;
        CancelAccountBinding binding2 = null;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }
        binding1.deleteButton.setClickable(isChecked);
        CancelAccountBinding binding3 = cancelAccountActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding2 = binding3;
        }
        binding2.deleteButton.setAlpha(isChecked ? 1.0f : 0.2f);
    }

    /**
     * Builds a fresh dialog on every click. Back presses and outside touches cannot close it, so
     * it ends only through the negative or positive button, and both of them stop the timer.
     */
    private final void showCancelDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setup();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.cancel_account_dialog_title);
        dialog.setMessage(R.string.cancel_account_dialog_message);
        dialog.setNegativeListener(view -> {
            onDialogCancel(this, dialog, view);
        });
        dialog.getNegativeButton().setTextColor(ContextCompat.getColor(this, R.color.dialog_negative_text));
        dialog.getPositiveButton().setTextColor(ContextCompat.getColor(this, R.color.dialog_positive_text));
        dialog.setPositiveButton(R.string.cancel_account_confirm, view -> {
            onDialogConfirm(this, dialog, view);
        });
        TextView textView = dialog.getPositiveButton();
        Intrinsics.checkNotNullExpressionValue(textView, "dialog.btn_pos");
        // The timer gets the positive button, the confirm label and the countdown string, with the
        // values 5040 and 1000. It replaces any timer left from an earlier dialog.
        this.timer = new CancelCountdownTimer(5040L, 1000L, textView, getString(R.string.cancel_account_confirm), getString(R.string.cancel_account_countdown));
        CancelCountdownTimer countdownTimer = this.timer;
        if (countdownTimer != null) {
            countdownTimer.setColors(R.color.dialog_positive_text, R.color.dialog_negative_text);
        }
        dialog.show();
        CancelCountdownTimer countdownTimer2 = this.timer;
        if (countdownTimer2 != null) {
            countdownTimer2.start();
        }
    }

    /**
     * Backing out resets the page. Unchecking the agree box fires onAgreeCheckedChanged, which
     * makes the delete button unclickable and dims it to 0.2, so the user must agree again before
     * reopening the dialog.
     */
    private static final void onDialogCancel(CancelAccountActivity cancelAccountActivity, ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(cancelAccountActivity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        CancelCountdownTimer countdownTimer = cancelAccountActivity.timer;
        if (countdownTimer != null) {
            countdownTimer.stopTimer();
        }
        CancelAccountBinding binding1 = cancelAccountActivity.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }
        binding1.agreeCheckBox.setChecked(false);
        dialog.dismiss();
    }

    /**
     * The delete request is asynchronous, so the timer is stopped and the dialog dismissed while
     * the request is still running. The progress indicator shown by deleteAccount covers the wait.
     */
    private static final void onDialogConfirm(CancelAccountActivity cancelAccountActivity, ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(cancelAccountActivity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        cancelAccountActivity.deleteAccount();
        CancelCountdownTimer countdownTimer = cancelAccountActivity.timer;
        if (countdownTimer != null) {
            countdownTimer.stopTimer();
        }
        dialog.dismiss();
    }

    /**
     * Sends an empty parameter map; the server identifies the user on its own. On failure the
     * progress indicator is hidden, the failure tip shows, and the page stays open.
     */
    private final void deleteAccount() {
        showProgress();
        HashMap<String, Object> params = new HashMap<>();
        // onStart does nothing and the ParseException argument is never read, so the outcome
        // depends only on response.isSuccess().
        CloudManager.getInstance().getCloudApi().deleteUser(params, new ResponseCallback<HashMap<String, Object>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(ApiResponse<HashMap<String, Object>> response, ParseException parseException) {
                Intrinsics.checkNotNullParameter(response, "response");
                CancelAccountActivity.this.hiddenProgress();
                // On success this method does not finish the page; it starts logout, and the page
                // closes through closePage, the listener hook.
                if (response.isSuccess()) {
                    UserManager accountManager = UserManager.INSTANCE;
                    accountManager.clearLocalData();
                    accountManager.logout();
                } else {
                    ToastHelper.show(CancelAccountActivity.this, 23, false);
                }
            }
        });
    }

    /**
     * Logout-listener hook that ends the page. If the activity is already destroyed the call is
     * ignored.
     */
    @Override
    public void closePage() {
        if (isDestroyed()) {
            return;
        }
        finish();
    }

    /**
     * Colours, icons and the content background switch between light and dark variants according
     * to ThemeManager.isNightMode().
     */
    @Override
    public void loadTheme() {
        // The base theme runs first; then this page's root background and its own views are
        // overridden.
        super.loadTheme();
        ThemeManager themeManager = ThemeManager.INSTANCE;
        setRootBackground(themeManager.getBackground());
        // Title and subtitle take their text colour from the login_theme object, not from the
        // night-mode flag.
        LoginTheme loginTheme = themeManager.getTheme("login_theme", LoginTheme.class);
        CancelAccountBinding binding1 = this.binding;
        CancelAccountBinding binding2 = null;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }
        binding1.titleText.setTextColor(loginTheme.getTextColor());
        CancelAccountBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.subtitleText.setTextColor(loginTheme.getTextColor());
        CancelAccountBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.iconPrimary.setImageResource(themeManager.isNightMode() ? R.drawable.icon_primary_dark : R.drawable.icon_primary);
        CancelAccountBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        binding5.iconQuaternary.setImageResource(themeManager.isNightMode() ? R.drawable.icon_quaternary_dark : R.drawable.icon_quaternary);
        CancelAccountBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        binding6.iconTertiary.setImageResource(themeManager.isNightMode() ? R.drawable.icon_tertiary_dark : R.drawable.icon_tertiary);
        CancelAccountBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        binding7.iconSecondary.setImageResource(themeManager.isNightMode() ? R.drawable.icon_secondary_dark : R.drawable.icon_secondary);
        CancelAccountBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding8 = null;
        }
        binding8.contentView.setBackgroundResource(themeManager.isNightMode() ? R.drawable.content_bg_dark : R.drawable.content_bg);
        // The body is an HTML string resource picked per mode; for example, night mode uses
        // cancel_account_page_content_dark. It is parsed in legacy HTML mode before it is shown.
        String content = getString(themeManager.isNightMode() ? R.string.cancel_account_page_content_dark : R.string.cancel_account_page_content);
        Intrinsics.checkNotNullExpressionValue(content, "if (isNightMode()) g…cel_account_page_content)");
        CancelAccountBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding2 = binding9;
        }
        binding2.contentView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    protected boolean isImmerseBarEnable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be in place before setDefaultContentView and setupListeners, which both
        // use it.
        CancelAccountBinding inflated = CancelAccountBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        setDefaultContentView(inflated.getRoot(), true);
        LinkUtils.Companion linkFormatter = LinkUtils.Companion;
        String termsUrl = AppConfig.getInstance().getTermsOfUseUrl();
        Intrinsics.checkNotNullExpressionValue(termsUrl, "getInstance().termsOfUseUrl");
        String protocolTemplate = getString(R.string.cancel_account_user_protocol);
        Intrinsics.checkNotNullExpressionValue(protocolTemplate, "getString(R.string.cancel_account_user_protocol)");
        // The agreement text is built in two steps. The app name fills the protocol template to
        // make the link label. That label, wrapped as an HTML link to the terms-of-use URL, then
        // fills cancel_account_protocol. For example, a template of "%s Terms" with app name
        // "Notes" gives the label "Notes Terms".
        String protocolLabel = String.format(protocolTemplate, Arrays.copyOf(new Object[]{AppUtils.getAppName()}, 1));
        Intrinsics.checkNotNullExpressionValue(protocolLabel, "format(this, *args)");
        String protocol = getString(R.string.cancel_account_protocol, new Object[]{linkFormatter.toHtmlLink(termsUrl, protocolLabel)});
        Intrinsics.checkNotNullExpressionValue(protocol, "getString(R.string.cance…(AppUtils.getAppName())))");
        CancelAccountBinding binding1 = this.binding;
        CancelAccountBinding binding2 = null;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }
        binding1.protocolText.setText(Html.fromHtml(protocol, Html.FROM_HTML_MODE_LEGACY));
        CancelAccountBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding2 = binding3;
        }
        // LinkMovementMethod makes the link inside the parsed HTML respond to taps; without it the
        // text would show but tapping would do nothing.
        binding2.protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        // Listeners are attached last, after the binding they read has been set.
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.INSTANCE.unregister(this);
    }

    /**
     * Nothing happens at logout start or finish; the page is ended by closePage.
     */
    @Override
    public void onLogoutFinish() {
    }

    @Override
    public void onLogoutStart() {
    }
}
