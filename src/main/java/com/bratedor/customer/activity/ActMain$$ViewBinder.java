/*
 * Looks up the tab layout and the non-swipeable pager by their resource ids, casts them and stores
 * them in the ActMain fields, then nulls both fields on unbind so the activity no longer holds the
 * views.
 */
package com.bratedor.customer.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.widgets.NonSwipeableViewPager;

public class ActMain$$ViewBinder<T extends ActMain> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.tab_main, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_main, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
        target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
    }

    @Override
    public void unbind(T target) {
        target.mTabLayout = null;
        target.vpMain = null;
    }
}
