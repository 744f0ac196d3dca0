package com.zalnerio.carowner.module.base;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment base: subclasses run both hooks themselves from onCreateView.
 */
public abstract class BaseFragment extends RxFragment {
    public abstract void initToolBar();

    public abstract void initListener();
}
