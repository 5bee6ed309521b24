package f9;

import android.content.Intent;

import com.obvitec.kana.cloud.CloudWordManager;
import com.obvitec.kana.ui.ContentShowActivity;

import java.util.ArrayList;
import java.util.List;

import l7.RealmManager;
import n7.TargetItem;
import o7.RealmDBContext;
import q8.ContentChecker;

/**
 * The pages of ContentShowActivity, read from its intent: the targets (EXTRA_TARGETS, a list of
 * TargetItem), the page shown first (EXTRA_INDEX) and the mode (EXTRA_MODE; 1 and 2 add a question
 * bar). Words not stored yet are loaded from the cloud first; then loading is finished.
 */
public class ContentPageManager {
    public static final String EXTRA_TARGETS = "com.obvitec.kana.extra.obj.targetItems";
    public static final String EXTRA_INDEX = "com.obvitec.kana.extra.index";
    public static final String EXTRA_MODE = "com.obvitec.kana.extra.mode";

    private final ContentShowActivity activity;
    private final List<PageItem> items = new ArrayList<>();
    private final int mode;
    private int currentIndex;
    private int loading;
    private Boolean loadResult;
    private ContentLoadListener loadListener;

    public interface ContentLoadListener {
        void onStart();

        void onLoadFinished(boolean result);
    }

    /** One page: its target, and fragmentId, the kind of page (the target's type). */
    public static class PageItem {
        public final TargetItem targetItem;
        public final int fragmentId;

        PageItem(TargetItem targetItem) {
            this.targetItem = targetItem;
            // The target's type picks the kind of page and goes into the pager's item ids.
            this.fragmentId = targetItem.getType();
        }
    }

    public ContentPageManager(ContentShowActivity activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        // A missing extra leaves no pages, and getPageItem then answers null for every index.
        List<TargetItem> targets = intent.getParcelableArrayListExtra(EXTRA_TARGETS);
        if (targets != null) {
            for (TargetItem target : targets) {
                items.add(new PageItem(target));
            }
        }
        mode = intent.getIntExtra(EXTRA_MODE, 0);
        // Not clamped. getPageItem answers null for an index outside the pages.
        currentIndex = intent.getIntExtra(EXTRA_INDEX, 0);
        load();
    }

    private void load() {
        RealmDBContext context = RealmManager.getInstance().createContext();
        List<String> missing = new ArrayList<>();
        for (PageItem item : items) {
            // Only targets not yet in the local database are fetched.
            if (!ContentChecker.INSTANCE.isLoaded(context, item.targetItem.getTargetId())) {
                missing.add(item.targetItem.getTargetId());
            }
        }
        // Counts the fetches still running. Each callback lowers it, and the one that reaches zero
        // finishes loading.
        loading = missing.size();
        // With nothing to fetch, loading finishes inside the constructor, before any listener can
        // be set. setLoadListener then reports the kept result.
        if (loading == 0) {
            finish(true);
        }
        for (String id : missing) {
            CloudWordManager.getInstance().loadWord(id, new CloudWordManager.SourceEntityLoadListener() {
                @Override
                public void onSourceEntityLoadDone() {
                    if (--loading == 0) {
                        // True only when every fetched word is stored by now.
                        finish(missing.stream().allMatch(word -> ContentChecker.INSTANCE.isLoaded(context, word)));
                    }
                }

                @Override
                public void onSourceEntityLoadStart() {
                }
            });
        }
    }

    private void finish(boolean result) {
        // Kept so that a listener set later still gets the result.
        loadResult = result;
        if (loadListener != null) {
            loadListener.onLoadFinished(result);
        }
    }

    /** A listener set after loading finished (every word was stored already) is told at once. */
    public void setLoadListener(ContentLoadListener listener) {
        loadListener = listener;
        // Null means loading is still running, so the listener hears only onStart now.
        if (loadResult != null) {
            listener.onLoadFinished(loadResult);
        } else {
            listener.onStart();
        }
    }

    public ContentShowActivity getActivity() {
        return activity;
    }

    public int getMode() {
        return mode;
    }

    public int getCount() {
        return items.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /** Remembers the page in the intent, so the screen opens on it again if it is recreated. */
    public void notifyPageChanged(int index) {
        // Writes the extra the constructor reads, so a recreated screen opens on this page.
        activity.getIntent().putExtra(EXTRA_INDEX, index);
    }

    public PageItem getPageItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
