/*
 * Hosts three tab fragments under one TabLayout and shows one at a time by hiding the previous
 * fragment and adding or showing the chosen one. The chosen tab is kept in currentIndex and saved
 * across recreation. On a fresh start the activity builds the fragments itself; after recreation
 * it finds them again by the tags "0", "1" and "2" they were added with. On creation it may prompt
 * for personal verification, passes the launch intent to the push handler, and otherwise fetches a
 * pending copilot invitation to accept or reject. Location updates start only after the permission
 * callback fires and are stopped in onDestroy.
 */
package com.zalnerio.carowner.module.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Pilot;
import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.bean.UserPhone;
import com.zalnerio.carowner.databinding.ActivityMainBinding;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.location.LocationService;
import com.zalnerio.carowner.location.MyLocationListener;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.home.fragment.TabFindContainerFragment;
import com.zalnerio.carowner.module.home.fragment.TabHomeFragment;
import com.zalnerio.carowner.module.home.fragment.TabMyFragment;
import com.zalnerio.carowner.module.personal.activity.ProfileActivity;
import com.zalnerio.carowner.push.MessageActions;
import com.zalnerio.carowner.push.PushMessageHandler;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.PermissionUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.MaterialDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    // 是使用 ViewDataBinding 的方式
    ActivityMainBinding binding;
    /**
     * Bundle key for currentIndex; onSaveInstanceState writes it and onCreate reads it back after
     * recreation.
     */
    private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW";
    // 目前显示的Fragment
    private Fragment currentFragment = new Fragment();
    // 要显示的Fragment
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index into fragments of the tab on screen, and also the tag that fragment was added under;
     * it starts at 1, matching the tab selected in onLayoutInit.
     */
    private int currentIndex = 1;
    private FragmentManager fm;
    /**
     * Both location fields stay null unless the permission callback in onLayoutInit runs, which is
     * why onDestroy checks them before stopping.
     */
    private LocationService locationService;
    private MyLocationListener locationListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();

        // Copies the phone saved under USER_PHONE into UserPhone before the tabs are created.
        UserPhone.setPhone((String) SPUtils.get(this, "USER_PHONE", ""));
        // Any nonzero info status opens the prompt to finish verification.
        if (User.getInfoStatus() != 0) {
            showInfoDialog();
        }

        if (savedInstanceState != null) {
            // A bundle without the key falls back to tab 0, not to the field's starting value of
            // 1.
            currentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0);
            fragments.removeAll(fragments);
            // A tab that was never opened before recreation has no fragment under its tag, so its
            // slot holds null; showFragment fills such a slot when that tab is chosen.
            fragments.add(0, fm.findFragmentByTag("0"));
            fragments.add(1, fm.findFragmentByTag("1"));
            fragments.add(2, fm.findFragmentByTag("2"));

            // Inserting at positions 0 to 2 keeps each list index equal to its tab position and
            // its tag.
            restoreFragment();
        } else {
            fragments.add(0, new TabHomeFragment());
            fragments.add(1, new TabFindContainerFragment());
            fragments.add(2, new TabMyFragment());
            showFragment();
        }

        // When handleAction returns MESSAGE_COPILOT_INVITATION, the copilot invitation query below
        // is skipped for this launch.
        if (PushMessageHandler.handleAction(this, getIntent()) == MessageActions.MESSAGE_COPILOT_INVITATION) {
            return;
        }


        // 获取副驾
        RetrofitFactory.getInstance().getCopilotMessage("v1/person/loginMsg")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Pilot>(this, false) {

                    // observeOn puts this callback on the main thread, so the dialog can be built
                    // here.
                    @Override
                    protected void onHandleSuccess(final Pilot pilot) {

                        final MaterialDialog dialog = new MaterialDialog(MainActivity.this);
                        dialog.setTitle("副驾邀请");
                        // With outside touches ignored, the invitation ends only through accept or
                        // reject.
                        dialog.setCanceledOnTouchOutside(false);
                        // The message is built from the inviting driver's name, phone and plate
                        // number.
                        dialog.setMessage("司机+" + pilot.getName() + "[" + pilot.getPhone() +
                                "]邀请你成为[" + pilot.getPlateno() + "]车辆的副驾", R.color.text_gray);
                        dialog.setPositiveButton("接受", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Both buttons dismiss, send the driver id with true for accept or
                                // false for reject, then mark the invitation message read by its
                                // msgid.
                                CommonUtils.confirmCopilotInvite(MainActivity.this, pilot.getDriverid(), true);
                                CommonUtils.msgRead(MainActivity.this, pilot.getMsgid());
                            }
                        });
                        dialog.setNegativeButton("拒绝", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                CommonUtils.confirmCopilotInvite(MainActivity.this, pilot.getDriverid(), false);
                                CommonUtils.msgRead(MainActivity.this, pilot.getMsgid());
                            }
                        });

                        dialog.show();

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {

                    }
                });
    }

    /**
     * Confirm opens ProfileActivity with the side-in transition; cancel only closes the dialog.
     */
    private void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("请先完成个人相关认证")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                        JumpUtils.activitySideIn(MainActivity.this, intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onLayoutInit() {
        // binding is set only here; restoreFragment dereferences it, and initListeners skips
        // adding the tab listener while it is null.
        binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);
        binding.tabLayout.getTabAt(1).select();

        // Asks CommonUtils to check for an app update each time the layout is initialised.
        CommonUtils.updateSoftware(MainActivity.this);

        // Location tracking starts only inside onGranted, after the two location permissions and
        // phone state are requested together.
        PermissionUtils.requestPermissions(MainActivity.this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                locationService = new LocationService(getApplicationContext());
                locationListener = new MyLocationListener();
                locationService.registerListener(locationListener);
                locationService.start();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, the returned action is ignored, so a new intent never triggers the
        // copilot invitation query.
        PushMessageHandler.handleAction(MainActivity.this, intent);
    }

    @Override
    public void initListeners() {
        if (binding != null) {
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    // The tab position is used directly as the list index, so tab 0 shows the
                    // home, 1 the find and 2 the my fragment.
                    currentIndex = tab.getPosition();
                    showFragment();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save the current displayed fragment
        outState.putInt(CURRENT_FRAGMENT, currentIndex);
        // currentIndex is written before the superclass saves the rest of the state.
        super.onSaveInstanceState(outState);
    }

    /**
     * 显示currentIndex对应的Fragment
     */
    private void showFragment() {

        FragmentTransaction transaction = fm.beginTransaction();

        // A null slot only arises after a restore that found no fragment under that tag.
        if (fragments.get(currentIndex) != null) {
            if (!fragments.get(currentIndex).isAdded()) {
                // The first showing of a fragment adds it to fl_content with its index as tag; tab
                // 2, for example, gets tag "2", which onCreate looks up after recreation.
                transaction.hide(currentFragment).add(R.id.fl_content,
                        fragments.get(currentIndex), currentIndex + "");
            } else {
                // Already added fragments are only toggled visible, so their views and state
                // survive tab switches.
                transaction.hide(currentFragment).show(fragments.get(currentIndex));
            }
        } else {
            // Fill the empty slot left by a restore, keeping the tab indexes aligned
            if (currentIndex == 0) {
                fragments.set(currentIndex, new TabHomeFragment());
            }

            if (currentIndex == 1) {
                fragments.set(currentIndex, new TabFindContainerFragment());
            }

            if (currentIndex == 2) {
                fragments.set(currentIndex, new TabMyFragment());
            }

            transaction.hide(currentFragment).add(R.id.fl_content,
                    fragments.get(currentIndex), currentIndex + "");
        }

        // Remembered so the next call hides it; before the first call this is an empty Fragment
        // that was never added.
        currentFragment = fragments.get(currentIndex);
        // commitAllowingStateLoss lets a tab switch commit even after state was saved, instead of
        // throwing, at the cost of that change not surviving a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs only after recreation, once fragments holds the three looked-up slots, and needs
     * binding to be set.
     */
    private void restoreFragment() {
        FragmentTransaction mBeginTransaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentIndex) {
                // If the saved tab's slot is null, nothing is shown or selected here and
                // currentFragment stays the empty Fragment.
                if (fragments.get(i) != null) {
                    mBeginTransaction.show(fragments.get(i));
                    binding.tabLayout.getTabAt(currentIndex).select();
                    currentFragment = fragments.get(currentIndex);
                }
            } else {
                if (fragments.get(i) != null) {
                    // Hiding every other tab undoes whatever visibility the manager restored,
                    // leaving only the saved tab visible.
                    mBeginTransaction.hide(fragments.get(i));
                }
            }
        }
        // A plain commit, unlike showFragment, so it throws if state has already been saved.
        mBeginTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are assigned together in onGranted, so either both exist or neither does.
        if (locationService != null && locationListener != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
    }
}
