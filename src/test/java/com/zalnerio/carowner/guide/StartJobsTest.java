package com.zalnerio.carowner.guide;

import static com.zalnerio.carowner.AppHost.assertOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnerio.carowner.AppHost;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.guide.activity.GuideActivity;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Issue 9, jobs 1 and 2: the start from the launcher and the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * This is the same application whose preferences the app reads, so SPUtils writes made here
     * take effect on the next start.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test gets fresh server state and an empty activity stack, and the previous test's
        // requests are drained first.
        AppHost.startServer();
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageEntersLogin() {
        Activity guide = AppHost.start();
        assertOn(GuideActivity.class, guide);
        assertTrue("version check stored", SPUtils.getCheckVersionInfo(app) != null);
        View enter = guide.findViewById(R.id.enter);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(1);
        // The dot view's private selected field is read by reflection; it should follow the
        // pager's page, here 1.
        assertEquals(1, (int) ReflectionHelpers.getField(guide.findViewById(R.id.dot_view), "selected"));
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(2, (int) ReflectionHelpers.getField(guide.findViewById(R.id.dot_view), "selected"));
        // The enter button shows only on the last of the three pages.
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertOn(LoginActivity.class, AppHost.settle(300));
        assertTrue(guide.isFinishing());
        // The guide is seen: the next start goes straight to login.
        assertFalse(SPUtils.isFirstEnter(app));
        // This second start in the same test uses the preferences the guide just wrote, so it
        // skips the guide.
        assertTrue(AppHost.start() instanceof LoginActivity);
    }

    @Test
    public void storedLoginSignsInByDefaultAndOpensMain() {
        // signIn stores the token and sets IS_FIRST to false, so the start skips the guide and
        // attempts the stored login.
        AppHost.signIn("13800000001", "123456");
        assertOn(MainActivity.class, AppHost.start());
        // find still returns the splash after it has finished, because the host's stack keeps
        // finished activities.
        assertTrue(AppHost.find(SplashActivity.class).isFinishing());
    }

    @Test
    public void aStartAfterLogoutGoesToLogin() {
        AppHost.signIn("13800000001", "123456");
        // Logging out removes the token (IS_LOGIN stays): the default login fails and the app goes on to login.
        SPUtils.remove(app, "USER_TOKEN");
        assertOn(LoginActivity.class, AppHost.start());
        assertTrue(AppHost.find(SplashActivity.class).isFinishing());
    }

    @Test
    public void guideSkipWithAStoredLoginOpensMain() {
        AppHost.signIn("13800000001", "123456");
        // Setting IS_FIRST back to true brings up the guide even though a login is stored, so skip
        // has a login to enter with.
        SPUtils.put(app, "IS_FIRST", true);
        Activity guide = AppHost.start();
        assertOn(GuideActivity.class, guide);
        guide.findViewById(R.id.tv_skip).performClick();
        assertOn(MainActivity.class, AppHost.settle(300));
    }

    @Test
    public void aRefusedPermissionDoesNotStopTheStart() {
        // The permission is denied before launch, so the splash must ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = AppHost.launch(SplashActivity.class, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // The test hands the refusal back to the splash itself, as the person at the device would.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Nothing is stored in this test, so a start that is not blocked reaches the guide; the
        // message shows where it stopped otherwise.
        assertTrue(AppHost.screen(), AppHost.waitUntil(() -> AppHost.top() instanceof GuideActivity, 15000));
    }
}
