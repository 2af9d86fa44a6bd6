/*
 * Sets up the bus service screen. BusPagerAdapter supplies the pages to a pager that ignores
 * swipes, and the pager is linked to a tab bar. Each tab's label then comes from a string array.
 */
package com.bratedor.customer.activity.bus;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.adapters.BusPagerAdapter;
import com.bratedor.customer.widgets.NonSwipeableViewPager;

/**
 * The bus service: its home, coach and fares pages under tabs.
 */
public class ActBus extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TabLayout tabLayout = findViewById(R.id.tab_main);
        NonSwipeableViewPager vpMain = findViewById(R.id.vp_main);
        vpMain.setAdapter(new BusPagerAdapter(mFragmentManager));
        tabLayout.setupWithViewPager(vpMain);

        // Labels are matched to tabs by position. The bus_tab array needs at least as many entries
        // as the adapter has pages, or menuArray[i] throws.
        String[] menuArray = getResources().getStringArray(R.array.bus_tab);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(menuArray[i]);
        }
    }
}
