package p3;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Pages fade as they slide away from the middle. */
public class PagerTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Alpha halves one page off centre and reaches zero two pages off.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position) * 0.5f));
    }
}
