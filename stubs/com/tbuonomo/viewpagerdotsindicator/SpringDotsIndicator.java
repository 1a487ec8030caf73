// Stand-in for DotsIndicator's SpringDotsIndicator (com.tbuonomo:dotsindicator; the served 5.1.0 needs a BOM that
// no registry here serves): one dot per page of the attached ViewPager2, the current page's dot filled.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class SpringDotsIndicator extends LinearLayout {
    private ViewPager2 pager;

    public SpringDotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to LinearLayout, so the library's XML attributes for dot colour and
     * size are ignored. The dots here are always 8dp, with a dark grey outline and fill.
     */
    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void attachTo(ViewPager2 viewPager) {
        pager = viewPager;
        // Only onPageSelected is handled, so the filled dot jumps once the page settles. In the
        // library it slides with the scroll under a spring.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                refresh();
            }
        });
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    refresh();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    refresh();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    refresh();
                }
            });
        }
        refresh();
    }

    private void refresh() {
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        while (getChildCount() > count) removeViewAt(getChildCount() - 1);
        while (getChildCount() < count) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            boolean current = i == pager.getCurrentItem();
            dot.setColor(current ? Color.DKGRAY : Color.TRANSPARENT);
            dot.setStroke(size / 4, Color.DKGRAY);
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(current);
        }
    }
}
