/*
 * Locked-item callback given to each list fragment. When invoked, it calls updateCellHeader on
 * every FiftyToneListFragment held by the activity's fragment manager, including the fragment that
 * fired it, so all pages redraw their headers together.
 */
package com.obvitec.kana.ui;

import androidx.fragment.app.Fragment;

import com.obvitec.kana.ui.fragment.FiftyToneListFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UpdateAllCellHeadersAction extends Lambda<Unit> implements Function0<Unit> {
    final FiftyToneListActivity activity;

    UpdateAllCellHeadersAction(FiftyToneListActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        updateAllCellHeaders();
        return Unit.INSTANCE;
    }

    public final void updateAllCellHeaders() {
        // 更新所有Fragment的标题
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Fragments of other types are skipped, and an empty fragment list makes this a no-op.
        for (Fragment fragment : fragments) {
            FiftyToneListFragment fiftyToneListFragment = null;
            if (fragment instanceof FiftyToneListFragment) {
                fiftyToneListFragment = (FiftyToneListFragment) fragment;
            }
            if (fiftyToneListFragment != null) {
                fiftyToneListFragment.updateCellHeader();
            }
        }
    }
}
