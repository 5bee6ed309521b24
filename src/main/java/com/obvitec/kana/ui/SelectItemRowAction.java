/*
 * Item-select callback given to each list fragment. Its Kotlin function entry point forwards the
 * row pair to dispatchSelectItemRow. That method hands the pair to every FiftyToneListFragment in
 * the activity's fragment manager, the sender included, so both pages see the same selection.
 */
package com.obvitec.kana.ui;

import androidx.fragment.app.Fragment;

import com.obvitec.kana.ui.fragment.FiftyToneListFragment;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SelectItemRowAction extends Lambda<Unit> implements Function1<Pair<Integer, Integer>, Unit> {
    final FiftyToneListActivity activity;

    SelectItemRowAction(FiftyToneListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Pair<Integer, Integer> row) {
        dispatchSelectItemRow(row);
        return Unit.INSTANCE;
    }

    /**
     * 向Fragment分发选择事件
     */
    public final void dispatchSelectItemRow(Pair<Integer, Integer> row) {
        // 向所有Fragment分发
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Fragments of other types are skipped, and if the manager holds none, nothing happens.
        for (Fragment fragment : fragments) {
            FiftyToneListFragment fiftyToneListFragment = null;
            if (fragment instanceof FiftyToneListFragment) {
                fiftyToneListFragment = (FiftyToneListFragment) fragment;
            }
            if (fiftyToneListFragment != null) {
                fiftyToneListFragment.onSelectItemRow(row);
            }
        }
    }
}
