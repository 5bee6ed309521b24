/*
 * Builds the account and security settings screen from the account_and_security_settings XML and
 * tells the base settings fragment which preference class each key uses. onViewCreated attaches
 * click handlers: phone, email and password changes all go to one account verification route with
 * different "from" values, and account cancellation opens its own screen. updateUI fills summaries
 * and themed icons from the current user, then calls updateThirdBindingUI. That method hides
 * unbound third-party login rows and gives the remaining rows first, middle or last icons. Every
 * handler and refresh first checks isActivityDestroyed, so nothing acts on a torn-down activity.
 */
package com.alvero.hcbase.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvero.hcbase.widget.TextViewPreference;

import oa.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.alvero.hcbase.R;

import user.UserManager;

import oa.PostcardNavigator;

import manager.AccountBindingInfo;
import aa.ThemeManager;

import metadata.MetaDataUtils;

@Route(path = "/Account/AccountAndSecuritySettingsFragment")
public final class AccountAndSecuritySettingsFragment extends BaseSettingFragment {
    /**更新第三方绑定界面*/
    private void updateThirdBindingUI() {
        // Each binding key lands in exactly one of these two lists. visibleList keeps the fixed
        // order wechat, hw, QQ, facebook, weibo, and that order decides which row gets the first
        // and last icon.
        List<String> visibleList=new ArrayList<>();
        List<String> inVisibleList=new ArrayList<>();

        // Wechat, QQ and Weibo count as bound when their stored name is non-empty, while Huawei
        // uses a boolean flag.
        AccountBindingInfo info=AccountBindingInfo.getInstance();
        //微信绑定
        if(TextUtils.isEmpty(info.getWechatName())){
            inVisibleList.add("wechat_binding_setting");
        }else{
            visibleList.add("wechat_binding_setting");
        }
        //华为绑定
        if(info.isHwBound()){
            visibleList.add("hw_binding_setting");
        }else{
            inVisibleList.add("hw_binding_setting");
        }
        //QQ绑定
        if(TextUtils.isEmpty(info.getQqName())){
            inVisibleList.add("QQ_binding_setting");
        }else{
            visibleList.add("QQ_binding_setting");
        }
        //Facebook绑定
        String fbAppId = MetaDataUtils.get("com.facebook.sdk.ApplicationId");
        if(StringUtils.isEmpty(fbAppId)){
            //未配置 FB ApplicationId 时隐藏绑定FB 选项
            inVisibleList.add("facebook_binding_setting");
        }else{
            visibleList.add("facebook_binding_setting");
        }
        //微博绑定
        if(TextUtils.isEmpty(info.getWeiboName())){
            inVisibleList.add("sinawebo_binding_setting");
        }else{
            visibleList.add("sinawebo_binding_setting");
        }
        
        //隐藏未绑定的选项
        for(String inVisibleKey:inVisibleList){
            // findPreference returns null for a key absent from the inflated XML, and that key is
            // skipped.
            TextViewPreference pre = findPreference(inVisibleKey);
            if (pre == null) {
                continue;
            }
            pre.setVisible(false);
        }
    
        //按首项、末项和中间项设置不同的资源
        int index=0;
        // Icons follow position in visibleList: index 0 gets the first icon, the last index gets
        // the last icon, and any index between gets the middle icon. For example, with wechat, QQ
        // and weibo visible they get first, middle and last. With a single visible row, index 0
        // matches the first branch before the last check, so that row gets the first icon.
        for(String key:visibleList){
            TextViewPreference pre = findPreference(key);
            if (pre != null) {
                if (index==0){
                    pre.setIcon(ThemeManager.INSTANCE.isNightMode() ? R.drawable.item_first_dark : R.drawable.item_first);
                }else if(index==visibleList.size()-1){
                    pre.setIcon(ThemeManager.INSTANCE.isNightMode() ? R.drawable.item_last_dark : R.drawable.item_last);
                }else{
                    pre.setIcon(ThemeManager.INSTANCE.isNightMode() ? R.drawable.item_middle_dark : R.drawable.item_middle);
                }
            }
            
            // index advances even when findPreference returns null, so positions follow the list
            // rather than the rows actually found.
            index++;
        }
    }

    @Override
    protected HashMap<String, Class<? extends Preference>> initPreferenceMap() {
        // Starts from the base map so the base fragment's own entries are kept. The third-party
        // header is a plain Preference and the other rows are TextViewPreference, matching the
        // types used with findPreference below.
        HashMap<String, Class<? extends Preference>> map = super.initPreferenceMap();
        map.put("phone_setting", TextViewPreference.class);
        map.put("email_setting", TextViewPreference.class);
        map.put("third_party_binding_setting", Preference.class);
        map.put("wechat_binding_setting", TextViewPreference.class);
        map.put("hw_binding_setting", TextViewPreference.class);
        map.put("QQ_binding_setting", TextViewPreference.class);
        map.put("facebook_binding_setting", TextViewPreference.class);
        map.put("sinawebo_binding_setting", TextViewPreference.class);
        map.put("change_password_setting", TextViewPreference.class);
        map.put("account_cancellation_setting", TextViewPreference.class);
        return map;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //手机
        TextViewPreference phone_setting = findPreference("phone_setting");
        if (phone_setting != null) {
            // Returning false leaves the click unconsumed, so the preference's default handling
            // still runs; every listener below does the same. This route opens account
            // verification with from set to change_phone.
            phone_setting.setOnPreferenceClickListener(preference -> {
                if (isActivityDestroyed()) {
                    return false;
                }
                Context context = getContext();
                if (context != null) {
                    Postcard postcard = ARouter.getInstance().build("/HCAccount/VerifyAccount").withString("from", "change_phone");
                    PostcardNavigator.navigate(postcard, context);
                }
                return false;
            });
        }

        //email
        TextViewPreference email_setting = findPreference("email_setting");
        if (email_setting != null) {
            // Same verification route as the phone row, tagged change_email.
            email_setting.setOnPreferenceClickListener(preference -> {
                if (isActivityDestroyed()) {
                    return false;
                }
                Context context = getContext();
                if (context != null) {
                    Postcard postcard = ARouter.getInstance().build("/HCAccount/VerifyAccount")
                            .withString("from", "change_email");
                    PostcardNavigator.navigate(postcard, context);
                }
                return false;
            });
        }

        //修改密码
        TextViewPreference change_password_setting = findPreference("change_password_setting");
        if (change_password_setting != null) {
            change_password_setting.setOnPreferenceClickListener(preference -> {
                if (isActivityDestroyed()) {
                    return false;
                }
                //用户可能绑定手机也可能绑定邮箱
                boolean hasPhone = UserManager.INSTANCE.getMojiUser().isPhoneBound();
                CharSequence email = UserManager.INSTANCE.getMojiUser().getEmail();
                if(!hasPhone&&(TextUtils.isEmpty(email))){
                    Toast.makeText(getContext(), R.string.no_binding_phone_or_email,Toast.LENGTH_SHORT).show();
                }else{
                    Context context = getContext();
                    if (context != null) {
                        Postcard postcard = ARouter.getInstance().build("/HCAccount/VerifyAccount")
                                .withString("from", "change_password");
                        PostcardNavigator.navigate(postcard, context);
                    }
                }
                
                return false;
            });
        }

        //账号注销
        TextViewPreference account_cancellation_setting = findPreference("account_cancellation_setting");
        if (account_cancellation_setting != null) {
            account_cancellation_setting.setOnPreferenceClickListener(preference -> {
                if (isActivityDestroyed()) {
                    return false;
                }
                Context context = getContext();
                if (context != null) {
                    //先尝试打开自定义注销界面，没有这条路由时再打开默认注销界面
                    ARouter.getInstance().build("/CancelAccountCustom/CancelAccountActivity").navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcardValue) {
                        }

                        @Override
                        public void onLost(Postcard postcardValue) {
                            Postcard postcard = ARouter.getInstance().build("/CancelAccount/CancelAccountActivity");
                            PostcardNavigator.navigate(postcard, context);
                        }
                    });
                }
                return false;
            });
        }
    }

    @Override
    public void updateUI() {
        // The base refresh runs before the destroyed check, so only this class's own work is
        // skipped after teardown.
        super.updateUI();
        if (isActivityDestroyed()) {
            return;
        }
        TextViewPreference phone_setting = findPreference("phone_setting");
        if (phone_setting != null) {
            phone_setting.setIcon(ThemeManager.INSTANCE.isNightMode() ? R.drawable.item_default_dark : R.drawable.item_default);
            // Shows the phone number only when isPhoneBound is true, otherwise the no_binding
            // text.
            phone_setting.setSummary(UserManager.INSTANCE.getMojiUser().isPhoneBound() ? UserManager.INSTANCE.getMojiUser().getPhone()
                    : getString(R.string.no_binding));
        }
        TextViewPreference email_setting = findPreference("email_setting");
        if (email_setting != null) {
            email_setting.setIcon(ThemeManager.INSTANCE.isNightMode() ? R.drawable.item_default_dark : R.drawable.item_default);
            // The email is shown when it is non-empty, otherwise the no_binding text.
            email_setting.setSummary(
                    TextUtils.isEmpty(UserManager.INSTANCE.getMojiUser().getEmail()) ? getString(R.string.no_binding) : UserManager.INSTANCE.getMojiUser().getEmail());
        }

        Preference third_party_binding_setting = findPreference("third_party_binding_setting");
        if (third_party_binding_setting != null) {
            third_party_binding_setting.setIcon(R.drawable.icon_dark_theme);
        }
        TextViewPreference change_password_setting = findPreference("change_password_setting");
        if (change_password_setting != null) {
            change_password_setting.setIcon(ThemeManager.INSTANCE.isNightMode() ? R.drawable.item_default_dark : R.drawable.item_default);
        }
        TextViewPreference account_cancellation_setting = findPreference("account_cancellation_setting");
        if (account_cancellation_setting != null) {
            account_cancellation_setting.setSummary(getString(R.string.account_cancellation_summary));
        }
        if (account_cancellation_setting != null) {
            account_cancellation_setting.setIcon(ThemeManager.INSTANCE.isNightMode() ? R.drawable.item_default_dark : R.drawable.item_default);
        }
        // Runs on every refresh, so the binding rows are hidden again and re-iconed with the
        // current binding state and night-mode setting.
        updateThirdBindingUI();
    }

    @Override
    protected int getXmlID() {
        return R.xml.account_and_security_settings;
    }
}
