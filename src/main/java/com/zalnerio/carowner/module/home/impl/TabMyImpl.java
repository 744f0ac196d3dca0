/*
 * Supplies the data and navigation for the "my" tab. initData requests the user info on the IO
 * scheduler and handles the result on the main thread. On success it binds the user to the layout,
 * sets the unread-message marker, keeps the user in a field and saves the user name through
 * SPUtils under USER_NAME; on failure it only toasts the message. avatarClick reads the cached
 * user, so it acts only after a successful load. Each of the other click methods opens one screen
 * through JumpUtils.activitySideIn.
 */
package com.zalnerio.carowner.module.home.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.databinding.FragmentMyBinding;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.home.fragment.TabMyFragment;
import com.zalnerio.carowner.module.personal.activity.MyMessageActivity;
import com.zalnerio.carowner.module.personal.activity.MyWalletActivity;
import com.zalnerio.carowner.module.personal.activity.OilCardActivity;
import com.zalnerio.carowner.module.personal.activity.ProfileActivity;
import com.zalnerio.carowner.module.personal.activity.SettingsActivity;
import com.zalnerio.carowner.module.photo.ui.ViewImageActivity;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：主界面--我的  impl
 */
public class TabMyImpl {

    /**
     * Last loaded user info; null until the first request succeeds, and replaced on every later
     * success.
     */
    private User user;

    /**
     * show is handed to BaseObserver unchanged; the fragment passes true on its first load and
     * false on a bus-driven reload.
     */
    public void initData(final TabMyFragment fragment, final FragmentMyBinding binding, boolean show) {
        RetrofitFactory.getInstance()
                .getUserInfo("v1/person/getInfoStatus")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<User>(fragment.getActivity(), show) {
                    @Override
                    protected void onHandleSuccess(User info) {
                        binding.setUser(info);
                        // The unread marker follows the server flag on every load, so it also
                        // clears when the flag turns false.
                        binding.tvUnread.setShowEnable(info.isUnreadmsg());
                        // Cached for avatarClick, which needs the head-portrait value.
                        user = info;
                        SPUtils.put(fragment.getActivity(), "USER_NAME", info.getUserName());
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(fragment.getActivity(), msg).show();
                    }
                });
    }

    public void avatarClick(RxAppCompatActivity activity) {
        // Does nothing until a user is loaded, or when the user has an empty head portrait.
        if (null != user && !TextUtils.isEmpty(user.getHeadportrait())) {
            Intent intent = new Intent(activity, ViewImageActivity.class);
            // The viewer gets a fixed title and the head-portrait string as its image extra.
            intent.putExtra("title", "个人头像");
            intent.putExtra("image", user.getHeadportrait());
            JumpUtils.activitySideIn(activity, intent);
        }
    }

    public void profileClick(RxAppCompatActivity activity) {
        JumpUtils.activitySideIn(activity, ProfileActivity.class);
    }

    public void walletClick(RxAppCompatActivity activity) {
        JumpUtils.activitySideIn(activity, MyWalletActivity.class);
    }

    /**
     * Takes a Context rather than an activity, as msgClick does, so the fragment passes
     * getActivity() without a cast.
     */
    public void oilClick(Context context) {
        JumpUtils.activitySideIn(context, OilCardActivity.class);
    }

    public void msgClick(Context context) {
        JumpUtils.activitySideIn(context, MyMessageActivity.class);
    }

    public void settingsClick(RxAppCompatActivity activity) {
        JumpUtils.activitySideIn(activity, SettingsActivity.class);
    }
}
