/*
 * Inflates the add-security-email layout and keeps its toolbar, e-mail and code fields, send-code
 * and submit buttons, icon and lines in public final fields, each found by id once in the
 * constructor; callers wire listeners and text themselves.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvero.hcbase.R;
import com.alvero.hcbase.widget.MojiToolbar;

/** The views of layout/add_security_email.xml. */
public final class AddSecurityEmailBinding {
    private final View rootView;
    public final MojiToolbar toolbar;
    public final TextView titleText;
    public final TextView sendCodeButton;
    public final EditText emailEdit;
    public final EditText codeEdit;
    public final ImageView emailIcon;
    public final View emailLine;
    public final View codeLine;
    public final View dividerLine;
    public final View submitButton;

    /**
     * Each lookup searches the tree under rootView; an id missing from the layout leaves its field
     * null, and a view of another class fails the implicit cast with ClassCastException.
     */
    private AddSecurityEmailBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        titleText = rootView.findViewById(R.id.title_text);
        sendCodeButton = rootView.findViewById(R.id.send_code_button);
        emailEdit = rootView.findViewById(R.id.email_edit);
        codeEdit = rootView.findViewById(R.id.code_edit);
        emailIcon = rootView.findViewById(R.id.email_icon);
        emailLine = rootView.findViewById(R.id.email_line);
        codeLine = rootView.findViewById(R.id.code_line);
        dividerLine = rootView.findViewById(R.id.divider_line);
        submitButton = rootView.findViewById(R.id.submit_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static AddSecurityEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns parent, so rootView and getRoot are the
        // parent rather than this layout's root.
        return new AddSecurityEmailBinding(inflater.inflate(R.layout.add_security_email, parent, attachToParent));
    }
}
