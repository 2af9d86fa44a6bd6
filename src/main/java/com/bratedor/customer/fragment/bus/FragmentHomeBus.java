/*
 * Gives the bus pager its home page from fragment_home_bus. The view is returned unattached, since
 * the fragment framework adds it to the container.
 */
package com.bratedor.customer.fragment.bus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratedor.customer.R;
import com.bratedor.customer.fragment.base.BaseFragment;

/**
 * The bus service's home page.
 */
public class FragmentHomeBus extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_bus, container, false);
    }
}
