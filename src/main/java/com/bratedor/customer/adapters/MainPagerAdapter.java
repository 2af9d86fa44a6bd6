/*
 * Supplies the two pages of a fragment pager, FragmentHome at position 0 and FragmentProfile at
 * position 1. Each fragment is created on first request, and the cached instance from the
 * fragments array is returned afterwards.
 */
package com.bratedor.customer.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bratedor.customer.fragment.main.FragmentHome;
import com.bratedor.customer.fragment.main.FragmentProfile;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private static final int PAGE_COUNT = 2;
    private Fragment[] fragments = new Fragment[PAGE_COUNT];

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] != null) {
            return fragments[position];
        }

        switch (position) {
            case 0:
                fragments[position] = new FragmentHome();
                break;
            case 1:
                fragments[position] = new FragmentProfile();
                break;
            default:
                return null;
        }
        return fragments[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps existing pages in place when the adapter is notified of a
        // change.
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
