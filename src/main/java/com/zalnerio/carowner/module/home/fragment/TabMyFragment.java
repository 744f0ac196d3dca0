/*
 * Shows the "my" tab. On view creation it inflates fragment_my, creates a TabMyImpl, asks it to
 * load the user info with show set to true, and subscribes to RxBus. The binding and impl fields
 * are shared by every later step, so both must be set before initToolBar and initListener run.
 * Taps in the layout go through a TabMyEvent whose handlers forward to the matching impl method
 * along with the host activity. A USER_INFO_CHANGED message reloads the user info with show set to
 * false, and the subscription is dropped in onDestroyView.
 */
package com.zalnerio.carowner.module.home.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.databinding.FragmentMyBinding;
import com.zalnerio.carowner.module.base.BaseFragment;
import com.zalnerio.carowner.module.home.event.TabMyEvent;
import com.zalnerio.carowner.module.home.impl.TabMyImpl;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Consumer;

/**
 * 描述：主界面--我的  fragment
 */
public class TabMyFragment extends BaseFragment {

    private FragmentMyBinding binding;
    private TabMyImpl impl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container, false);
        impl = new TabMyImpl();
        // Order matters: impl must exist before initToolBar calls it, and initListener writes into
        // binding.
        initToolBar();
        initListener();
        return binding.getRoot();
    }

    @Override
    public void initToolBar() {
        // This override configures no toolbar; it starts the user-info load and then subscribes to
        // the bus.
        impl.initData(this, binding, true);
        registerRxBus();
    }

    @Override
    public void initListener() {
        binding.setEvent(new TabMyEvent() {
            @Override
            public void avatarClick(View view) {
                // getActivity() is cast here, so the host must be an RxAppCompatActivity or this
                // tap throws ClassCastException; oilClick and msgClick take it uncast.
                impl.avatarClick((RxAppCompatActivity) getActivity());
            }

            @Override
            public void profileClick(View view) {
                impl.profileClick((RxAppCompatActivity) getActivity());
            }

            @Override
            public void walletClick(View view) {
                impl.walletClick((RxAppCompatActivity) getActivity());
            }

            @Override
            public void oilClick(View view) {
                impl.oilClick(getActivity());
            }

            @Override
            public void msgClick(View view) {
                impl.msgClick(getActivity());
            }

            @Override
            public void settingsClick(View view) {
                impl.settingsClick((RxAppCompatActivity) getActivity());
            }
        });
    }

    /**
     * 订阅RxBus
     */
    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // Only USER_INFO_CHANGED reloads the user info, quietly; every other message is
                // ignored.
                switch (rxBusEvent.msg) {
                    case RxBusEvent.USER_INFO_CHANGED:
                        impl.initData(TabMyFragment.this, binding, false);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe in registerRxBus, which runs on each onCreateView, so a
        // recreated view subscribes again.
        RxBus.getInstance().unSubscribe();
    }
}
