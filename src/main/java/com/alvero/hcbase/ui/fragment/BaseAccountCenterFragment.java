/*
 * Base for account-centre screens built on a MultiTypeAdapter that subclasses fill with items and
 * can replace. Six status setters each find the first UserProfileAvatarItem among the adapter's
 * items. Each writes 0, 1 or 2 to either its avatar status or its background status, then notifies
 * that one position so it is redrawn. Subclasses must implement onFinishCrop to receive cropped
 * image files from CropHelper. loadTheme only applies the themed background.
 */
package com.alvero.hcbase.ui.fragment;

import aa.ThemeManager;

import android.app.Activity;
import android.view.View;

import com.alvero.hcbase.entities.UserProfileAvatarItem;

import com.drakeet.multitype.MultiTypeAdapter;

import d7.CropHelper;
import d7.ImageType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Iterator;


public abstract class BaseAccountCenterFragment extends BaseCompatFragment implements CropHelper.CropListener {
    public static final int ITEM_TYPE_GENDER = 1;
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final Companion Companion = new Companion(null);
    /**
     * Starts as an empty adapter; setAdapter swaps it but rejects null.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();

    @Override
    public abstract void onFinishCrop(ImageType imageType, Activity activity, File file);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    protected void loadTheme() {
        super.loadTheme();
        View view = getView();
        if (view != null) {
            view.setBackground(ThemeManager.INSTANCE.getBackground());
        }
    }

    protected final MultiTypeAdapter getAdapter() {
        return this.adapter;
    }

    protected final void setAdapter(MultiTypeAdapter accountCenterAdapter) {
        Intrinsics.checkNotNullParameter(accountCenterAdapter, "<set-?>");
        this.adapter = accountCenterAdapter;
    }

    /**
     * The search stops at the first UserProfileAvatarItem. If there is none, nothing changes and
     * no notification is sent. The avatar setters write 1 here, 0 in setAvatarNormalStatus and 2
     * in setAvatarNotAllowedStatus.
     */
    public void setAvatarAuditingStatus() {
        Iterable items = this.adapter.getItems();
        Object found = null;
        Iterator it = items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (next instanceof UserProfileAvatarItem) {
                found = next;
                break;
            }
        }
        UserProfileAvatarItem userProfileAvatarItem = found instanceof UserProfileAvatarItem ? (UserProfileAvatarItem) found : null;
        if (userProfileAvatarItem != null) {
            userProfileAvatarItem.setAvatarStatus(1);
            MultiTypeAdapter accountCenterAdapter = this.adapter;
            // The item's position is looked up again with indexOf. For example, items [header,
            // avatarItem] give index 1, so only row 1 is rebound.
            accountCenterAdapter.notifyItemChanged(accountCenterAdapter.getItems().indexOf(userProfileAvatarItem));
        }
    }

    public void setAvatarNormalStatus() {
        Iterable items = this.adapter.getItems();
        Object found = null;
        Iterator it = items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (next instanceof UserProfileAvatarItem) {
                found = next;
                break;
            }
        }
        UserProfileAvatarItem userProfileAvatarItem = found instanceof UserProfileAvatarItem ? (UserProfileAvatarItem) found : null;
        if (userProfileAvatarItem != null) {
            userProfileAvatarItem.setAvatarStatus(0);
            MultiTypeAdapter accountCenterAdapter = this.adapter;
            accountCenterAdapter.notifyItemChanged(accountCenterAdapter.getItems().indexOf(userProfileAvatarItem));
        }
    }

    public void setAvatarNotAllowedStatus() {
        Iterable items = this.adapter.getItems();
        Object found = null;
        Iterator it = items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (next instanceof UserProfileAvatarItem) {
                found = next;
                break;
            }
        }
        UserProfileAvatarItem userProfileAvatarItem = found instanceof UserProfileAvatarItem ? (UserProfileAvatarItem) found : null;
        if (userProfileAvatarItem != null) {
            userProfileAvatarItem.setAvatarStatus(2);
            MultiTypeAdapter accountCenterAdapter = this.adapter;
            accountCenterAdapter.notifyItemChanged(accountCenterAdapter.getItems().indexOf(userProfileAvatarItem));
        }
    }

    /**
     * Same search as the avatar setters, but it writes the background status on the same item. The
     * values are 1 here, 0 in setFrontCoverNormalStatus and 2 in setFrontCoverNotAllowedStatus.
     */
    public void setFrontCoverAuditingStatus() {
        Iterable items = this.adapter.getItems();
        Object found = null;
        Iterator it = items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (next instanceof UserProfileAvatarItem) {
                found = next;
                break;
            }
        }
        // found is null when the loop ends without a match, so the cast yields null and the update
        // is skipped.
        UserProfileAvatarItem userProfileAvatarItem = found instanceof UserProfileAvatarItem ? (UserProfileAvatarItem) found : null;
        if (userProfileAvatarItem != null) {
            userProfileAvatarItem.setUserBgStatus(1);
            MultiTypeAdapter accountCenterAdapter = this.adapter;
            accountCenterAdapter.notifyItemChanged(accountCenterAdapter.getItems().indexOf(userProfileAvatarItem));
        }
    }

    public void setFrontCoverNormalStatus() {
        Iterable items = this.adapter.getItems();
        Object found = null;
        Iterator it = items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (next instanceof UserProfileAvatarItem) {
                found = next;
                break;
            }
        }
        UserProfileAvatarItem userProfileAvatarItem = found instanceof UserProfileAvatarItem ? (UserProfileAvatarItem) found : null;
        if (userProfileAvatarItem != null) {
            userProfileAvatarItem.setUserBgStatus(0);
            MultiTypeAdapter accountCenterAdapter = this.adapter;
            accountCenterAdapter.notifyItemChanged(accountCenterAdapter.getItems().indexOf(userProfileAvatarItem));
        }
    }

    public void setFrontCoverNotAllowedStatus() {
        Iterable items = this.adapter.getItems();
        Object found = null;
        Iterator it = items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (next instanceof UserProfileAvatarItem) {
                found = next;
                break;
            }
        }
        UserProfileAvatarItem userProfileAvatarItem = found instanceof UserProfileAvatarItem ? (UserProfileAvatarItem) found : null;
        if (userProfileAvatarItem != null) {
            userProfileAvatarItem.setUserBgStatus(2);
            MultiTypeAdapter accountCenterAdapter = this.adapter;
            accountCenterAdapter.notifyItemChanged(accountCenterAdapter.getItems().indexOf(userProfileAvatarItem));
        }
    }
}
