/*
 * Binds layout fifty_tone_list: a LinearLayout root holding the hiragana, katakana and exercise
 * buttons and a ViewPager2, each looked up once by id when the binding is made.
 */
package com.obvitec.kana.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.obvitec.kana.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/** View binding of layout/fifty_tone_list.xml. */
public final class FiftyToneListBinding {
    private final LinearLayout rootView;
    public final QMUIRoundButton hiraganaButton;
    public final QMUIRoundButton katakanaButton;
    public final QMUIRoundButton exerciseButton;
    public final ViewPager2 viewPager;

    private FiftyToneListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        hiraganaButton = rootView.findViewById(R.id.hiraganaButton);
        katakanaButton = rootView.findViewById(R.id.katakanaButton);
        exerciseButton = rootView.findViewById(R.id.exerciseButton);
        viewPager = rootView.findViewById(R.id.viewPager);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FiftyToneListBinding inflate(LayoutInflater inflater) {
        // No parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    public static FiftyToneListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so the root gets layout params from it, but never attached by
        // the inflater; when attachToParent is true the root is added by hand just after.
        View root = inflater.inflate(R.layout.fifty_tone_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FiftyToneListBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout.
        return new FiftyToneListBinding((LinearLayout) rootView);
    }
}
