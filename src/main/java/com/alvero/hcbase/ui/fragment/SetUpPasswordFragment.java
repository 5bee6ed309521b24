/*
 * Sets up the new-password page's toolbar according to isFromLogin and sends the chosen password
 * to the account service. When the page is opened from login, the toolbar subtext becomes a grey
 * skip link that finishes the activity, and the back view is hidden. Otherwise the back view is
 * shown and forwards to the activity's onBackPressed. doSubmitClick calls setPassword, and each
 * callback hides the progress and shows a toast, finishing the activity only on success.
 */
package com.alvero.hcbase.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;

import com.alvero.hcbase.R;

import l9.AccountService;
import user.UserManager;

import util.ToastHelper;

/**
 * 设置新密码的页面
 */
@Route(path = "/HCAccount/SetupPasswordFragment")
public final class SetUpPasswordFragment extends BaseSetUpPasswordFragment {
    /**
     * Chooses the skip mode or the back mode in initMojiToolbar, and also selects the tips text.
     */
    @Autowired(name = "FROM_LOGIN")
    public boolean isFromLogin = false;

    @Override
    protected void initMojiToolbar(@NonNull MojiToolbar mojiToolbar) {
        super.initMojiToolbar(mojiToolbar);
        getBinding().tipsView.setText(getText(isFromLogin ? R.string.hcacc_skipNow : R.string.hcacc_has_set_password));
        // This reference is taken before setSubText runs, and the skip listener is attached to it.
        TextView subText = mojiToolbar.getSubText();
        if (isFromLogin) {
            mojiToolbar.setSubText(getString(R.string.hcacc_zidingyichengshi));
            mojiToolbar.getSubText().setTextColor(Color.parseColor("#acacac"));
            subText.setOnClickListener(view -> {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
            // In skip mode the back view is hidden, so the subtext is the only way out.
            mojiToolbar.getBackView().setVisibility(View.GONE);
        } else {
            mojiToolbar.setBackOnclickListener(view -> {
                        ComponentActivity baseCompatActivity = getBaseCompatActivity();
                        if (baseCompatActivity != null) {
                            baseCompatActivity.onBackPressed();
                        }
                    }
            );
            mojiToolbar.getBackView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doSubmitClick(String password) {
        BaseCompatActivity compatActivity = getBaseCompatActivity();
        // Progress is shown only while an activity is attached; each callback below hides it.
        if (compatActivity != null) {
            compatActivity.showProgress();
        }
        UserManager.INSTANCE.getService().setPassword(password, new AccountService.Callback() {
            @Override
            public void onFail(int code) {
                // Returns before touching the UI once isActivityDestroyed reports true.
                if (isActivityDestroyed()) return;
                getBaseCompatActivity().hiddenProgress();
                // Failure shows toast 23 with false, keeps the page open and ignores the error
                // code.
                ToastHelper.show(getBaseCompatActivity(), 23, false);
            }

            @Override
            public void onSuccess() {
                // The same guard as onFail applies here: nothing runs once isActivityDestroyed is
                // true.
                if (isActivityDestroyed()) return;
                getBaseCompatActivity().hiddenProgress();
                // Success shows toast 27 with true, then closes the hosting activity.
                ToastHelper.show(getBaseCompatActivity(), 27, true);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
