/*
 * Wraps the panel's ViewPager and circle indicator, found inside the given view, and forwards page
 * selections to a single PageSelectListener. With a null view nothing is bound, and the pager and
 * indicator calls do nothing.
 */
package com.cydelor.ime.emoji;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydelor.ime.R;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.widget.CirclePagerIndicator;

/**
 * 表情页面控制器
 */
public class PagerController {

    private ViewPager viewPager;
    private CirclePagerIndicator indicator;
    private View view;
    private PageSelectListener pageListener;

    public PagerController(View view) {
        this.view = view;
        bindViews();

    }

    private void bindViews() {
        if (view == null) {
            return;
        }
        indicator = view.findViewById(R.id.circle_indicator);
        viewPager = view.findViewById(R.id.viewpager_emoticon);
        addPageListener();
    }

    private void updateIndicatorCount(int count) {
        if (indicator != null) {
            indicator.setCircleCount(count);
        }
    }

    private void addPageListener() {
        // Calls the listener before the base handler, and only when one has been set;
        // setPageListener replaces any earlier listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
                super.onPageSelected(position);
            }
        });
    }

    /**
     * Removes the pager's child views; the adapter stays set.
     */
    public void clearPages() {
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
    }

    /**
     * Jumps to the page without animation and reapplies the day or night background on every call,
     * so a theme change shows on the next selection.
     */
    public void selectPage(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
            Context context = viewPager.getContext();
            boolean isNightMode = ThemeUtils.isNightMode(context);
            viewPager.setBackgroundColor(isNightMode ? context.getColor(R.color.emoticon_page_night_bg_clr) :
                    context.getColor(R.color.emoticon_bg_day_page));
        }
    }

    /**
     * Takes the position within the category and the category's page count, as
     * EmoticonViewController passes them, and sets the count before the position.
     */
    public void updateIndicator(int index, int count) {
        updateIndicatorCount(count);
        setIndicatorIndex(index);
    }

    public void setPageListener(PageSelectListener listener) {
        this.pageListener = listener;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (viewPager != null)
            viewPager.setAdapter(adapter);
    }

    public void setIndicatorIndex(int position) {
        if (indicator != null) {
            indicator.setSelectedPosition(position);
        }

    }

    public interface PageSelectListener {
        void onPageSelected(int pageIdx);
    }


}
