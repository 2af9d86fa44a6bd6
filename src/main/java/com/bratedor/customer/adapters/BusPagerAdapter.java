/*
 * Supplies the three pages of a fragment pager, creating each page's fragment on first request and
 * returning the same instance afterwards from the fragments array.
 */
package com.bratedor.customer.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bratedor.customer.fragment.bus.FragmentCoach;
import com.bratedor.customer.fragment.bus.FragmentFares;
import com.bratedor.customer.fragment.bus.FragmentHomeBus;

public class BusPagerAdapter extends FragmentStatePagerAdapter {
    private static final int PAGE_COUNT = 3;
    private Fragment[] fragments = new Fragment[PAGE_COUNT];

    public BusPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] != null) {
            return fragments[position];
        }

        // Positions 0, 1 and 2 create FragmentHomeBus, FragmentCoach and FragmentFares, and the
        // new fragment is stored in its slot before it is returned.
        switch (position) {
            case 0:
                fragments[position] = new FragmentHomeBus();
                break;
            case 1:
                fragments[position] = new FragmentCoach();
                break;
            case 2:
                fragments[position] = new FragmentFares();
                break;
            default:
                return null;
        }
        return fragments[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_UNCHANGED keeps existing pages in place when the adapter is notified
        // of a change.
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
