/*
 * Edits one line of text passed in through the fragment arguments. The title and starting text
 * come from those arguments, and the toolbar OK button is enabled only while the field is
 * non-empty. On OK the edit type picks the path: type 1 saves the nickname and type 2 the brief
 * through the user repository, each after a length check and a comparison with the stored value,
 * and the activity finishes once the save succeeds. Any other type hands the text back to the
 * calling activity as an OK result and finishes it.
 */
package com.alvero.hcbase.ui.fragment;

import aa.ThemeManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ba.LoginTheme;

import api.ApiError;
import c8.ApiResponse;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.alvero.hcbase.R;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;

import java.util.HashMap;
import java.util.Objects;

import account.UserInfo;
import account.UserRepository;

import kotlin.Unit;

/**
 * 修改昵称和个人简介
 */
@Route(path = "/EditText/EditTextFragment")
public class EditTextFragment extends BaseCompatFragment {
    /**
     * Maximum length of the brief (edit type 2); longer text is refused with a toast and nothing
     * is sent.
     */
    private static final int PERSON_SIGNATURE_LIMIT = 30;

    /**
     * Maximum length of the nickname (edit type 1), so a 17-character nickname is refused before
     * any request.
     */
    private static final int NICK_NAME_LIMIT = 16;
    
    /**
     * Argument and result key for the edit type: 1 means nickname, 2 means brief, and anything
     * else returns the text to the caller.
     */
    public static final String KEY_EDIT_TYPE = "com.alvero.hcbase.EditTextFragment.EDIT_TYPE";

    /**
     * Key for the starting text in the arguments and for the edited text in the result Intent.
     */
    public static final String KEY_TEXT = "com.alvero.hcbase.EditTextFragment.TEXT";

    public static final String KEY_TITLE = "com.alvero.hcbase.EditTextFragment.TITLE";

    private TextView okView;

    private MojiToolbar toolbar;

    private EditText editText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_text, container, false);
        // 设置页面背景
        view.setBackground(ThemeManager.INSTANCE.getBackground());
        //toolbar
        toolbar = view.findViewById(R.id.toolbar);
        initMojiToolbar(toolbar);
        // 设置右上角 “OK”按钮
        toolbar.setRightText(getString(R.string.ok));
        // The OK button is the toolbar's sub text view; initView uses both okView and toolbar, so
        // it must run only after these lookups.
        okView = toolbar.getSubText();
        editText = view.findViewById(R.id.editText);
        LoginTheme loginTheme = ThemeManager.INSTANCE.getTheme("login_theme", LoginTheme.class);
        editText.setTextColor(loginTheme.getTextColor());
        // Wires the OK click, fills title and text from the arguments, and keeps the button state
        // in step with the field.
        initView();
        return view;
    }

    protected final void initView() {
        okView.setOnClickListener(view -> {
            if (isActivityDestroyed()) {
                return;
            }
            // Without arguments the type stays 0, and Bundle.getInt also yields 0 for a missing
            // key, so both cases take the return-as-result path below.
            int type = 0;
            Bundle args = getArguments();
            if (args != null) {
                type = args.getInt(KEY_EDIT_TYPE);
            }
            String text = editText.getText().toString();
            // 修改昵称和个人简介
            if (type == 1) {
                processNickNameOrBrief(text, true);
                return;
            }
            if (type == 2) {
                processNickNameOrBrief(text, false);
                return;
            }
            Intent data = new Intent();
            data.putExtra(KEY_TEXT, text);
            // The type extra is added only when arguments exist, so a caller without arguments
            // receives just the text.
            if (args != null) {
                data.putExtra(KEY_EDIT_TYPE, type);
            }
            BaseCompatActivity baseCompatActivity = getBaseCompatActivity();
            if (baseCompatActivity != null) {
                baseCompatActivity.setResult(Activity.RESULT_OK, data);
                baseCompatActivity.finish();
            }
        });

        Bundle bundle = getArguments();
        String title = "";
        String text = "";
        if (bundle != null) {
            title = bundle.getString(KEY_TITLE, "");
            text = bundle.getString(KEY_TEXT, "");
        }
        toolbar.setToolbarTitle(title);
        editText.setText(text);
        // Puts the cursor after the existing text.
        editText.setSelection(text.length());
        // The initial state is set here because the watcher is added afterwards and does not see
        // the setText call above; an empty starting text leaves OK disabled.
        setOkViewIsEnabled(text.length() > 0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setOkViewIsEnabled(s != null && s.length() > 0);
            }
        });
    }
    
    /**
     * The length check runs first, then the comparison with the stored value. With the nickname
     * limit of 16, a 17-character text only shows the toast, whose format string receives the
     * limit. Text equal to the saved value closes the screen without a request. Anything else is
     * sent as an update whose callback goes to processResponse.
     */
    private void processNickNameOrBrief(String text, boolean isNickName) {
        int limit;
        int toastText;
        if (isNickName) {
            limit = NICK_NAME_LIMIT;
        } else {
            limit = PERSON_SIGNATURE_LIMIT;
        }
        if (isNickName) {
            toastText = R.string.nickNameLimitToast;
        } else {
            toastText = R.string.briefLimitToast;
        }
        UserInfo userInfo = UserRepository.INSTANCE.getUserInfo();
        String savedValue;
        if (isNickName) {
            savedValue = userInfo.getNickName();
        } else {
            savedValue = userInfo.getBrief();
        }
        if(text.length() > limit) {
            ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(String.format(getString(toastText), limit));
        }else if (Objects.equals(savedValue, text)) {
            BaseCompatActivity baseCompatActivity = getBaseCompatActivity();
            if (baseCompatActivity != null && !baseCompatActivity.isDestroyed()) {
                baseCompatActivity.finish();
            }
        }else {
            // The return after the nickname update keeps this path from also sending a brief
            // update.
            if (isNickName) {
                UserRepository.INSTANCE.getUserInfo().updateNickName(text, (response, e, isSuccess) -> {
                    processResponse(response, isSuccess);
                    return Unit.INSTANCE;
                });
                return;
            }
            UserRepository.INSTANCE.getUserInfo().updateBrief(text, (response, e, isSuccess) -> {
                processResponse(response, isSuccess);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * On success the activity is finished if it still exists. On failure the error message carried
     * by the response is shown in a centered toast and the screen stays open.
     */
    private void processResponse(ApiResponse<HashMap<String, Object>> response, boolean isSuccess) {
        if(isSuccess){
            BaseCompatActivity baseCompatActivity = getBaseCompatActivity();
            if (baseCompatActivity != null && !baseCompatActivity.isDestroyed()) {
                baseCompatActivity.finish();
            }
        }else {
            ApiError error = response.getError();
            ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(error.getMessage());
        }
    }

    private void setOkViewIsEnabled(boolean isEnabled) {
        okView.setEnabled(isEnabled);
        // A disabled OK button is drawn at 30% opacity.
        okView.setAlpha(isEnabled ? 1 : 0.3f);
    }
}
