/*
 * Feeds a ViewPager one ImageView per ad entry; each view is built in instantiateItem and added to
 * the pager's container. The view itself serves as the page key that isViewFromObject compares.
 * setData replaces the list, and because getItemPosition returns POSITION_NONE the pager drops and
 * rebuilds every page. Taps go to the optional ItemOnClick listener with that entry's url.
 */
package com.ixrevan.photoapp01.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixrevan.photoapp01.http.entity.AppUser;
import com.ixrevan.photoapp01.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad carousel: one image page per ad; a tap hands the ad's url to the click listener.
 */
public class AdViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Never null: it starts empty and setData turns a null argument into an empty list, so
     * getCount needs no null check.
     */
    private List<AppUser.DataBean.ListBean> data = new ArrayList<>();
    private ItemOnClick itemOnClick;

    public interface ItemOnClick {
        void onClick(String url);
    }

    public AdViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    /**
     * A null list empties the carousel.
     */
    public void setData(List<AppUser.DataBean.ListBean> data) {
        // The caller's list is stored by reference, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so the key and the page are the same object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AppUser.DataBean.ListBean item = data.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the image asynchronously, so the page is returned before the picture
        // arrives.
        GlideApp.with(context).load(item.getImage()).into(imageView);
        imageView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after the page was built is still used.
            if (itemOnClick != null) {
                itemOnClick.onClick(item.getUrl());
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt after setData instead of keeping stale images.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
