/*
 * Serves pager pages from a list of fragments held by reference. The page count is that list's
 * size, and tab titles are looked up by the same index. Both lists start empty and are replaced as
 * a whole by the setters.
 */
package com.ixrevan.photoapp01.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a fixed list of fragments; the titles list gives each page its tab label by index.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> title = new ArrayList<>();

    public FragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        // behavior is passed straight to FragmentPagerAdapter, which uses it to decide which
        // fragment gets resumed.
        super(fm, behavior);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title list may be shorter than the fragment list. For example, three fragments with
        // two titles give page 2 no title.
        return position < title.size() ? title.get(position) : null;
    }
}
