/*
 * Serves a fixed set of caller-built page views to a ViewPager, keyed by position in a
 * SparseArray.
 */
package com.cydelor.ime.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {
    private SparseArray<View> views;

    public ViewPagerAdapter(SparseArray<View> views) {
        this.views = views;
    }

    /**
     * Empties and drops the map; afterwards getCount returns 0 and putView does nothing.
     */
    public void release() {
        if (views != null) {
            views.clear();
            notifyDataSetChanged();
            views = null;
        }
    }

    public void putView(int position, View view) {
        // Only replaces a view at an existing index below the size, so the pager never grows here.
        if (view != null && views != null && position < views.size()) {
            views.append(position, view);
            notifyDataSetChanged();
        }
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        View view = (View) object;
        // Pages tagged 0 or 1 report POSITION_NONE, so a data change rebuilds them through
        // instantiateItem; other pages keep the default.
        if ((int) view.getTag() == 0 || (int) view.getTag() == 1) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // The tag holds the position that getItemPosition reads back.
        view.setTag(position);
        // Detaching first stops a view already in this container from being added twice.
        container.removeView(view);
        container.addView(view);
        return view;
    }


}
