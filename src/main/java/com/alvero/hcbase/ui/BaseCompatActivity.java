/*
 * Gives each screen a shared lifecycle and an optional standard layout. onCreate injects route
 * parameters, may drop restored fragments and may clear the status bar colour; onPostCreate then
 * styles the navigation bar and calls loadTheme. The view getters search the current content by id
 * on every call, so they return null until setDefaultContentView runs, or whenever a subclass uses
 * its own layout.
 */
package com.alvero.hcbase.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvero.hcbase.R;
import com.alvero.hcbase.widget.MoJiLoadingLayout;
import com.alvero.hcbase.widget.MojiToolbar;

/**
 * Base of every screen: a default root holding a toolbar, a fragment container and a progress
 * overlay; route parameters are injected in onCreate, and the theme is applied once the
 * subclass's onCreate has run.
 */
public class BaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fragments are restored inside super.onCreate, so the removal loop below sees them only
        // after this call.
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // The subclass adds its pages again in onCreate, so restored copies would pile up under them.
        if (savedInstanceState != null && isSupportRemoveAllFragment()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            // commitNow removes them before onCreate returns; a plain commit would leave them
            // attached until the transaction queue runs.
            transaction.commitNow();
        }
        if (isImmerseBarEnable()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The default getNavigationBarColor returns the window's current colour, so this sets it
        // to itself; an override supplies a new colour, read after onStart once the subclass's
        // setup is done.
        getWindow().setNavigationBarColor(getNavigationBarColor());
        loadTheme();
    }

    public void setDefaultContentView(boolean withToolbar) {
        setContentView(R.layout.activity_base_compat);
        MojiToolbar toolbar = getDefaultToolbar();
        if (withToolbar) {
            initMojiToolbar(toolbar);
        } else {
            // GONE so the hidden toolbar takes no space in the layout.
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * The content is added with the container's default layout params and must not already have a
     * parent, or addView throws IllegalStateException.
     */
    public void setDefaultContentView(View content, boolean withToolbar) {
        setDefaultContentView(withToolbar);
        ((ViewGroup) findViewById(getDefaultContainerId())).addView(content);
    }

    public int getDefaultContainerId() {
        return R.id.fragment_container;
    }

    public View getDefaultRootView() {
        return findViewById(R.id.default_root_view);
    }

    public MojiToolbar getDefaultToolbar() {
        return findViewById(R.id.default_toolbar);
    }

    /**
     * Needs the default layout first: the root found by id is used without a null check.
     */
    public void setRootBackground(Drawable background) {
        getDefaultRootView().setBackground(background);
    }

    protected void initMojiToolbar(MojiToolbar toolbar) {
        toolbar.setBackOnclickListener(view -> onBackPressed());
    }

    protected boolean isImmerseBarEnable() {
        return false;
    }

    protected boolean isSupportRemoveAllFragment() {
        return false;
    }

    public void loadTheme() {
    }

    public int getNavigationBarColor() {
        return getWindow().getNavigationBarColor();
    }

    public MoJiLoadingLayout getProgressView() {
        return findViewById(R.id.default_progress_view);
    }

    public void showProgress() {
        MoJiLoadingLayout progressView = getProgressView();
        // Null when the current layout has no progress view, so both methods then do nothing.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenProgress() {
        MoJiLoadingLayout progressView = getProgressView();
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public void finishSafely() {
        // Lets late callbacks end the screen without checking its state first.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }
}
