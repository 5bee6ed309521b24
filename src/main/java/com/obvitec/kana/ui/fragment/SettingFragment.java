/*
 * Builds the app's settings screen on top of BaseSettingFragment. initPreferenceMap adds this
 * screen's keys to the base map, and getXmlID picks a preference XML based on login state.
 * onViewCreated attaches click handlers that open other screens, change the spell mode, toggle
 * keep-screen-on, or log out. The fragment registers with the ThemeManager singleton, so a theme
 * change runs onThemeChange, which runs updateUI to swap row layouts and recolours the host
 * activity; onDestroy removes the registration. The clear-cache row shows a total from
 * getUserCacheSize, and doClearUserCache resets that text to zero.
 */
package com.obvitec.kana.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.zalveno.obvitec.core.model.RequestStateCache;
import com.obvitec.kana.R;
import com.obvitec.kana.ui.AboutActivity;
import com.obvitec.kana.ui.SoundSettingActivity;
import com.alvero.hcbase.ui.SettingsActivity;
import com.alvero.hcbase.ui.ThemeActivity;
import com.alvero.hcbase.ui.fragment.BaseSettingFragment;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.TextViewPreference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import l7.CacheRepository;

import user.UserManager;
import l9.LoginChecker;

import oa.PostcardNavigator;
import oa.StatusBarUtils;
import oa.StringUtils;

import r9.AppCacheDir;

import com.alibaba.android.arouter.launcher.ARouter;

import config.AppConfig;
import aa.ThemeManager;

import y8.UserCacheManager;
import y8.SpellSetting;

import g9.SpellModeUtils;
import analytics.EventLogger;
import dialog.SingleChoiceDialog;
import ma.BrightModeManager;
import o8.ScreenBrightness;
import text.TextFormatter;
import p7.LanguageUtils;

/**
 * The ARouter route lets other code open this fragment by this path string instead of by class.
 */
@Route(path = "/SettingsCustom/SettingsFragment")
public class SettingFragment extends BaseSettingFragment implements ThemeManager.ThemeChangeListener {

    /**
     * Kept in a field because the language row is set up in onViewCreated; it stays null if the
     * inflated XML has no such key.
     */
    private TextViewPreference languageModeSetting;
    /**
     * Kept as a field because the dialog callback created in onViewCreated rewrites this row's
     * summary after the user picks a mode.
     */
    private TextViewPreference spellModeSetting;
    /**
     * The switch's checked state is forced to match BrightModeManager each time it is clicked.
     */
    private SwitchPreference brightMode;

    @SuppressLint("CheckResult")
    private void showProgress(Runnable runnable) {
        BaseCompatActivity activity = getBaseCompatActivity();
        if (activity != null) {
            activity.showProgress();
        }
        // The single empty item only carries the work, so map runs once on the subscribeOn thread;
        // the value itself is ignored.
        Observable.just("").map(new Function<String, String>() {
            @Override
            public String apply(String s) {
                if (runnable != null) {
                    runnable.run();
                }
                return "";
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s){
                        // The activity is looked up again because the fragment may have been
                        // detached while the work ran; the indicator is hidden only if an activity
                        // is still there.
                        BaseCompatActivity currentActivity = getBaseCompatActivity();
                        if (currentActivity != null) {
                            currentActivity.hiddenProgress();
                        }
                    }
                });
    }

    @Override
    protected void doClearUserCache() {
        super.doClearUserCache();
        SharedPreferences sharedPreferences = UserCacheManager.INSTANCE.getPreferences();
        // With no preferences object, this step is skipped, but the summary still shows zero.
        if (sharedPreferences != null) {
            sharedPreferences.edit().clear().apply();
        }
        // The cast needs the base class's clearUserCache preference to be a TextViewPreference;
        // any other type would throw ClassCastException.
        TextViewPreference clearCache = (TextViewPreference) clearUserCache;
        // byte2FitMemorySize(0L, 0) formats zero bytes with no decimal places, the same format
        // getUserCacheSize uses.
        String newSummary = getString(R.string.setting_cache_clear_user_cache_summary,
                ConvertUtils.byte2FitMemorySize(0L, 0));
        clearCache.setSummary(newSummary);
    }

    @Override
    protected HashMap<String, Class<? extends Preference>> initPreferenceMap() {
        HashMap<String, Class<? extends Preference>> preferenceMap = super.initPreferenceMap();

        preferenceMap.put("setting_search_history", PreferenceCategory.class);
        preferenceMap.put("setting_search_history_import_to_fav", SwitchPreference.class);
        preferenceMap.put("setting_auto_search_history_import_to_fav", SwitchPreference.class);
        preferenceMap.put("setting_auto_search_history_bookmark_import_to_fav", SwitchPreference.class);
        preferenceMap.put("category_search", Preference.class);
        preferenceMap.put("spell_mode_setting", TextViewPreference.class);
        preferenceMap.put("language_mode_setting", TextViewPreference.class);
        preferenceMap.put("bright_mode_setting", SwitchPreference.class);

        // Account-related rows.
        preferenceMap.put("third_party_binding_setting", TextViewPreference.class);
        preferenceMap.put("personalized_recommendations_setting", SwitchPreference.class);

        // Group header and rows for the function section.
        preferenceMap.put("function_settings", PreferenceCategory.class);
        preferenceMap.put("pronunciation_setting", TextViewPreference.class);
        preferenceMap.put("theme_setting", TextViewPreference.class);

        // Group header and rows for the system section.
        preferenceMap.put("system_settings", PreferenceCategory.class);
        preferenceMap.put("feedback_setting", TextViewPreference.class);
        preferenceMap.put("about_moji_setting", TextViewPreference.class);

        preferenceMap.put("user_logout", Preference.class);
        return preferenceMap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.INSTANCE.unregisterListener(this);
    }

    @Override
    public void onThemeChange() {
        updateUI();
        Object activity = this.getActivity();
        if (activity instanceof SettingsActivity) {
            BaseCompatActivity mojiActivity = (SettingsActivity) this.getActivity();
            ThemeManager tm = ThemeManager.INSTANCE;
            mojiActivity.setRootBackground(tm.getBackground());
            mojiActivity.getDefaultToolbar().applyDefaultStyle();
            // Night mode uses the night background colour for the status bar and a light title;
            // day mode uses the day background and a dark title.
            if (tm.isNightMode()) {
                StatusBarUtils.setStatusBarColor(mojiActivity, this.getResources().getColor(R.color.theme_background_color_night));
                mojiActivity.getDefaultToolbar().getTitleView().setTextColor(this.getResources().getColor(R.color.color_fafafa));
            } else {
                StatusBarUtils.setStatusBarColor(mojiActivity, this.getResources().getColor(R.color.theme_background_color));
                mojiActivity.getDefaultToolbar().getTitleView().setTextColor(this.getResources().getColor(R.color.color_3a3a3a));
            }
        }
        // Rebinds the list so rows already on screen pick up the layout resources that updateUI
        // just set.
        this.getListView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-null bundle means the view is being rebuilt from saved state; only then is the
        // TextFormatter singleton reset.
        if (savedInstanceState != null) {
            TextFormatter.INSTANCE.reset();
        }

        ThemeManager tm = ThemeManager.INSTANCE;
        // Registration comes before the direct call below, so later theme changes also reach this
        // fragment.
        tm.registerListener(this);
        // A page opened after a theme switch takes the current look here.
        onThemeChange();

        // The XML may lack this row, so the lookup is null-checked.
        TextViewPreference accountAndSecurity = (TextViewPreference) findPreference("account_and_security_setting");
        if (accountAndSecurity != null) {
            accountAndSecurity.setOnPreferenceClickListener(preference -> {
                // Returning false leaves the click unconsumed, so the preference's own default
                // click handling still runs; every handler below follows this pattern except the
                // bright-mode one.
                if (isActivityDestroyed()) return false;
                ARouter.getInstance().build("/Account/AccountAndSecuritySettingsActivity").navigation(getContext());
                return false;
            });
        }


        TextViewPreference soundSettingPreference = (TextViewPreference) findPreference("pronunciation_setting");
        if (soundSettingPreference != null) {
            soundSettingPreference.setOnPreferenceClickListener(preference -> {
                if (isActivityDestroyed()) return false;
                Intent soundSettingActivityIntent = new Intent(getContext(), SoundSettingActivity.class);
                PostcardNavigator.navigate(view.getContext(), soundSettingActivityIntent);
                // The event is logged after the screen is launched and only when the guard passes.
                EventLogger.logEvent("my_pronounce");
                return false;
            });
        }

        TextViewPreference themeSettingPreference = (TextViewPreference) findPreference("theme_setting");
        if (themeSettingPreference != null) {
            themeSettingPreference.setOnPreferenceClickListener(preference -> {
                if (isActivityDestroyed()) {return false;}
                Intent themeActivityIntent = new Intent(getContext(), ThemeActivity.class);
                PostcardNavigator.navigate(view.getContext(), themeActivityIntent);
                EventLogger.logEvent("my_theme");
                return false;
            });
        }

        languageModeSetting = (TextViewPreference) findPreference("language_mode_setting");
        if (languageModeSetting != null) {
            // The summary is set once, when the view is created, from whether LanguageUtils
            // reports a traditional-script locale.
            languageModeSetting.setSummary(getString(LanguageUtils.isTraditional(getContext()) ? R.string.setting_page_language_value_tra : R.string.setting_page_language_value_zh));
            languageModeSetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (isActivityDestroyed()) return false;
                    // The row does not change the language itself; it opens the system locale
                    // settings screen.
                    Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                    PostcardNavigator.navigate(requireActivity(), intent);
                    return false;
                }
            });
        }

        spellModeSetting = (TextViewPreference) findPreference("spell_mode_setting");
        if (spellModeSetting != null) {
            spellModeSetting.setSummary(getString(SpellModeUtils.INSTANCE.getCurrentNameRes()));
            spellModeSetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (isActivityDestroyed()) return false;
                    // The dialog pre-selects the current SpellSetting value; the chosen index is
                    // mapped to a mode with fromIndex and saved, and the summary is then read back
                    // from SpellModeUtils.
                    SingleChoiceDialog.show(getContext(), getString(R.string.select_spell_mode), SpellModeUtils.INSTANCE.getOptions(getContext()), SpellSetting.instance().spell(), (index) -> {
                        SpellSetting.instance().setSpellMode(SpellModeUtils.INSTANCE.fromIndex(index));
                        spellModeSetting.setSummary(getString(SpellModeUtils.INSTANCE.getCurrentNameRes()));
                        return null;
                    });
                    return false;
                }
            });
        }


        // Sets the switch from the stored state before attaching the listener.
        brightMode = (SwitchPreference) findPreference("bright_mode_setting");
        if (brightMode != null) {
            brightMode.setChecked(BrightModeManager.getInstance().isBrightMode());
            brightMode.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The new state is the inverse of BrightModeManager's stored value, not of the
                    // switch, so the manager is what keeps the two in step.
                    boolean mode = !BrightModeManager.getInstance().isBrightMode();
                    Context context = getContext();
                    // The window flag is set only when the context is a BaseCompatActivity;
                    // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is
                    // visible.
                    if (context instanceof BaseCompatActivity) {
                        if (mode) {
                            ((BaseCompatActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            ((BaseCompatActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }

                    }

                    // Brightness is applied first, then the switch is set, then the new state is
                    // stored; any later click toggles from that stored value.
                    ScreenBrightness.INSTANCE.apply(mode);
                    brightMode.setChecked(mode);
                    BrightModeManager.getInstance().setBrightMode(mode);
                    return true;
                }
            });
        }

        // Measured once, when the view is created; after a clear, the summary is the zero value
        // written by doClearUserCache.
        TextViewPreference clearCache = (TextViewPreference) clearUserCache;
        clearCache.setSummary(getUserCacheSize());

        TextViewPreference feedbackSettingPreference = (TextViewPreference) findPreference("feedback_setting");
        if (feedbackSettingPreference != null) {
            feedbackSettingPreference.setOnPreferenceClickListener(preference -> {
                if (isActivityDestroyed()) return false;
                // Feedback needs a logged-in user; otherwise the login flow starts, with the
                // view's context cast to an Activity.
                if (UserManager.INSTANCE.isLoggedIn()) {
                    PostcardNavigator.navigate(ARouter.getInstance().build("/Main/QuickFeedback"), view.getContext());
                } else {
                    LoginChecker.get().login((Activity) view.getContext(), 0, null);
                }
                return false;
            });
        }

        TextViewPreference aboutSoftwarePreference = (TextViewPreference) findPreference("about_moji_setting");
        if (aboutSoftwarePreference != null) {
            // For example, a version name of 2.4.0 gives the summary v2.4.0.
            aboutSoftwarePreference.setSummary(StringUtils.format("%s%s", "v", AppConfig.getInstance().getVersionName()));
            aboutSoftwarePreference.setOnPreferenceClickListener(preference -> {
                if (isActivityDestroyed()) return false;
                Intent aboutMojiActivityIntent = new Intent(view.getContext(), AboutActivity.class);
                PostcardNavigator.navigate(view.getContext(), aboutMojiActivityIntent);
                return false;
            });
        }

        Preference userLogoutPreference = findPreference("user_logout");
        if (userLogoutPreference != null) {
            userLogoutPreference.setOnPreferenceClickListener(preference -> {
                if (isActivityDestroyed()) return false;
                // The listener removes itself so that taps made while the activity is finishing
                // trigger no second logout; RESULT_OK tells the calling screen that the user
                // logged out.
                UserManager.INSTANCE.logout();
                userLogoutPreference.setOnPreferenceClickListener(null);
                getBaseCompatActivity().setResult(Activity.RESULT_OK);
                getBaseCompatActivity().finish();
                return false;
            });
        }
    }

    private String getUserCacheSize() {
        // Adds up four sources in bytes: the app cache directory, the parse_user entry in the
        // files dir, the UserCacheManager size and the image cache folder.
        long cacheSize = FileUtils.getLength(AppCacheDir.getDirectory());
        // Math.max stops a negative length for this entry, such as for a file that does not exist,
        // from lowering the total.
        cacheSize += Math.max(0, FileUtils.getLength(new File(getContext().getFilesDir(), "parse_user")));
        cacheSize += UserCacheManager.INSTANCE.getCacheSize();
        // The data store has no RequestStateCache entry until images are cached, and none after a
        // clear; the missing folder then counts for nothing.
        RequestStateCache requestStateCache = CacheRepository.getInstance()
                .getDataStore().get(RequestStateCache.class, null);
        // Example: 3,000,000 bytes in the cache dir, nothing in parse_user, 500,000 from the user
        // cache and 1,500,000 in the image folder give 5,000,000 bytes, about 4.77 MB, which is
        // shown with no decimal places.
        cacheSize += requestStateCache == null ? 0 : FileUtils.getLength(new File(requestStateCache.getPath()));
        return getString(R.string.setting_cache_clear_user_cache_summary, ConvertUtils.byte2FitMemorySize(cacheSize, 0));
    }

    @Override
    protected int getXmlID() {
        // The XML is chosen when the screen is inflated, so which keys exist depends on login
        // state; this is why each lookup elsewhere is null-checked.
        return UserManager.INSTANCE.isLoggedIn() ? R.xml.obvitec_preference_setting : R.xml.obvitec_preference_no_login_setting;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // After the base update, nothing is changed if the host activity is already gone.
        if (isActivityDestroyed())
            return;
        TextViewPreference accountAndSecurity = (TextViewPreference) findPreference("account_and_security_setting");

        if (accountAndSecurity != null ) {
            // The night flag is read again for each row, so all rows follow the ThemeManager state
            // at the time of this call.
            accountAndSecurity.setLayoutResource(ThemeManager.INSTANCE.isNightMode() ? R.layout.item_layout_preference_56_dark : R.layout.item_layout_preference_56);

        }

        Preference mFunctionSetting = findPreference("function_settings");

        if (mFunctionSetting != null) {
            mFunctionSetting.setLayoutResource(R.layout.item_layout_preference_group_title);
        }

        TextViewPreference soundSettingPreference = (TextViewPreference) findPreference("pronunciation_setting");

        if (soundSettingPreference != null) {
            // Rows get top, middle or bottom layouts according to their position in the list.
            soundSettingPreference.setLayoutResource(ThemeManager.INSTANCE.isNightMode() ? R.layout.item_layout_preference_top_dark : R.layout.item_layout_preference_top);

        }

        TextViewPreference themeSettingPreference = (TextViewPreference) findPreference("theme_setting");

        if (themeSettingPreference != null) {
            themeSettingPreference.setLayoutResource(ThemeManager.INSTANCE.isNightMode() ? R.layout.item_layout_preference_bottom_dark : R.layout.item_layout_preference_bottom);
        }

        Preference mSystemSetting = findPreference("system_settings");

        if (mSystemSetting != null) {
            mSystemSetting.setLayoutResource(R.layout.item_layout_preference_group_title);
        }


        TextViewPreference languageModePreference = (TextViewPreference) findPreference("language_mode_setting");
        if (languageModePreference != null) {
            languageModePreference.setLayoutResource(ThemeManager.INSTANCE.isNightMode() ? R.layout.item_layout_preference_top_dark : R.layout.item_layout_preference_top);
        }

        TextViewPreference spellModePreference = (TextViewPreference) findPreference("spell_mode_setting");
        if (spellModePreference != null) {
            spellModePreference.setLayoutResource(ThemeManager.INSTANCE.isNightMode() ? R.layout.item_layout_preference_middle_dark : R.layout.item_layout_preference_middle);
        }

        SwitchPreference brightModePreference = (SwitchPreference) findPreference("bright_mode_setting");
        if (brightModePreference != null) {
            brightModePreference.setLayoutResource(ThemeManager.INSTANCE.isNightMode() ? R.layout.item_layout_preference_middle_dark : R.layout.item_layout_preference_middle);
        }

        // Found by key here, while onViewCreated uses the base class field for the same row.
        TextViewPreference clearCache = (TextViewPreference) findPreference("setting_cache_clear_user_cache");
        if (clearCache != null) {
            clearCache.setLayoutResource(ThemeManager.INSTANCE.isNightMode() ? R.layout.item_layout_preference_bottom_dark : R.layout.item_layout_preference_bottom);
        }


        SwitchPreference personalizedRecommendationsSetting = (SwitchPreference) findPreference("personalized_recommendations_setting");

        if (personalizedRecommendationsSetting != null) {
            personalizedRecommendationsSetting.setLayoutResource(ThemeManager.INSTANCE.isNightMode() ? R.layout.item_layout_preference_bottom_dark : R.layout.item_layout_preference_bottom);
            // Set on every update, so the framework ignores taps on this row.
            personalizedRecommendationsSetting.setSelectable(false);
        }

        Preference userLogoutPreference = findPreference("user_logout");

        if (userLogoutPreference != null) {
            userLogoutPreference.setLayoutResource(R.layout.item_layout_preference_red_button);
        }

        TextViewPreference aboutSoftwarePreference = (TextViewPreference) findPreference("about_moji_setting");

        if (aboutSoftwarePreference != null) {
            aboutSoftwarePreference.setLayoutResource(ThemeManager.INSTANCE.isNightMode() ? R.layout.item_layout_preference_56_dark : R.layout.item_layout_preference_56);
        }

        TextViewPreference feedbackSettingPreference = (TextViewPreference) findPreference("feedback_setting");
        if (feedbackSettingPreference != null) {
            // The condition is written the other way round, but it picks the same layouts as the
            // other rows.
            feedbackSettingPreference.setLayoutResource(!ThemeManager.INSTANCE.isNightMode() ? R.layout.item_layout_preference_56 : R.layout.item_layout_preference_56_dark);
        }

    }
}
