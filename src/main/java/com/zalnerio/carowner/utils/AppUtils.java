package com.zalnerio.carowner.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.zalnerio.carowner.module.home.activity.OrderDetailActivity;

import java.util.List;

/**
 * What the app shows, for the push receiver: whether it is in front, whether the order detail is
 * the top screen, and whether its task still has activities.
 */
public class AppUtils {

    /**
     * True when this app's process is the one the user sees.
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * True when the app is in front with OrderDetailActivity on top.
     */
    public static boolean isOrderDetailForeground(Context context) {
        ComponentName top = topActivity(context);
        return isForeground(context) && top != null
                && OrderDetailActivity.class.getName().equals(top.getClassName());
    }

    /**
     * True when a task of the package still holds activities; the receiver's own process alone does
     * not count.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.numActivities > 0 && task.baseActivity != null
                    && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private static ComponentName topActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }
}
