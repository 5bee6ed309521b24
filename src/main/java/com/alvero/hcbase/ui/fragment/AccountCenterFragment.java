/*
 * Shows the user's profile in a RecyclerView as an avatar row followed by profile rows, under a
 * toolbar whose back button finishes the hosting activity. The fragment listens to UserManager
 * from onCreate to onDestroy. It redraws the whole list when the user changes, when the screen
 * resumes and when an image crop finishes. onCreateView inflates the binding, then sets up views
 * and adapter binders, attaches the logout listener and finally loads the items, in that order.
 * The logout path asks for confirmation in a single-choice dialog before calling
 * UserManager.logout.
 */
package com.alvero.hcbase.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.alvero.hcbase.entities.UserProfileAvatarItem;
import com.alvero.hcbase.entities.UserProfileItem;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;

import com.alvero.hcbase.databinding.AccountCenterBinding;

import binder.AvatarItemBinder;
import binder.ProfileItemBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import com.alvero.hcbase.R;

import user.UserManager;
import user.MojiUser;

import dialog.SingleChoiceDialog;

import d7.ImageType;

@Route(path = "/AccountCenter/AccountCenterFragment")
public final class AccountCenterFragment extends BaseAccountCenterFragment implements UserManager.AccountListener {
    // views
    private AccountCenterBinding binding;

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // The list holds the avatar item first, then the nickname, sex, birthday, signature and
        // suggestion box rows, and rows appear on screen in this order.
        ArrayList<Object> list = new ArrayList<>();
        UserProfileAvatarItem userProfileAvatarItem = new UserProfileAvatarItem(0, 0);
        UserProfileItem nicknameProfileItem = new UserProfileItem(0, R.string.profile_nickname, 9, false);
        UserProfileItem sexProfileItem = new UserProfileItem(0, R.string.profile_sex, 1, true);
        UserProfileItem birthdayProfileItem = new UserProfileItem(0, R.string.profile_birthday, 2, true);
        UserProfileItem countryRegionProfileItem = new UserProfileItem(0, R.string.profile_country_region, 7, true);
        UserProfileItem studyYearProfileItem = new UserProfileItem(0, R.string.profile_study_year, 3, true);
        UserProfileItem signatureProfileItem = new UserProfileItem(0, R.string.profile_signature, 6, true);
        UserProfileItem userSuggestionBoxProfileItem = new UserProfileItem(0, R.string.profile_user_suggestion_box, 8, true);
        list.add(userProfileAvatarItem);
        list.add(nicknameProfileItem);
        list.add(sexProfileItem);
        list.add(birthdayProfileItem);
        list.add(signatureProfileItem);
        list.add(userSuggestionBoxProfileItem);
        // Replaces the whole item list, so notifyDataSetChanged redraws every row. It depends on
        // initView having registered binders for both item classes.
        getAdapter().setItems(list);
        getAdapter().notifyDataSetChanged();
    }

    private void initView() {
        initMojiToolbar(binding.toolbar);
        binding.logoutButton.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Each item class needs a registered binder before the adapter can show items of that
        // class.
        getAdapter().register(UserProfileAvatarItem.class, new AvatarItemBinder());
        getAdapter().register(UserProfileItem.class, new ProfileItemBinder());
        binding.recyclerView.setAdapter(getAdapter());
    }

    @Override
    protected void initMojiToolbar(MojiToolbar mojiToolbar) {
        super.initMojiToolbar(mojiToolbar);
        mojiToolbar.setToolbarTitle(getString(R.string.account_center_title));
        // Back finishes the hosting BaseCompatActivity. It does nothing if the activity is
        // destroyed or getBaseCompatActivity returns null.
        mojiToolbar.setBackOnclickListener(v -> {
            if (isActivityDestroyed()) {
                return;
            }
            BaseCompatActivity compatActivity = getBaseCompatActivity();
            if (compatActivity != null) {
                compatActivity.finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so user-change callbacks arrive for the whole
        // fragment lifetime, even while no view exists.
        UserManager.INSTANCE.addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must be set before initView and initListener use it, and initView must run
        // before initData so the items' binders exist.
        binding = AccountCenterBinding.inflate(inflater, container, false);
        initView();
        initListener();
        initData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserManager.INSTANCE.removeListener(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onFinishCrop(@NonNull ImageType imageType, @NonNull Activity activity, @NonNull File file) {
        if (isActivityDestroyed()) {
            return;
        }
        getAdapter().notifyDataSetChanged();
        // Only avatar crops notify UserManager, passing change type 7 and success true; other
        // image types only trigger the local refresh.
        if (imageType == ImageType.AVATAR) {
            UserManager.INSTANCE.notifyUserChanged(7, true);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every row on resume, so user values changed while the fragment was paused
        // appear.
        getAdapter().notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onUserChange(@NonNull MojiUser mojiUser, int changeTypeBitmap, boolean changeSuccess) {
        if (isActivityDestroyed()) {
            return;
        }
        // The whole list is redrawn whatever bits changeTypeBitmap carries and whether or not the
        // change succeeded.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Objects.equals tolerates a null status. Only the exact string "block" shows the centered
        // reminder toast.
        if (Objects.equals(UserManager.INSTANCE.getMojiUser().getStatus(), "block")) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.user_block_remind));
        }
    }

    private void initListener() {
        binding.logoutButton.setOnClickListener((v) -> {
            SingleChoiceDialog dialog = new SingleChoiceDialog(v.getContext());
            dialog.setTitle(getString(R.string.settings_logout_remind));
            dialog.setItems(new String[]{getString(R.string.settings_logout)}, 0, ContextCompat.getColor(v.getContext(), R.color.logout_item_color));
            dialog.setOnSelectedListener(index -> {
                // Clearing the listener before logout keeps a second tap from starting another
                // logout.
                binding.logoutButton.setOnClickListener(null);
                UserManager.INSTANCE.logout();
            });
            dialog.show();
        });
    }
}
