/*
 * Serves a fixed list of pre-built views to a ViewPager. Each page's key is the View itself: it is
 * added to the pager's container when the page is instantiated and removed when the page is
 * destroyed, so isViewFromObject needs only an identity check.
 */
package com.ixrevan.photoapp01.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages over ready-made guide views; each page is attached on demand and detached when it leaves.
 */
public class LoadingImageAdapter extends PagerAdapter {

    private List<View> views;

    public LoadingImageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The position indexes the list directly, so it must lie in 0..size-1. The view has a
        // parent only while its page is live, because destroyItem detaches it before it can be
        // added again.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
