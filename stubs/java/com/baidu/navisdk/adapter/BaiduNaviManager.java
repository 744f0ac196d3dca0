// Stand-in for the Baidu navigation SDK (not the real library): there is no navigation engine.
// init succeeds, and a route plan from a start to an end answers on the main thread by jumping
// to the navigator (the caller's listener opens its guide screen); it fails before init or
// without both points.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inited;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
                     BNOuterTTSPlayerCallback ttsCallback, Handler ttsStateMsgHandler, TTSPlayStateListener ttsStateListener) {
        listener.initStart();
        inited = true;
        listener.initSuccess();
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
                                   final RoutePlanListener listener) {
        final boolean planned = inited && nodes != null && nodes.size() >= 2;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (planned) {
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
        return planned;
    }

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public interface TTSPlayStateListener {
        void playStart();

        void playEnd();
    }

    public static class TTSPlayMsgType {
        public static final int PLAY_START_MSG = 1;
        public static final int PLAY_END_MSG = 2;
    }
}
