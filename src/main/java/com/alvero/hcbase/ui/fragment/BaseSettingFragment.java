/*
 * Builds a settings screen from R.xml.settings with voice, cache, source-language, account and
 * help entries. onViewCreated wires the voice, cache and account groups in that order; each one
 * looks up a preference by key and attaches a click listener only if the preference exists.
 * Restart and clear actions first open a confirm dialog through showDialogType, which carries a
 * type string that the confirm button hands to clickPositiveButton for dispatch. The four help
 * keys are handled by the static doOtherAction through onPreferenceClick. languageIndex is shared
 * between the language dialog's row listener and its confirm button.
 */
package com.alvero.hcbase.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.zalveno.obvitec.core.model.RequestStateCache;
import com.zalveno.obvitec.core.model.SearchHistories;
import com.alvero.hcbase.ui.AccountCenterActivity;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.ui.BrowserActivity;

import y8.UserCacheManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.alvero.hcbase.R;

import l7.RealmManager;

import l9.HelpUrls;
import l9.LanguageChangeManager;
import l9.UserContextManager;
import user.UserManager;

import oa.PostcardNavigator;
import oa.ShareContent;
import oa.ShareUtils;

import language.Language;
import language.LanguagePair;
import p7.LanguageUtils;

import q7.RealmUtils;

import r9.VoiceManager;

import com.alibaba.android.arouter.launcher.ARouter;

import aa.ThemeManager;

import util.ToastHelper;

import ia.ContactUtils;

import ma.VoiceSettings;

import ra.ConfirmDialog;

public abstract class BaseSettingFragment extends HCSettingFragment {

    private Preference ttsHelpPreference;
    private Preference accountCenterPreference;
    private SwitchPreference voiceOnlinePreference;
    private Preference onlineSoundVoiceRestartPreference;
    private Preference restartTTSPreference;
    private SwitchPreference autoPlaySoundPreference;
    /**
     * Protected, unlike the other preference fields, so subclasses can reach the clear-user-cache
     * entry.
     */
    protected Preference clearUserCache;
    private Preference clearSearchHistory;
    /**
     * Row currently highlighted in the source-language dialog; it is reset to the pre-selected row
     * each time that dialog is built.
     */
    private int languageIndex = 0;

    /**
     * Dispatches on the type string that showDialogType passed in. Only the four literal types
     * used in this class are matched, and any other string does nothing. Both restart types end in
     * the same restartService call.
     */
    private void clickPositiveButton(String dialogType) {
        if (dialogType.equals("setting_online_sound_server_restart")) {
            VoiceManager.INSTANCE.restartService();
        } else if (dialogType.equals("setting_restart_tts_service")) {
            VoiceManager.INSTANCE.restartService();
        } else if (dialogType.equals("clear_search_history_cache")) {
            // The toast appears before the deletion starts, so it shows even while the work is
            // still running.
            ToastHelper.show(getBaseCompatActivity(), getResources().getString(R.string.clear_cache_tip));
            // The delete runs on a new thread through showProgress, and the progress indicator is
            // hidden on the main thread afterwards.
            showProgress(new Runnable() {
                @Override
                public void run() {
                    RealmUtils.executeTransaction(RealmManager.getInstance().getRealm(), SearchHistories.class, null, new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Removes every SearchHistories object inside the transaction.
                            realm.delete(SearchHistories.class);
                        }
                    });
                }
            });
        } else if (dialogType.equals("setting_cache_clear_user_cache")) {
            ToastHelper.show(getBaseCompatActivity(), getResources().getString(R.string.clear_cache_tip));
            // Unlike the search-history branch, this clear runs synchronously on the thread that
            // handled the click.
            doClearUserCache();
        }
    }

    /**
     * Returns true only when the key was handled. It returns false for a null activity, a null or
     * empty key (TextUtils.isEmpty covers both) or any key other than the four help keys, so the
     * caller knows whether the click was consumed.
     */
    public static boolean doOtherAction(Activity activity, String key) {
        if (activity == null) return false;
        if (TextUtils.isEmpty(key)) return false;
        switch (key) {
            // MARK: 帮助和反馈
            case "help":
                PostcardNavigator.navigate(activity, BrowserActivity.newIntent(activity, HelpUrls.getUrl()));
                return true;
            case "contact_us":
                ContactUtils.open(activity);
                return true;
            case "share_app":
                ShareUtils.share(activity, ShareContent.getText());
                return true;
            case "version":
                // Opens the about screen by its router path instead of an Intent.
                PostcardNavigator.navigateToPath(ARouter.getInstance(), activity, "/About/AboutActivity");
                return true;
        }
        return false;
    }

    @Override
    protected HashMap<String, Class<? extends Preference>> initPreferenceMap() {
        HashMap<String, Class<? extends Preference>> preferenceHashMap = new HashMap<>();
        // MARK: 语音设置
        preferenceHashMap.put("settings_online_spell", SwitchPreference.class);
        preferenceHashMap.put("setting_auto_play_on_detail", SwitchPreference.class);
        preferenceHashMap.put("setting_restart_tts_service", Preference.class);
        preferenceHashMap.put("setting_from_language_change", Preference.class);
        preferenceHashMap.put("setting_online_sound_server_restart", Preference.class);
        preferenceHashMap.put("clear_search_history_cache", Preference.class);
        preferenceHashMap.put("setting_cache_clear_user_cache", Preference.class);
        // MARK: 通用设置
        preferenceHashMap.put("setting_account_center", Preference.class);
        preferenceHashMap.put("tts_help", Preference.class);
        // MARK: 帮助和反馈
        preferenceHashMap.put("help", Preference.class);
        preferenceHashMap.put("contact_us", Preference.class);
        preferenceHashMap.put("share_app", Preference.class);
        preferenceHashMap.put("version", Preference.class);
        return preferenceHashMap;
    }

    @Override
    protected int getXmlID() {
        return R.xml.settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calls super first so the base fragment's setup is complete before the init methods look
        // up preferences by key.
        super.onViewCreated(view, savedInstanceState);
        // Each init method tolerates a missing key, so an XML without some entries simply leaves
        // those features unwired.
        initVoice();
        initClearCache();
        initAccountSetting();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Handles only the four help keys; every other key returns false.
        return doOtherAction(getBaseCompatActivity(), preference.getKey());
    }

    // MARK: 初始化通用设置
    private void initAccountSetting() {
        ttsHelpPreference = findPreference("tts_help");
        if (null != ttsHelpPreference) {
            ttsHelpPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Returning false when the activity is gone leaves the click unconsumed and
                    // skips the navigation.
                    if (BaseSettingFragment.this.isActivityDestroyed()) {
                        return false;
                    }

                    Intent intent = BrowserActivity.newIntent(getBaseCompatActivity(), "https://www.appsupport.example/706/");
                    PostcardNavigator.navigate(requireActivity(), intent);
                    
                    return true;
                }
            });
        }
        accountCenterPreference = findPreference("setting_account_center");
        if (null != accountCenterPreference) {
            accountCenterPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (BaseSettingFragment.this.isActivityDestroyed()) {
                        return false;
                    }

                    final BaseCompatActivity baseCompatActivity = getBaseCompatActivity();
                    // Logged-in users go to the account center. Everyone else is routed to the
                    // login screen with the same enter and exit animations that PostcardNavigator
                    // uses.
                    if (UserManager.INSTANCE.isLoggedIn()) {
                        Intent intent = new Intent(baseCompatActivity, AccountCenterActivity.class);
                        PostcardNavigator.navigate(requireContext(), intent);
                    } else {
                        ARouter.getInstance()
                                .build("/HCAccount/LoginActivity")
                                .withTransition(PostcardNavigator.enterAnim, PostcardNavigator.exitAnim)
                                .navigation(getBaseCompatActivity());
                    }
                    return true;
                }
            });
        }
        Preference preference = findPreference("setting_from_language_change");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (BaseSettingFragment.this.isActivityDestroyed()) {
                        return false;
                    }

                    // The choice dialog is built inside the Runnable handed to
                    // LanguageChangeManager.show, so everything below depends on when that manager
                    // runs it.
                    LanguageChangeManager.getInstance().show(getBaseCompatActivity(), 0, new Runnable() {
                        @Override
                        public void run() {
                            // Only two pairs are offered, simplified and traditional Chinese each
                            // paired with JP, and every other stored pair is skipped. For example,
                            // with stored [EN-JP, zhHans-JP, zhHant-JP] and a current pair of
                            // zhHant-JP, EN is skipped, zhHans becomes row 0 and zhHant row 1, so
                            // currentIndex is 1. If the current pair is not listed, currentIndex
                            // stays 0.
                            List<LanguagePair> languages = RealmManager.getInstance().getLanguages();
                            // Maps each displayed title back to its pair, so the confirm button
                            // can recover the pair from the selected row.
                            final HashMap<String, LanguagePair> resStringMap = new HashMap<>();
                            final List<String> titleList = new ArrayList<>();
                            LanguagePair zhHans = LanguagePair.of(Language.SIMPLIFIED_CHINESE, Language.JP);
                            LanguagePair zhHant = LanguagePair.of(Language.TRADITIONAL_CHINESE, Language.JP);
                            LanguagePair current = LanguageUtils.getCurrentLanguage();
                            int count = 0;
                            int currentIndex = 0;
                            for (LanguagePair l : languages) {
                                if (l.equals(zhHant)) {
                                    titleList.add(getString(R.string.traditional_chinese));
                                    resStringMap.put(getString(R.string.traditional_chinese), l);
                                } else if (l.equals(zhHans)) {
                                    titleList.add(getString(R.string.simplified_chinese));
                                    resStringMap.put(getString(R.string.simplified_chinese), l);
                                } else continue;
                                if (current.equals(l)) {
                                    currentIndex = count;
                                }
                                // The counter advances only for the languages listed, so it is a
                                // position in titleList.
                                count++;
                            }
                            // Resets the shared index so a choice left over from an earlier dialog
                            // cannot carry into this one.
                            languageIndex = currentIndex;
                            final int preSelectedItemIndex = currentIndex;
                            ThemeManager.createDialogBuilder(getBaseCompatActivity())
                                    .setTitle(R.string.from_language_dialog_title)
                                    .setSingleChoiceItems(titleList.toArray(new String[titleList.size()]), preSelectedItemIndex,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int position) {
                                                    // Only records the row; nothing is switched until
                                                    // confirm is pressed.
                                                    languageIndex = position;
                                                }
                                            })
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming the pre-selected row does nothing. This
                                            // includes row 0 when the current pair was not in the
                                            // list.
                                            if (languageIndex != preSelectedItemIndex) {
                                                // The pair is found through the title at the chosen
                                                // row, and its code is passed to the switch.
                                                UserContextManager.getInstance().switchLanguage(resStringMap.get(titleList.get(languageIndex)).getCode(), new UserContextManager.Callback() {
                                                    @Override
                                                    public void onUserContextDone(boolean success) {
                                                        // The callback can arrive after the activity has
                                                        // been destroyed, so the UI work is skipped in that
                                                        // case.
                                                        if (BaseSettingFragment.this.isActivityDestroyed()) {
                                                            return;
                                                        }

                                                        BaseCompatActivity baseCompatActivity = getBaseCompatActivity();
                                                        if (baseCompatActivity != null) {
                                                            // Hides the progress indicator that
                                                            // onUserContextStart showed.
                                                            baseCompatActivity.hiddenProgress();
                                                        }
                                                        if (success) {
                                                            showToast(getString(R.string.from_language_change_success));
                                                        } else {
                                                            showToast(getString(R.string.from_language_change_failed));
                                                        }
                                                        if (success) {
                                                            // After a successful switch, the system locale
                                                            // settings open and finishAffinity closes this
                                                            // activity together with those below it that share
                                                            // its affinity.
                                                            Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                                                            PostcardNavigator.navigate(requireActivity(), intent);
                                                            getBaseCompatActivity().finishAffinity();
                                                        }
                                                    }

                                                    @Override
                                                    public void onUserContextStart() {
                                                        BaseCompatActivity baseCompatActivity = getBaseCompatActivity();
                                                        if (baseCompatActivity != null) {
                                                            baseCompatActivity.showProgress();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null)
                                    .show();
                        }
                    });
                    return true;
                }
            });
        }
    }

    // MARK: 初始化清除缓存
    private void initClearCache() {
        // Clearing search history always asks for confirmation first; the deletion itself happens
        // in clickPositiveButton.
        clearSearchHistory = findPreference("clear_search_history_cache");
        if (null != clearSearchHistory) {
            clearSearchHistory.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (BaseSettingFragment.this.isActivityDestroyed()) {
                        return false;
                    }

                    // The type string must match a branch in clickPositiveButton, or confirming
                    // does nothing.
                    showDialogType(getResources().getString(R.string.clear_search_history_confirm), "clear_search_history_cache");
                    return true;
                }
            });
        }
        clearUserCache = findPreference("setting_cache_clear_user_cache");
        if (null != clearUserCache) {
            clearUserCache.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (BaseSettingFragment.this.isActivityDestroyed()) {
                        return false;
                    }

                    // Leads to doClearUserCache through clickPositiveButton after confirmation.
                    showDialogType(getResources().getString(R.string.clear_user_cache_confirm), "setting_cache_clear_user_cache");
                    return true;
                }
            });
        }
    }

    // MARK: 初始化在线发音设置
    private void initVoice() {
        onlineSoundVoiceRestartPreference = findPreference("setting_online_sound_server_restart");
        if (null != onlineSoundVoiceRestartPreference) {
            onlineSoundVoiceRestartPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (BaseSettingFragment.this.isActivityDestroyed()) {
                        return false;
                    }

                    // Confirmation leads to VoiceManager.restartService.
                    showDialogType(getResources().getString(R.string.online_sound_restart_confirm), "setting_online_sound_server_restart");
                    return true;
                }
            });
        }
        voiceOnlinePreference = findPreference("settings_online_spell");
        if (null != voiceOnlinePreference) {
            // The switch starts from the stored setting rather than from any state the preference
            // keeps itself.
            voiceOnlinePreference.setChecked(VoiceSettings.getInstance().isOnlineSpell());
            voiceOnlinePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The new value is the inverse of the stored setting, and it is written to
                    // both the switch and VoiceSettings so the two agree. For example, stored true
                    // becomes false in both places after one click.
                    boolean onlineSound = !VoiceSettings.getInstance().isOnlineSpell();
                    voiceOnlinePreference.setChecked(onlineSound);
                    VoiceSettings.getInstance().setOnlineSpell(onlineSound);
                    return true;
                }
            });
        }
        restartTTSPreference = findPreference("setting_restart_tts_service");
        if (null != restartTTSPreference) {
            restartTTSPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (BaseSettingFragment.this.isActivityDestroyed()) {
                        return false;
                    }

                    // Shares its outcome, a service restart, with the online-sound restart entry.
                    showDialogType(getResources().getString(R.string.restart_tts_confirm), "setting_restart_tts_service");
                    return true;
                }
            });
        }
        autoPlaySoundPreference = findPreference("setting_auto_play_on_detail");
        if (null != autoPlaySoundPreference) {
            // Uses the same pattern as the online-spell switch: the stored value is read at setup
            // and flipped on each click.
            autoPlaySoundPreference.setChecked(VoiceSettings.getInstance().isAutoPlay());
            autoPlaySoundPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    boolean autoPlay = !VoiceSettings.getInstance().isAutoPlay();
                    autoPlaySoundPreference.setChecked(autoPlay);
                    VoiceSettings.getInstance().setAutoPlay(autoPlay);
                    return true;
                }
            });
        }
    }

    // 在新线程执行 runnable，完成后在主线程隐藏进度
    @SuppressLint("CheckResult")
    private void showProgress(Runnable runnable) {
        BaseCompatActivity baseCompatActivity = getBaseCompatActivity();
        if (baseCompatActivity != null) {
            baseCompatActivity.showProgress();
        }
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // A null runnable is allowed; in that case only the progress indicator is
                        // shown and then hidden.
                        if (runnable != null) {
                            runnable.run();
                        }
                        return "";
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The activity is fetched again because the one from before the background
                        // work may no longer be attached.
                        BaseCompatActivity baseCompatActivity = getBaseCompatActivity();
                        if (baseCompatActivity != null) {
                            baseCompatActivity.hiddenProgress();
                        }
                    }
                });
    }

    /**
     * Runs synchronously on the calling thread and is protected so subclasses can extend it. Voice
     * and user caches are cleared first, then every RequestStateCache object is deleted in one
     * transaction on the realm returned for that class.
     */
    protected void doClearUserCache() {
        // 清除语音缓存
        VoiceManager.INSTANCE.clearUserCache();
        UserCacheManager.INSTANCE.clear();
        // 清除请求状态缓存
        RealmManager.getInstance().getRealm()
                .getRealmFor(RequestStateCache.class, null)
                .executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.delete(RequestStateCache.class);
                    }
                });
    }

    protected void showDialogType(String title, final String dialogType) {
        // When the activity is gone, no dialog is created and the action can never run.
        if (isActivityDestroyed()) {
            return;
        }
        final ConfirmDialog kitDialog = new ConfirmDialog(getBaseCompatActivity());
        kitDialog.setup();
        kitDialog.setTitle(title);
        kitDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no action runs.
                kitDialog.dismiss();
            }
        });
        // The right button dismisses the dialog, then acts.
        kitDialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog can outlive its activity, so the check is repeated at click time
                // before dispatching.
                if (isActivityDestroyed()) {
                    return;
                }
                // The type string captured when the dialog was built selects the action in
                // clickPositiveButton.
                clickPositiveButton(dialogType);
            }
        });
        kitDialog.show();
    }
}
