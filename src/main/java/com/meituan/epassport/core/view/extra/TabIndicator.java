package com.meituan.epassport.core.view.extra;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.ThemeResources;

/**
 * The page titles of a pager in one row; the current page's title has the theme colour and
 * touching a title turns to its page.
 */
public class TabIndicator extends LinearLayout {
    private ViewPager viewPager;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Tabs are built from the adapter's count at this call; a later change of the adapter's
        // pages is not shown.
        removeAllViews();
        // A pager with no adapter gets no tabs.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // Equal weights, so every tab gets the same width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Needed for the first highlight, because onPageSelected fires only on a change.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Both values are colour resource ids and go through ContextCompat.getColor.
            int color = i == position ? ThemeResources.getThemeColor() : R.color.epassport_text_secondary;
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }
}
