/*
 * Tab-state callback built separately for each list fragment, holding that fragment so it can be
 * left out. When invoked, it collects every other fragment from the activity's fragment manager,
 * then calls updateCellHeader on those that are FiftyToneListFragment instances. The fragment that
 * changed state is not touched.
 */
package com.obvitec.kana.ui;

import androidx.fragment.app.Fragment;

import com.obvitec.kana.ui.fragment.FiftyToneListFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UpdateOtherCellHeadersAction extends Lambda<Unit> implements Function0<Unit> {
    final FiftyToneListFragment fragment;
    final FiftyToneListActivity activity;

    UpdateOtherCellHeadersAction(FiftyToneListActivity activity, FiftyToneListFragment fragment) {
        super(0);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }

    /**
     * Tab状态变化时，更新另一个tab的cell
     */
    public final void invokeAction() {
        // 更新其它Fragment的标题
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        List<Fragment> otherFragments = new ArrayList<>();
        for (Fragment item : fragments) {
            // Intrinsics.areEqual is a null-safe equals, which for fragments means identity. Only
            // the exact fragment this action was built with is excluded.
            if (!Intrinsics.areEqual(item, fragment)) {
                otherFragments.add(item);
            }
        }
        for (Fragment other : otherFragments) {
            if (other instanceof FiftyToneListFragment) {
                ((FiftyToneListFragment) other).updateCellHeader();
            }
        }
    }
}
