/*
 * Sets up process-wide state when the app starts and keeps it in static fields. onCreate loads the
 * stored session from LocalShared, starts a background HandlerThread, records screen metrics, sets
 * the network host and then resolves the city. The city comes from the stored value if there is
 * one, or else from a one-shot Baidu location request. The static getters reload from LocalShared
 * when their cached field is zero or empty. Every static init method builds LocalShared from mApp,
 * so they only work once onCreate has assigned it.
 */
package com.quavanor.mobile.fdt;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quavanor.mobile.fdt.net.FrameworkLoader;
import com.quavanor.mobile.fdt.net.util.Log;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.util.LocalCache;
import com.quavanor.mobile.fdt.util.LocalShared;

import java.util.UUID;

public class App extends Application{

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance(){
        return mApp;
    }

    private static App mApp;

    public static boolean isActive = false;
    public static boolean isUpdate;
    private Handler mHandler;

    public static String token;
    public static String uuid;
    public static int userId;
    public static int houseId;
    public static String houseName;
    public static String city;
    public static int role;

    public static long startTime;
    public static long endTime;
    public static int fragmentId;
    public static DateItem dateItem;
    public static int width;
    public static int height;
    public static float density;

    public static String GUEST_HOURS_TIME = "上午";
    public static String GUEST_TIME = "moring";

    public static boolean HOME_FIRST = true;
    public static boolean TRANSFORM_FIRST = true;
    public static boolean GUEST_FIRST = true;
    public static boolean KEYWORD_FIRST = true;
    public static boolean END_FIRST = true;

    public static boolean IS_MAIN = true;

    /**
     * Created with the object but only started in onCreate, so mHandler is null and showToast
     * fails before then.
     */
    private HandlerThread mHandlerThread = new HandlerThread("HandlerThread");

    public LocationClient mLocationClient;

    /**
     * Optional view that the location listener fills with the city; when it is null only the
     * fields are updated.
     */
    public TextView result;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initTokenAndUserId, which reads mApp.
        mApp = this;
        isUpdate = false;
        isActive = false;
        initTokenAndUserId();
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        width = dm.widthPixels;
        height = dm.heightPixels;
        new LocalCache(this);

        initFrameworkLoader();

        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        // The listener reads getCity, which needs address information in the result.
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener( mBdLocationListener );//注册监听函数
        // Runs after the listener is registered, so a location started here reaches
        // mBdLocationListener.
        initCity();
    }

    /**
     * Stores the city in LocalShared so later initCity calls skip locating, then stops the client,
     * so one non-null result ends the request. Null results are ignored and the client keeps
     * running.
     */
    private BDLocationListener mBdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                LocalShared localShared = new LocalShared(mApp);
                localShared.setHouseCity(location.getCity());

                if(result!=null){
                    result.setText(location.getCity());
                }
                city =  location.getCity();;
                if(mLocationClient.isStarted()){
                   mLocationClient.stop(); 
                }
            }
        }
    };

    /**
     * With a stored city no location is requested; otherwise city keeps its current value until
     * the listener fires.
     */
    public void initCity() {
        LocalShared localShared = new LocalShared(mApp);
        if(!TextUtils.isEmpty(localShared.getHouseCity())){
            city = localShared.getHouseCity();
        }else{
            mLocationClient.start();
        }
    }

    /**
     * Call again after LocalShared changes, for example after a login, to refresh the static
     * copies.
     */
    public static void initTokenAndUserId() {
        LocalShared localShared = new LocalShared(mApp);
        token = localShared.getToken();
        userId = localShared.getUserId();
        role = localShared.getUserRole();
        houseId = localShared.getHouseId();
        houseName = localShared.getHousename();
        uuid = localShared.getUUID();
    }

    /**
     * Not called from onCreate, so startTime and endTime stay 0 until something calls it.
     */
    public static void initTime() {
        LocalShared localShared = new LocalShared(mApp);
        startTime = localShared.getStartTime();
        endTime = localShared.getEndTime();
    }

    /**
     * Only stores a new UUID when none is saved; the static uuid field picks it up on the next
     * initTokenAndUserId.
     */
    public static void initUUID(){
        LocalShared localShared = new LocalShared(mApp);
        if(TextUtils.isEmpty(localShared.getUUID())){
            UUID uuid = UUID.randomUUID();
            localShared.setUUID(uuid.toString());
            Log.e("UUID",uuid.toString());
        }
    }

    /**
     * Treats 0 as not loaded and reloads every session field, so a stored role of 0 causes a
     * reload on each call.
     */
    public static int getUserRole(){
        if(role!=0){
            return role;
        }else{
            initTokenAndUserId();
        }
        return role;
    }

    /**
     * Reloads only the house name, and only when it is null or empty.
     */
    public static String getHouseName(){
        if(TextUtils.isEmpty(houseName)){
            LocalShared localShared = new LocalShared(mApp);
            houseName = localShared.getHousename();
        }
        return houseName;
    }

    private void initFrameworkLoader() {
            FrameworkLoader.getInstance().setHost(Constants.URL_DEFAULT);
    }

    /**
     * 重定向
     */
    public void redirect(final String actionStr, final int redict_code) {
        // The action string is also the extra key; for example, redirect(ACTION_TAB_HOME, 2) sends
        // action "com.fdd.ui.tab_home" with that same key mapped to 2.
        Intent intent = new Intent();
        intent.setAction(actionStr);
        intent.putExtra(actionStr, redict_code);
        mApp.sendBroadcast(intent);
    }

    public void showToast(final int resid) {
        showToast(getResources().getString(resid));
    }

    public void showToast(final CharSequence s) {
        // Posting to the handler thread lets callers on any thread show a toast.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
