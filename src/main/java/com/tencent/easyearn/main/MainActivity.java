/*
 * Builds the home screen and starts its network requests. On creation it records an analytics
 * event, writes first-run defaults to preferences, binds the route, POI, account, name and banner
 * views, loads the avatar from a stored URL and sizes the banner from a bundled image. It then
 * starts AppRetrieveData or RetrieveData tasks whose results go to the taskListener and
 * loginListener objects, both built with this activity. Clicks go through onClick by view id. The
 * account screen is started for a result, so a logout code can send the user back to the login
 * screen.
 */
package com.tencent.easyearn.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.component.analytics.AnalyticsTracker;
import com.component.analytics.MainEvent;
import com.tencent.easyearn.R;
import com.tencent.easyearn.network.AppRetrieveData;
import com.tencent.easyearn.common.AppConfig;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.CallbackOfNetworkOperation;
import com.tencent.easyearn.common.util.RetrieveData;
import com.tencent.easyearn.main.personalcenter.UserCenterActivity;
import com.tencent.easyearn.poi.activity.POIMainActivity;
import com.tencent.easyearn.route.activity.LoginActivity;
import com.tencent.easyearn.route.activity.RouteMainActivity;
import com.tencent.easyearn.route.activity.WebviewActivity;
import com.tencent.easyearn.common.ui.CircleImageView;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.stat.StatService;

import java.io.IOException;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    CircleImageView avatarView;
    ConfirmDialog dialog;
    /**
     * Static, and set to this activity in onCreate. initBanner, initFirstRunSettings,
     * showSignDialog and every network task read it, so none of them may run before onCreate
     * assigns it.
     */
    static Context appContext;
    private ImageView bannerView;
    private LinearLayout routeLayout, poiLayout;
    private TextView nameView;
    SharedPreferences preferences;
    
    /**
     * Built with this activity and passed only to the RetrieveData task that onCreate starts after
     * a fresh login.
     */
    CallbackOfNetworkOperation loginListener = new LoginUserInfoCallback(this);
    
    /**
     * Built with this activity and shared by every AppRetrieveData task that onCreate starts.
     */
    CBOfNetworkOperation taskListener = new TaskRequestCallback(this);
    
    private void initBanner() {
        // Assigned before the try block, so onCreate can still attach a click listener even when
        // the asset fails to load.
        bannerView = (ImageView) this.findViewById(R.id.mainpage_spread);
        AssetManager mngr = this.getAssets();
        try {
            // If the bundled image cannot be opened, the IOException is caught and the banner
            // keeps its layout size and has no background.
            Drawable drawable = Drawable.createFromStream(mngr.open("mainpage_banner.jpg"), null);
            int imgWidth = drawable.getIntrinsicWidth();
            int imgHeight = drawable.getIntrinsicHeight();
            LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams)bannerView.getLayoutParams();
            WindowManager wm = (WindowManager)MainActivity.appContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            lparam.width = width;
            // Keeps the image's aspect ratio at full screen width. For example, a 720x300 image on
            // a 1080-pixel screen gets height 300*1080/720 = 450. The multiplication happens
            // before the integer division so the fraction is not lost early.
            lparam.height = imgHeight * lparam.width / imgWidth;
            // Caps the height at 800 pixels. A 720x600 image on a 1080 screen would need 900 and
            // gets 800, so from that point the background is no longer scaled in proportion.
            lparam.height = lparam.height > 800 ? 800 : lparam.height; 
            bannerView.setLayoutParams(lparam);
            bannerView.setBackgroundDrawable(drawable);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void updateVisibility() {
        // GONE takes each entry out of the layout, not just out of sight, when its AppConfig flag
        // is false.
        LinearLayout routeLyt = (LinearLayout)this.findViewById(2131361894);
        routeLyt.setVisibility( AppConfig.routeEnabled ? View.VISIBLE : View.GONE);
        
        LinearLayout poiLyt = (LinearLayout)this.findViewById(R.id.main_activity_poi);
        poiLyt.setVisibility( AppConfig.poiEnabled ? View.VISIBLE : View.GONE);
    }
    
    /**
     * <pre>
     * 首次运行默认值设置
     * auto_upload_in_wifi : false(默认值) 关闭WiFi自动上报功能
     * setting_ignore_camera_test : true(默认值) 忽略检测摄像头功能
     * setting_timeout_hint : false(默认值) 关闭超时警告功能
     * poi_setting_network_traffic_hint : true(默认值) 开启使用流量提示功能
     * poi_setting_confirm_hint : true(默认值)开启拍照确认功能
     */
    private void initFirstRunSettings() {
        // The marker defaults to true when absent, so the defaults below are written only on the
        // first run. Clearing the marker afterwards means later user changes to these settings are
        // never overwritten.
        boolean firsttime = PreferenceData.getBoolean(appContext, "first_time_init_setting_value", true);
        if(firsttime){
        	PreferenceData.putBoolean(appContext, "auto_upload_in_wifi", false);
        	PreferenceData.putBoolean(appContext, "setting_ignore_camera_test", true);
        	PreferenceData.putBoolean(appContext, "setting_timeout_hint", false);
        	PreferenceData.putBoolean(appContext, "poi_setting_network_traffic_hint", true);
        	PreferenceData.putBoolean(appContext, "poi_setting_confirm_hint", true);
            //初始化后取消初始化
            PreferenceData.putBoolean(appContext, "first_time_init_setting_value", false);
        }
    }

    /**
   	 * <pre>
   	 * 设置用户头像
   	 */
    public void loadAvatar() {
    	// An empty or missing URL skips the request, and the avatar view stays as laid out. A new
    	// Volley queue is created on every call.
    	String headUrl = preferences.getString("headUrl", "");
    	RequestQueue queue = Volley.newRequestQueue(this);
    	if(!Utils.isEmpty(headUrl)){
            // The image is decoded to at most 100x100 in RGB_565, and both listeners receive this
            // activity.
            queue.add(new ImageRequest(headUrl, new AvatarResponseListener(this), 100, 100,
                    Bitmap.Config.RGB_565, new AvatarErrorListener(this)));
        } 
    }
    
    /**    
     * <pre> 
     * isSign表示是否显示，isNeed表示是否需要强迫做
     */ 
    public void showSignDialog(boolean isSign, boolean isNeed, String signurl) {
        LogUtils.d("MainActivity", "请求签名");
        LogUtils.d("MainActivity", "" + isSign + isNeed + signurl);
        // Nothing is shown when both flags are false or the sign URL is empty. When isNeed is true
        // it takes priority over isSign.
        if ((isSign || isNeed) && !Utils.isEmpty(signurl)){
        	if(isNeed){//需要签名强迫用户签
        		// Required case: setCancelable(false) and setCanceledOnTouchOutside(false) stop
        		// the back key and outside touches from dismissing the dialog.
        		dialog = new ConfirmDialog(appContext);
                dialog.setButtons(R.string.intense_sign, R.string.cancel);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new SignCancelListener(MainActivity.this));
        	}else{//不需要签名，但应该可以签名
        		// Optional case: the dialog has three buttons and a confirm listener, and it keeps
        		// the default cancel behaviour.
        		dialog = new ConfirmDialog(appContext);
                dialog.setButtons(R.string.sign_out, R.string.cancel, R.string.exit);
                
                dialog.setOnConfirmListener(new SignConfirmListener(MainActivity.this));
        	}
        	dialog.show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getKeyCode();
        if (action == KeyEvent.KEYCODE_BACK) { // 回退键
            // Any back key event, whether press or release, kills this app's process at once, so
            // super's dispatch is reached only for other keys.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 退出登录
        if (resultCode == 100001) {
            // The request code is not checked, so any activity returning 100001 triggers this. The
            // login flag is cleared before LoginActivity starts, and finish() removes this screen
            // from the back stack.
            PreferenceData.putBoolean(appContext, "isLogin", false);
            startActivity(new Intent(appContext, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainpage_spread:
                AnalyticsTracker.track(MainEvent.BANNER);
                Intent intent = new Intent();
                intent.setClass(appContext, WebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(WebviewActivity.titleKey, getResources().getString(R.string.promotion));
                // The promotion page is a bundled asset loaded from the app's files.
                bundle.putString(WebviewActivity.urlKey, "file:///android_asset/spread.html");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.main_activity_route:
                AnalyticsTracker.track(MainEvent.ROUTE);
                startActivity(new Intent(appContext, RouteMainActivity.class));
                break;
            // Unlike the other entries, the POI entry records no AnalyticsTracker event, and it
            // passes its title as an extra.
            case R.id.main_activity_poi:
                Intent poi = new Intent(appContext, POIMainActivity.class);
                poi.putExtra("title", getString(R.string.main_poi));
                startActivity(poi);
                break;
            case R.id.main_activity_account:
                AnalyticsTracker.track(MainEvent.ACCOUNT);
                Intent toUser = new Intent(this, UserCenterActivity.class);
                // Request code 1 is used, but onActivityResult reacts only to the result code.
                startActivityForResult(toUser, 1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.track(MainEvent.MAIN_PAGE);
        setContentView(R.layout.main_activity);
        // Must come before initFirstRunSettings and the network tasks below, which all read
        // appContext.
        appContext = this;
        //首次运行配置
        preferences = getSharedPreferences("sharedperference_tecent",MODE_PRIVATE);
        initFirstRunSettings();
        routeLayout = (LinearLayout)this.findViewById(R.id.main_activity_route);
        poiLayout = (LinearLayout)this.findViewById(R.id.main_activity_poi);
        nameView = (TextView)this.findViewById(R.id.main_page_user_name);
        avatarView = (CircleImageView)this.findViewById(R.id.main_activity_account);
        loadAvatar();
        // Must run before bannerView gets its click listener below, since initBanner is what
        // assigns bannerView.
        initBanner();

        routeLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        poiLayout.setOnClickListener(this);
        nameView.setOnClickListener(this);
        bannerView.setOnClickListener(this);
        // The fromLogin extra, false by default, picks the request. False starts AppRetrieveData
        // task 28 with no params. True starts RetrieveData task 0 with stored credentials and
        // reports to loginListener.
        boolean isFirstLogined = getIntent().getBooleanExtra("fromLogin", false);
        if(!isFirstLogined){
	        new AppRetrieveData(appContext).initTask(28,taskListener, null);
        }else{
        	String openidString = preferences.getString("openid", "");
        	String accessToken = preferences.getString("accessToken", "");
	    	// The order matters: access token first, then openid. Missing values are sent as empty
	    	// strings.
	    	String[] params = new String[]{accessToken, openidString};
	    	//首次登录完成第一次积分请求
	    	new RetrieveData(appContext).initTask(0, loginListener, params);
        }
        updateVisibility();
        // Tasks 16 and 50 are started on every creation, whichever login path was taken, and both
        // report to taskListener.
        new AppRetrieveData(appContext).initTask(16,taskListener, null);
        new AppRetrieveData(appContext).initTask(50,taskListener, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "众包首页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begin and end use the same page label, so each stretch in the foreground is recorded as
        // one pair with onPause.
        StatService.trackBeginPage(this, "众包首页");
    }
}
