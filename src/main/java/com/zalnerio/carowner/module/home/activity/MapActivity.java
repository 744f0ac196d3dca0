/*
 * Shows a driving route on a Baidu map and, in some modes, lets the user pick a route preference
 * and start turn-by-turn navigation. onLayoutInit reads the mode, order id and start/end
 * coordinates from the Intent and builds the preference tags. initListeners wires the listeners
 * and creates the route searcher. After a one-second delay it gets the map, starts the navigation
 * engine and picks which route to search by mode. The driving-route listener draws the first route
 * line and rewrites the tag labels with its distance. Mode 3 instead loads an order's recorded
 * track from the server and routes through its points, and navigation hands off to
 * NavGuideActivity through NavRoutePlanListener.
 */
package com.zalnerio.carowner.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.zalnerio.carowner.MyApplication;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Location;
import com.zalnerio.carowner.bean.LocationList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.utils.DrivingRouteOverlay;
import com.zalnerio.carowner.utils.FileUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.LoadingDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.flowlayout.GridTagFlowLayout;
import com.zalnerio.carowner.widget.flowlayout.TagAdapter;
import com.zalnerio.carowner.widget.flowlayout.TagFlowLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MapActivity extends BaseActivity {
    /**
     * Passed to the navigation engine's init together with the external storage root.
     */
    private static final String APP_FOLDER_NAME = "zalnerio";//百度导航引擎初始化需要的SD卡上的文件夹名字

    //地图
    private CommonTitle toolBar;
    private MapView mMapView;
    private BaiduMap baiduMap;

    /**
     * Created in initListeners, so that method must have run before searchRoute or onDestroy use
     * it.
     */
    private RoutePlanSearch mSearch;
    // Runs the map's delayed set-up; emptied when the screen is destroyed.
    private Handler mapHandler = new Handler();
    private GridTagFlowLayout tagNavType;
    private Button btnNav;
    private LinearLayout llNav;

    private LoadingDialog dialog;

    private TagAdapter<String> adapter;

    /**
     * Entry mode from the Intent's "type" extra. 0 routes start to end. 1 routes the current
     * position to the start and 2 routes it to the end, both with the navigation panel. 3 draws an
     * order's track. 4 routes the current position to the end without the panel. It is also passed
     * to DrivingRouteOverlay.
     */
    private int type = 0;
    /**
     * Index of the selected preference tag, 0 to 2; calculateRoutePlan maps it to a navigation
     * preference.
     */
    private int naviType = 0;

    private String orderID;
    /**
     * Read from Intent extras with 0 as the default when an extra is missing.
     */
    private double stLong,stLat,enLong,enLat;

    /**
     * Backs the tag adapter; calculateDistance replaces its contents in place so the same adapter
     * shows the new labels.
     */
    List<String> navTypes = new ArrayList<String>() {
    };

    /**
     * Sent as pass-by points on every searchRoute call; only drawCompleteRoute fills it, so it is
     * empty in other modes.
     */
    private List<PlanNode> wayPoints = new ArrayList<>();

    @Override
    public void onLayoutInit() {
        // The map SDK is initialized before setContentView inflates the MapView; GCJ02 matches the
        // coordinate type used for the navigation nodes in routePlanToNavi.
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.GCJ02);
        setContentView(R.layout.activity_map);
        type = getIntent().getIntExtra("type",0);
        orderID = getIntent().getStringExtra("id");
        dialog = new LoadingDialog(this);

        stLong = getIntent().getDoubleExtra("stLong", 0);
        stLat = getIntent().getDoubleExtra("stLat", 0);
        enLong = getIntent().getDoubleExtra("enLong", 0);
        enLat = getIntent().getDoubleExtra("enLat", 0);

        toolBar = (CommonTitle)findViewById(R.id.toolBar);
        mMapView = (MapView)findViewById(R.id.mapView);

        tagNavType = (GridTagFlowLayout)findViewById(R.id.tag_layout);

        btnNav = (Button)findViewById(R.id.btn_nav);
        llNav = (LinearLayout)findViewById(R.id.ll_nav);

        // First labels carry no distance; calculateDistance replaces them once a route is drawn.
        navTypes.add("距离最短");
        navTypes.add("费用最少");
        navTypes.add("高速优先");

        //Tab
        adapter = new TagAdapter<String>(navTypes) {
            @Override
            public View getView(ViewGroup parent, int position, String o) {
                TextView textView = (TextView) LayoutInflater.from(MapActivity.this).inflate(R.layout.item_navi_tag, null);
                textView.setText(o);
                return textView;
            }
        };
        tagNavType.setAdapter(adapter);
        // Tag 0 starts selected, matching naviType's initial 0; with one selection allowed and no
        // deselect, exactly one tag stays selected.
        adapter.setSelectedList(0);
        tagNavType.setMaxSelectCount(1);
        tagNavType.setSelectCancelable(false);

    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("地图");
    }

    @Override
    public void initListeners() {

        tagNavType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, ViewGroup parent) {
                // Only stored here; it is read when the navigation button is pressed.
                naviType = position;
                return true;
            }
        });
        btnNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateRoutePlan();
            }
        });

        mSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // Closes the dialog that searchRoute opened, whatever the outcome.
                dialog.onDismiss();
                // The toast covers null and every error, including the ambiguous-address case
                // handled below.
                if(result==null||result.error != SearchResult.ERRORNO.NO_ERROR){
                    Toasty.normal(MapActivity.this, "抱歉，未找到结果").show();
                }
                if (result == null) {
                    return;
                }
                // Ambiguous start, end or pass-by addresses return without drawing anything.
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                    //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                    result.getSuggestAddrInfo();

                    return;

                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR){
                    // Only the first route line is drawn; an empty list leaves the map as it was.
                    if (result.getRouteLines().size() >= 1){
                        DrivingRouteLine line = result.getRouteLines().get(0);
                        drawRoute(line);
                    }
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        };

        mSearch.setOnGetRoutePlanResultListener(listener);


        // The map, the navigation engine and the first search wait one second; until this runs
        // baiduMap is null, and drawRoute depends on it.
        mapHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                baiduMap = mMapView.getMap();
                baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

                initNavi();
                // A type outside 0 to 4 only sets up the map and engine and searches nothing.
                switch (type){
                    case 0:
                        searchRoute(stLong,stLat,enLong,enLat);
                        break;
                    case 1:
                        llNav.setVisibility(View.VISIBLE);
                        // Current position comes from the application instance, longitude first,
                        // to match searchRoute's parameter order.
                        searchRoute(MyApplication.getInstance().getCurLong(),MyApplication.getInstance().getCurLat(),stLong, stLat);
                        break;
                    case 2:
                        llNav.setVisibility(View.VISIBLE);
                        searchRoute(MyApplication.getInstance().getCurLong(),MyApplication.getInstance().getCurLat(),enLong,enLat);
                        break;
                    case 3:
                        drawCompleteRoute();
                        break;
                    case 4:
                        searchRoute(MyApplication.getInstance().getCurLong(), MyApplication.getInstance().getCurLat(), enLong, enLat);
                        break;
                }
            }
        },1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left within the first second never sets up its map.
        mapHandler.removeCallbacksAndMessages(null);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mSearch.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    /**
     * Takes longitude before latitude, but LatLng wants latitude first, so each pair is swapped
     * when building the nodes. The loading dialog shown here is closed in onGetDrivingRouteResult.
     */
    public void searchRoute(double startLong, double startLat, double endLong, double endLat){
        dialog.onShow();
        PlanNode stNode = PlanNode.withLocation(new LatLng(startLat, startLong));
        PlanNode enNode = PlanNode.withLocation(new LatLng(endLat, endLong));
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .passBy(wayPoints)
                .from(stNode)
                .to(enNode));
    }

    public void drawRoute(DrivingRouteLine line){
        // Clears earlier overlays so a repeated search does not stack routes.
        baiduMap.clear();
        // Distance is in meters and integer division truncates to whole kilometers, e.g. 12,800 m
        // gives 12 and 999 m gives 0.
        calculateDistance(line.getDistance()/1000);
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap,type);
        overlay.setData(line);
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    public void drawCompleteRoute(){
        // A null or empty order id does nothing, so the map stays blank in mode 3.
        if (!TextUtils.isEmpty(orderID)){

            Map<String,Object> params = new HashMap<>();
            params.put("orderid", orderID);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
            RetrofitFactory.getInstance().getLocationList("v1/order/getOrderTrajectory",body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<LocationList>(this,false) {

                        @Override
                        protected void onHandleSuccess(LocationList locationList) {
                            // At least two points are needed to form a start and an end; one point
                            // or an empty list draws nothing.
                            if (locationList != null && locationList.getList().size() > 1){
                                List<Location> list = locationList.getList();
                                wayPoints.clear();
                                // Every point after the first becomes a pass-by point, including
                                // the last one, which is also the end. With points A, B, C the
                                // search runs from A through B and C to C.
                                for (int i = 1;i<list.size();i++){
                                    PlanNode pointNode = PlanNode.withLocation(new LatLng(list.get(i).getLatitude(),list.get(i).getLongitude()));
                                    wayPoints.add(pointNode);
                                }

                                searchRoute(list.get(0).getLongitude(),list.get(0).getLatitude(),list.get(list.size()-1).getLongitude(),list.get(list.size()-1).getLatitude());
                            }

                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Toasty.normal(MapActivity.this, msg).show();
                        }
                    });
        }
    }

    /**
     * 算路结果监听
     */
    public class NavRoutePlanListener implements BaiduNaviManager.RoutePlanListener {
        /**
         * The start node sent to NavGuideActivity under "ROUTE_PLAN_NODE" when navigation opens.
         */
        private BNRoutePlanNode mBNRoutePlanNode = null;

        public NavRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // Closes the dialog that calculateRoutePlan opened; onRoutePlanFailed closes it too.
            dialog.onDismiss();
            Intent intent = new Intent(MapActivity.this, NavGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ROUTE_PLAN_NODE", mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public void onRoutePlanFailed() {
            dialog.onDismiss();
            Toasty.normal(MapActivity.this, "路线规划失败，请重试").show();
        }
    }

    private void routePlanToNavi(double slong,double slat,double elong,double elat,int routePlanPreference) {
        // BNRoutePlanNode takes longitude first, unlike LatLng, so the arguments pass through in
        // their given order.
        BNRoutePlanNode sNode = new BNRoutePlanNode(slong, slat,
                "", null, BNRoutePlanNode.CoordinateType.GCJ02);
        BNRoutePlanNode eNode = new BNRoutePlanNode(elong,elat,
                "", null, BNRoutePlanNode.CoordinateType.GCJ02);
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<>();
            list.add(sNode);
            list.add(eNode);
            // The node list is ordered start then end; the listener receives the start node to
            // forward it.
            BaiduNaviManager.getInstance().launchNavigator(this, list, routePlanPreference,
                    true, new NavRoutePlanListener(sNode));//起终点位置
        }
    }

    /**
     * All three labels get the same distance because only one route line was measured. The adapter
     * redraws and shows tag 0 selected, but naviType changes only on tag clicks.
     */
    public void calculateDistance(int distance){
        navTypes.clear();
        navTypes.add("距离最短" + "\n约" + distance +"公里");
        navTypes.add("费用最少" + "\n约" + distance +"公里");
        navTypes.add("高速优先" + "\n约" + distance +"公里");
        if (adapter != null){
            adapter.notifyDataChanged();
            adapter.setSelectedList(0);
        }

    }


    public void calculateRoutePlan(){
        // Maps tag index to the preference passed to launchNavigator: index 0 gives 1, 1 gives 8,
        // 2 gives 2; any other index keeps 1.
        int preference = 1;
        switch (naviType){
            case 0://距离最短
                preference = 1;
                break;
            case 1://费用最少
                preference = 8;
                break;
            case 2://高速优先
                preference = 2;
                break;
        }
        // Only modes 1 and 2 launch navigation, the same modes that show the navigation panel;
        // other modes ignore the button.
        switch (type){
            case 1:
                dialog.onShow();
                routePlanToNavi(MyApplication.getInstance().getCurLong(),MyApplication.getInstance().getCurLat(),
                        stLong, stLat, preference);
                break;
            case 2:
                dialog.onShow();
                routePlanToNavi(MyApplication.getInstance().getCurLong(),MyApplication.getInstance().getCurLat(),
                        enLong,enLat,preference);
                break;

        }


    }

    /**
     * 内部TTS播报状态回传handler
     */
    private Handler ttsHandler = new Handler() {
        // Receives the engine's speech start and end messages but takes no action on either.
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                case BaiduNaviManager.TTSPlayMsgType.PLAY_START_MSG: {
                    break;
                }
                case BaiduNaviManager.TTSPlayMsgType.PLAY_END_MSG: {
                    break;
                }
                default :
                    break;
            }
        }
    };

    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {
        @Override
        public void playEnd() {
        }

        @Override
        public void playStart() {
        }
    };

    /**
     * Each method only logs its call under "test_TTS"; playTTSText and getTTSState both return 1.
     */
    private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

        @Override
        public void stopTTS() {
            Log.e("test_TTS", "stopTTS");
        }

        @Override
        public void resumeTTS() {
            Log.e("test_TTS", "resumeTTS");
        }

        @Override
        public void releaseTTSPlayer() {
            Log.e("test_TTS", "releaseTTSPlayer");
        }

        @Override
        public int playTTSText(String speech, int bPreempt) {
            Log.e("test_TTS", "playTTSText_" + speech + "_" + bPreempt);

            return 1;
        }

        @Override
        public void phoneHangUp() {
            Log.e("test_TTS", "phoneHangUp");
        }

        @Override
        public void phoneCalling() {
            Log.e("test_TTS", "phoneCalling");
        }

        @Override
        public void pauseTTS() {
            Log.e("test_TTS", "pauseTTS");
        }

        @Override
        public void initTTSPlayer() {
            Log.e("test_TTS", "initTTSPlayer");
        }

        @Override
        public int getTTSState() {
            Log.e("test_TTS", "getTTSState");
            return 1;
        }
    };

    private void initSetting(){
        // Applied only from initSuccess, so these settings take effect after the engine has
        // started.
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        Bundle bundle = new Bundle();
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);
        BNaviSettingManager.setRealRoadCondition(1);
    }



    /**
     * 初始化百度导航引擎
     */
    private void initNavi() {
        // If the directory cannot be made, the engine is not initialized and no message is shown.
        if(false == FileUtils.makeDir()){
            return;
        }
        // The engine gets the external storage root plus APP_FOLDER_NAME as its working folder,
        // and ttsHandler and ttsPlayStateListener for speech status.
        BaiduNaviManager.getInstance().init(this, Environment.getExternalStorageDirectory().getAbsolutePath(), APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {

            }

            @Override
            public void initSuccess() {
                initSetting();
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initFailed() {
                // Only failure is reported to the user; auth results and start are ignored.
                Toast.makeText(MapActivity.this, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }
        }, null, ttsHandler, ttsPlayStateListener);

    }
}
