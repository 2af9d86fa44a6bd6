/*
 * Shows a waiting screen whose only behavior is a frame animation on the progress image.
 * onCreateView inflates the layout, has ButterKnife fill the bound fields, then installs the
 * animation drawable and starts it.
 */
package com.bratedor.customer.fragment.bratedor;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.fragment.base.BaseFragment;

public class FragmentOrderWaitingBratedor extends BaseFragment {
    @Bind(R.id.img_progress)
    ImageView rocketImage;

    @Bind(R.id.ll_bg)
    RelativeLayout llBg;

    /**
     * Stays null until onCreateView has run.
     */
    AnimationDrawable rocketAnimation = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_book_waiting, container, false);
        // Must come before the next lines, since rocketImage is null until ButterKnife fills it.
        ButterKnife.bind(this, view);

        // The drawable has to be set as the background before getBackground can return it. The
        // cast on the next line assumes img_loading is an animation drawable; any other drawable
        // type throws ClassCastException.
        rocketImage.setBackgroundResource(R.drawable.img_loading);
        rocketAnimation = (AnimationDrawable) rocketImage.getBackground();
        rocketAnimation.start();

        return view;
    }
}
