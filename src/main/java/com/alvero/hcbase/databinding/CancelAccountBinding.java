/*
 * Gives the cancel-account screen typed access to its delete button, agreement check box, texts
 * and four icons, resolved by id once when the layout is inflated; the binding itself reads or
 * changes none of them.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** The views of layout/cancel_account.xml. */
public final class CancelAccountBinding {
    private final View rootView;
    public final View deleteButton;
    /**
     * Typed as CompoundButton, so a CheckBox, Switch or other checkable widget in the XML
     * satisfies the cast, and callers get isChecked and setOnCheckedChangeListener.
     */
    public final CompoundButton agreeCheckBox;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView protocolText;
    public final TextView contentView;
    public final ImageView iconPrimary;
    public final ImageView iconSecondary;
    public final ImageView iconTertiary;
    public final ImageView iconQuaternary;

    private CancelAccountBinding(View rootView) {
        this.rootView = rootView;
        deleteButton = rootView.findViewById(R.id.delete_button);
        agreeCheckBox = rootView.findViewById(R.id.agree_check_box);
        titleText = rootView.findViewById(R.id.title_text);
        subtitleText = rootView.findViewById(R.id.subtitle_text);
        protocolText = rootView.findViewById(R.id.protocol_text);
        contentView = rootView.findViewById(R.id.content_view);
        iconPrimary = rootView.findViewById(R.id.icon_primary);
        iconSecondary = rootView.findViewById(R.id.icon_secondary);
        iconTertiary = rootView.findViewById(R.id.icon_tertiary);
        iconQuaternary = rootView.findViewById(R.id.icon_quaternary);
    }

    public View getRoot() {
        return rootView;
    }

    public static CancelAccountBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the caller must add getRoot to a window or container itself.
        return new CancelAccountBinding(inflater.inflate(R.layout.cancel_account, null, false));
    }
}
