/*
 * Builds one pager page per entry in titles. Each page is a PackagesFragment made from its
 * position, its title and the same JSON string, and the title list also sets the page count and
 * the tab labels.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ff21.app.fragment.PackagesFragment;

import java.util.ArrayList;

public class PackagesPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private ArrayList<String> titles;
    private String listJson;

    public PackagesPagerAdapter(FragmentManager fm, Context context, ArrayList<String> titles, String listJson) {
        super(fm);
        this.context = context;
        this.titles = titles;
        this.listJson = listJson;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built each time the pager asks, and a state pager adapter can
        // destroy and rebuild pages, so a page must get all its input through newInstance.
        return PackagesFragment.newInstance(position, titles.get(position), listJson);
    }

    @Override
    public int getCount() {
        // Count and title lookups both read titles, so its size has to match the pages the pager
        // already knows about.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
