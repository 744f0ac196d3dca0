/*
 * Starts activities with a custom transition in which the new screen slides in from the right
 * while the current one uses the no_anim resource. Each overload builds the same options bundle
 * and passes it to startActivity or, when a result is wanted, to startActivityForResult.
 */
package com.zalnerio.carowner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import com.zalnerio.carowner.R;

public class JumpUtils {
    /**
     * 从右侧滑入跳转
     *
     * @param targetActivity 目标activity界面class
     */
    public static void activitySideIn(Context activity, Class targetActivity) {
        Bundle options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_in_from_right, R.anim.no_anim).toBundle();
        Intent intent = new Intent(activity, targetActivity);
        activity.startActivity(intent, options);
    }

    /**
     * 从右侧滑入跳转
     */
    public static void activitySideIn(Context activity, Intent intent) {
        Bundle options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_in_from_right, R.anim.no_anim).toBundle();
        activity.startActivity(intent, options);
    }

    /**
     * 从右侧滑入带返回值跳转
     */
    public static void activitySideIn(Activity activity, Class targetActivity, int requestCode) {
        // Needs an Activity rather than a Context because only an Activity receives the result,
        // which comes back to its onActivityResult with this requestCode.
        Bundle options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_in_from_right, R.anim.no_anim).toBundle();
        Intent intent = new Intent(activity, targetActivity);
        activity.startActivityForResult(intent, requestCode, options);
    }
}
