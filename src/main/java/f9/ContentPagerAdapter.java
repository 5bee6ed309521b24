/*
 * Supplies the content pager's fragments from ContentPageManager: each position gets a new
 * WordDetailFragment with that page's TargetItem as its argument and a new MojiWebView. Every
 * fragment the pager instantiates, whether made or restored, is recorded in a list. release walks
 * that list to take back and destroy the web views. Item ids combine the page kind with the
 * position, and makeFragmentTag rebuilds the pager's own tag from them so a page's fragment can be
 * looked up.
 */
package f9;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obvitec.kana.ui.fragment.AbsContentFragment;
import com.obvitec.kana.ui.fragment.WordDetailFragment;

import java.util.ArrayList;
import java.util.List;

import i9.MojiWebView;

/** The pager's pages: a WordDetailFragment per target, each handed its own web view. */
public class ContentPagerAdapter extends FragmentPagerAdapter {
    private final ContentPageManager manager;
    private final List<AbsContentFragment> fragments = new ArrayList<>();

    public ContentPagerAdapter(FragmentManager fragmentManager, ContentPageManager manager) {
        // Only the page on screen is resumed; the other pages stay merely started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.manager = manager;
    }

    @Override
    public Fragment getItem(int position) {
        WordDetailFragment fragment = new WordDetailFragment();
        Bundle arguments = new Bundle();
        // getPageItem returns null outside the manager's range, so position must be below
        // getCount.
        arguments.putParcelable("com.obvitec.kana.extra.obj.targetItem", manager.getPageItem(position).targetItem);
        fragment.setArguments(arguments);
        fragment.setWebView(new MojiWebView(manager.getActivity()));
        return fragment;
    }

    /** Also keeps the pages the fragment manager restores after a recreate, which getItem never makes. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AbsContentFragment fragment = (AbsContentFragment) super.instantiateItem(container, position);
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return manager.getCount();
    }

    @Override
    public long getItemId(int position) {
        // The page kind fills the high 32 bits and the position the low ones, e.g. kind 3 at
        // position 2 gives 3·2^32 + 2.
        return itemId(manager.getPageItem(position).fragmentId, position);
    }

    private static long itemId(int fragmentId, int index) {
        return ((long) fragmentId << 32) + index;
    }

    /** The tag the pager gives the page at index (FragmentPagerAdapter names them this way). */
    public static String makeFragmentTag(int viewId, int fragmentId, int index) {
        return "android:switcher:" + viewId + ":" + itemId(fragmentId, index);
    }

    public List<AbsContentFragment> getFragments() {
        return fragments;
    }

    public void release() {
        // Each web view is detached from its fragment before it is destroyed, and then the list is
        // emptied.
        for (AbsContentFragment fragment : fragments) {
            MojiWebView webView = fragment.removeWebView();
            if (webView != null) {
                webView.destroy();
            }
        }
        fragments.clear();
    }
}
