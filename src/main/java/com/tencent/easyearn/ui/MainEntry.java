/*
 * Main screen activity that hosts three pager pages (map, task list, profile) under a bottom tab
 * bar, and starts the app's recurring background work. onCreate sends the user to a loading
 * activity when no modules are registered; otherwise it builds the fragments and views and runs
 * the startup checks, either at once or later through onGuideFinishedCheck. Account state fetched
 * from the user info API is passed to handlers that show blacklist, punishment, device and
 * task-closed dialogs, and stored timestamps and flags limit how often some of them appear. Tab
 * changes arrive from the tab bar, RxBus events, the intent's "to" extra and dialog buttons, and
 * each sets both the tab bar and the pager so the two stay in step.
 */
package com.tencent.easyearn.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.logic.beacon.UserTaskTracker;
import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.push.PushJump;
import com.tencent.easyearn.common.logic.update.UpdateChecker;
import com.tencent.easyearn.common.param.BaseFilterParam;
import com.tencent.easyearn.common.trackers.MainTracker;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonIconDialog;
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity;
import com.tencent.easyearn.common.ui.guide.util.GuideTimeUtils;
import com.tencent.easyearn.common.util.CheatCheckUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.tablayout.CommonTabLayout;
import com.tencent.easyearn.common.widget.tablayout.TabEntity;
import com.tencent.easyearn.common.widget.tablayout.listener.CustomTabEntity;
import com.tencent.easyearn.common.widget.tablayout.listener.OnTabSelectListener;
import com.tencent.easyearn.event.HotEventData;
import com.tencent.easyearn.event.HotEventDialog;
import com.tencent.easyearn.framework.network.ApiRepository;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.BaseRequest;
import com.tencent.easyearn.framework.network.NewApiRepository;
import com.tencent.easyearn.framework.network.RewardExpiredNumResponse;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.easyearn.framework.network.UserInfoRequest;
import com.tencent.easyearn.framework.network.UserInfoResponse;
import com.tencent.easyearn.framework.network.model.UserInfo;
import com.tencent.easyearn.identity.IdentityManager;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.network.GetCanceledTask;
import com.tencent.easyearn.network.HeartBeatTask;
import com.tencent.easyearn.network.LogoutApi;
import com.tencent.easyearn.rxbus.RxBus;
import com.tencent.easyearn.rxbus.RxBusSubscriber;
import com.tencent.easyearn.rxbus.RxSubscriptions;
import com.tencent.easyearn.rxbus.entity.ChangeTabEvent;
import com.tencent.easyearn.tracker.OpEventTracker;
import com.tencent.easyearn.ui.fragment.AppMineFragment;
import com.tencent.easyearn.ui.fragment.mytask.ModuleListFragment;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.easyearn.ui.widget.NonTouchPager;
import com.tencent.easyearn.util.LocationCheckUtil;
import com.tencent.easyearn.util.feedback.FeedBack;

import iShare.getForcedReleaseTaskNumRsp;
import iShare.getTaskTypesReq;
import iShare.getTaskTypesRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Single activity that owns the pager, the tab bar and every account dialog; fragments reach back
 * into it through the public getters and setBottomBarVisibility.
 */
public class MainEntry extends BaseCompatActivity {

    /**
     * Together with ACTIVITY_NAME, this names the component onCreate starts when isStateAvaliable
     * finds no modules.
     */
    private static final String PKG_NAME = "com.tencent.easyearn";
    private static final String ACTIVITY_NAME = "com.tencent.easyearn.ui.main.AppLoadingActivity";
    /**
     * Started in onCreate and stopped and nulled in onDestroy, so reporting lasts as long as this
     * activity.
     */
    private FeedbackService feedbackService;//上报模块
    /**
     * These three fields point at the instances handed to the adapter in initFragments. After the
     * activity is recreated, FragmentPagerAdapter restores its own instances by tag, so code that
     * needs the attached fragment looks it up through getPagerFragment instead.
     */
    private TaskMap taskMap;//地图页
    private ModuleListFragment myTask;//任务列表页
    private AppMineFragment mine;//我的页


    private static final String TAG = "MainEntry";

    /**
     * Page indexes; they must match the order of mFragments.add in initFragments and of the three
     * resource arrays below.
     */
    public static final int MAP_INDEX = 0;
    public static final int TASK_INDEX = 1;
    public static final int PROFILE_INDEX = 2;

    /**
     * mTitles, mIconUnSelectIds and mIconSelectIds are parallel arrays indexed by tab position,
     * and each must have one entry per fragment.
     */
    private final int[] mTitles = {R.string.main_bottom_tab_map, R.string.main_bottom_tab_task,
            R.string.main_bottom_tab_profile};
    private final int[] mIconUnSelectIds = {R.drawable.ic_main_map,
            R.drawable.ic_main_tasks, R.drawable.ic_main_profile};
    private final int[] mIconSelectIds = {R.drawable.ic_main_map_prs,
            R.drawable.ic_main_tasks_prs, R.drawable.ic_main_profile_prs};


    private NonTouchPager mViewPager;
    private static final int TAB_LEN = 3;

    private MainEntryModel model;

    private CheatCheckUtil.ExitReceiver exitReceiver;

    private CommonTabLayout mBottomTabView;

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always counts as outside the window.
     */
    private long mLastBackPressTime = 0; //上次按返回键的时间

    /**
     * Window in milliseconds within which a second back press really leaves the screen.
     */
    private static final int EXIT_DOUBLE_CHECK_TIME_INTERVAL = 3000;

    /**
     * Keeps the identity dialog to one showing per activity instance, however often user info is
     * fetched.
     */
    private boolean hasShowIdentityDialog = false;

    /**
     * Lets the first getTaskFilterTypes call skip the cache validity check; onResume clears it
     * after that first call.
     */
    private boolean isFirstLoading = true;

    private HeartBeatTask heartBeatTask = new HeartBeatTask();

    /**
     * Held in a field so a newer dialog can dismiss the older one and onStop can dismiss whatever
     * is showing.
     */
    private CommonIconDialog mOverTimeDialog;

    /**
     * Subscription to ChangeTabEvent; added to RxSubscriptions in onCreate and removed in
     * onDestroy.
     */
    private Subscription changeTabBus;

    private final static Logger logger = LoggerFactory.getLogger(MainEntry.class);

    //FragmentPagerAdapter 按固定规则生成 fragment 的 tag，这里按同样规则查找已添加的 fragment
    private static String makeFragmentName(int viewId, long index) {
        // For example, item id 1 on the pager gives "android:switcher:" + pager id + ":1", the tag
        // under which the task list page is stored.
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * Serves pages straight from mFragments, so initFragments must run before initViews attaches
     * this adapter.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages once initFragments has run.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment with the page's tag exists
            // yet, so after recreation the restored fragment is used and not this list entry.
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes mTitles, so it must be below the title count.
            return getString(mTitles[position]);
        }
    }

    private MainPagerAdapter mFragmentAdapter;
    /**
     * Filled once by initFragments; its size also sets the pager's offscreen limit.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Order matters here: the module check comes before any view is set, fragments exist before
     * the adapter, and the view model must exist before checkOpEvent uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reported before the availability check, so creates that end in a redirect are counted
        // too.
        BeaconReporter.report(MainTracker.INSTANCE.getTaskMapOnCreateEvent());
        // With no registered modules the activity hands off to the loading activity and returns,
        // skipping all setup below.
        if (!isStateAvaliable()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(PKG_NAME, ACTIVITY_NAME));
            startActivity(intent);
            finish();
            return;
        }
        // 从通知栏进入且未指定跳转目标时，跳转到推送的目标页
        if (PushJump.isFromNotification(getIntent())) {
            // Only a notification intent without a "to" extra is routed by PushJump here; intents
            // that carry "to" are handled by initViews.
            String to = getIntent().getStringExtra("to");
            if (to == null) {
                PushJump.goToDestinationPage(this, getIntent());
            }
        }
        setContentView(R.layout.activity_main_entry);
        // The view model survives configuration changes and carries the hot event LiveData that
        // checkOpEvent observes.
        model = new ViewModelProvider(this).get(MainEntryModel.class);

        initFragments();
        initViews();
        // When guideShow returns false the checks run now; otherwise a first-launch event is
        // reported and initCheck waits for onGuideFinishedCheck.
        if (!GuideTimeUtils.guideShow("TaskMap")) {
            initCheck();
        } else {
            BeaconReporter.report(ReportBean.getInstance("qie_app_firstlaunch", "企鹅汇图APP首次启动"));
        }

        BeaconReporter.report(ReportBean.getInstance("qie_app_launch", "企鹅汇图启动事件"));
        FeedBack.INSTANCE.getUserConfigInfo();

        // Registered here and unregistered in onDestroy.
        exitReceiver = new CheatCheckUtil.ExitReceiver(this);
        exitReceiver.register();

        // Another component can switch tabs by posting a ChangeTabEvent; both the tab bar and the
        // pager are set so neither falls out of step.
        changeTabBus = RxBus.getDefault()
                .toObservable(ChangeTabEvent.class)
                .subscribe(new RxBusSubscriber<ChangeTabEvent>() {
                    @Override
                    protected void onEvent(ChangeTabEvent changeTabEvent) {
                        mBottomTabView.setCurrentTab(changeTabEvent.tabIndex);
                        mViewPager.setCurrentItem(changeTabEvent.tabIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        RxSubscriptions.add(changeTabBus);

        // Syncs the message switch state through the view model.
        model.syncMsgSwitchState(this);//同步消息开关状态

        feedbackService = new FeedbackService();
        feedbackService.startReport();

        // Fetches account state once at startup; onPageSelected refetches it each time the map
        // page is selected.
        getUserBlackInfoAndPunishInfo(AccountInfo.getUserOpenId());
        UserTaskTracker.INSTANCE.reset();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Re-resolves the map field from the FragmentManager when it is missing or its map view is
        // gone; if the lookup finds nothing, the field becomes null.
        if (taskMap == null || taskMap.mMapView == null) {
            taskMap = getTaskMapFragment();
        }
    }

    /**
     * Called from the hot event observer, or from onResume with the LiveData's current value when
     * the poster was deferred.
     */
    private void showEventDialog(HotEventData hotEventData) {
        HotEventDialog dialog = new HotEventDialog(this, hotEventData);
        dialog.show();
        BeaconReporter.report(OpEventTracker.Notification.INSTANCE.getEventPosterShow());
    }

    /**
     * Requests location permission only when it is missing, and records PERMISSION_INFO_KEY as
     * true, which the hot event observer reads to decide whether a poster may show at once.
     */
    public void checkPermissionDialog() {
        if (!PermissionObject.hasLocatePermissions()) {
            PermissionObject.applyLocatePermission(this);
            PreferenceData.putBoolean(this, PERMISSION_INFO_KEY, true);
        }
    }

    /**
     * True when ModuleManagerV2 reports at least one module.
     */
    private boolean isStateAvaliable() {
        List<?> list = ModuleManagerV2.getInstance().getModulesV1();
        return list.size() > 0;
    }

    /**
     * Insertion order fixes page indexes: map 0, tasks 1, profile 2.
     */
    private void initFragments() {
        taskMap = new TaskMap();
        myTask = new ModuleListFragment();
        mine = new AppMineFragment();
        mFragments.add(taskMap);
        mFragments.add(myTask);
        mFragments.add(mine);
    }

    private void initViews() {
        mBottomTabView = (CommonTabLayout) findViewById(R.id.bottom_tab);
        // 特定皮肤样式下底栏置灰
        if (CommonConfigManager.getInstance().getSkinStyle() == 1
                || CommonConfigManager.getInstance()
                .getSkinStyle() == 2) {
            ScreenUtil.markGrayScreen(mBottomTabView);
        }

        mViewPager = (NonTouchPager) findViewById(R.id.content_pager);
        // Keeps up to three pages on each side alive, so all three fragments stay created once
        // loaded.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        //初始化tab数据
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(getString(mTitles[i]), mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        mBottomTabView.setTabData(mTabEntities);

        mFragmentAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // New users entering the task page get its guide; the fragment is found by tag,
                // not through the myTask field.
                if (GuideTimeUtils.isNewbie() && position == 1) {
                    getMyTaskFragment().initGuide();
                }
                // Each return to the map page refetches account state, so the dialogs that have no
                // stored throttle can show again.
                if (position == 0) {
                    getUserBlackInfoAndPunishInfo(AccountInfo.getUserOpenId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Selecting a tab moves the pager; reselecting the current tab does nothing.
        mBottomTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A "mytask" extra opens the task page and its car tab; any other value leaves the map tab
        // selected.
        if (getIntent().getStringExtra("to") != null && getIntent()
                .getStringExtra("to")
                .equals("mytask")) {
            mBottomTabView.setCurrentTab(1);
            mViewPager.setCurrentItem(1);
            myTask.showCarTab();
        } else {
            mBottomTabView.setCurrentTab(0);
        }

    }

    /**
     * Without network only a toast is shown and none of the checks run; nothing here tries them
     * again.
     */
    private void initCheck() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.toastStr("当前网络异常，请检查网络设置", Toast.LENGTH_LONG);
        } else {
            checkBountyTask();

            checkCancelTask();

            // Pulls collect configuration through CommonConfigManager.
            CommonConfigManager.getInstance().pullCollectConfig();

            checkOpEvent();

            // 已有定位权限时才启动定位
            if (PermissionObject.hasLocatePermissions()) {
                EasyEarnLocationManager.getInstance().start();
            }

            // Asks for account info to drive the identity verification dialog.
            getIdentityStatus();

            checkUpdate();
        }
    }

    /**
     * Returns the map fragment the pager attached under its tag, or null when that page has not
     * been added yet.
     */
    public TaskMap getTaskMapFragment() {
        Fragment fragment = getPagerFragment(MAP_INDEX);
        if (fragment != null) {
            return (TaskMap) fragment;
        }
        return null;
    }

    /**
     * Same tag lookup for the task list page; null until that page has been added.
     */
    public ModuleListFragment getMyTaskFragment() {
        Fragment fragment = getPagerFragment(TASK_INDEX);
        if (fragment != null) {
            return (ModuleListFragment) fragment;
        }
        return null;
    }

    /**
     * Same tag lookup for the profile page; null until that page has been added.
     */
    public AppMineFragment getProfileFragment() {
        Fragment fragment = getPagerFragment(PROFILE_INDEX);
        if (fragment != null) {
            return (AppMineFragment) fragment;
        }
        return null;
    }

    /**
     * Builds the pager tag for the index and asks the support FragmentManager, so the result is
     * the attached instance, whether it came from mFragments or was restored.
     */
    public Fragment getPagerFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = getFragment(fm, R.id.content_pager, mFragmentAdapter,
                index);
        if (fragment != null) {
            return fragment;
        }
        return null;
    }

    /**
     * Handles "to" extras that arrive while the activity already exists: "mytask" opens the task
     * page, while "bounty" and "map-walk" open the map and pass 0 or 1 to processIntent. Other
     * values and a missing extra change nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String to = intent.getStringExtra("to");
        if (to != null && to.equals("mytask")) {
            mBottomTabView.setCurrentTab(1);
            mViewPager.setCurrentItem(1);
        } else if (to != null && to.equals("bounty")) {
            mBottomTabView.setCurrentTab(0);
            mViewPager.setCurrentItem(0);
            // When the map fragment is not attached yet, the intent is stored with setIntent so
            // that later getIntent calls return it.
            if (taskMap.isAdded()) {
                taskMap.processIntent(0);
            } else {
                setIntent(intent);
            }
        } else if (to != null && to.equals("map-walk")) {
            mBottomTabView.setCurrentTab(0);
            mViewPager.setCurrentItem(0);
            if (taskMap.isAdded()) {
                taskMap.processIntent(1);
            } else {
                setIntent(intent);
            }
        }
    }

    /**
     * Set by the hot event observer when a poster should show but the permission info flag is not
     * yet set; onResume consumes it once.
     */
    boolean isOpEventShoudShow = false;

    /**
     * Runs on every return to the foreground, so each step below either repeats safely or is
     * guarded by a flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // An empty access token forces a logout and returns, so none of the resume work runs.
        if (TextUtils.isEmpty(AccountInfo.getTelbeLioAccessToken())) {
            SingleDeviceUtil.forceLogout("token无效，请退出重新登录");
            return;
        }
        BeaconReporter.report(MainTracker.INSTANCE.getTaskMapOnResumeEvent());

        if (isOpEventShoudShow) {
            isOpEventShoudShow = false;
            // Shows the current LiveData value, which is the event that set the pending flag
            // unless a newer one has arrived since.
            showEventDialog(model.getHotEventLiveData()
                    .getValue());
        }

        // Heartbeat runs PERMISSION_DENEY_DELAY * 3 = 1500 ms after each resume, on the UI
        // handler.
        Constants.mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                heartBeatTask.heartBeat();
            }
        }, PERMISSION_DENEY_DELAY * 3);

        // On the first resume the filter types are always requested; afterwards only when
        // BaseFilterParam.isFilterTimeValid returns true.
        getTaskFilterTypes();
        if (isFirstLoading) {
            isFirstLoading = false;
        }

        // The location service check runs at most once per activity instance and only once
        // permission is held; until then each resume tries again.
        if (!isLocationServiceCheck) {
            if (PermissionObject.hasLocatePermissions()) {
                isLocationServiceCheck = true;
                LocationCheckUtil.checkLocationService(this);
            }
        }

        // Re-requests hot event data on every resume; the observer itself is registered only once.
        checkOpEvent();
    }

    /**
     * Shows a badge on the tab only for warnings; nothing here clears one.
     */
    private void showRedPoint(int index, boolean isWarning) {
        if (isWarning) {
            mBottomTabView.showMsg(index, 0);
        }
    }

    //==========================================身份验证提示====================================================//
    private void handleIdentityData(UserInfoResponse data) {
        int state = data.getData().getUserVerifiedInfo().getVerify_status();
        if (state == 3 || state == 7) {
            AccountInfo.setName(data.getData().getUserVerifiedInfo().getName());
            AccountInfo.setIdCard(data.getData().getUserVerifiedInfo().getID_number());
        }
        if (!hasShowIdentityDialog) {
            if (state == 0 || state == 2) {//用户还未进行实名认证
                //总共提示3次，选择不再提示勾选后直接切换到3次
                final int showNum = PreferenceData.getInt(this, "show_identity_dialog_count", 0);
                if (showNum < 3) {
                    final int showCount = showNum + 1;
                    hasShowIdentityDialog = true;
                    String msg =
                            data.getData().getUserVerifiedInfo().getVerify_msg() + "\n重要提示：提现时必须通过实名认证；未成年人请勿参与；每人仅能实名一个账号，请勿拥有多账号！";
                    final CommonDialog dialog = new CommonDialog(MainEntry.this,
                            getString(R.string.appgo_main_identity_verified), msg);
                    dialog.setBtnString("取消", "去认证");
                    dialog.setBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button first asks the server whether this user may
                            // verify. Verification starts only when the packet holds a result of
                            // 0; a null packet or any other result shows a toast.
                            dialog.dismiss();
                            LogoutApi.getInstance()
                                    .request("canUserVerify")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<UniPacket>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtil.toastStr("网络错误请重试");
                                        }

                                        @Override
                                        public void onNext(UniPacket uniPacket) {
                                            if (uniPacket == null) {
                                                ToastUtil.toastStr("用户不能进行实名认证");
                                                return;
                                            }

                                            Integer result = uniPacket.get("");
                                            if (result != null && result == 0) {
                                                IdentityManager.instance()
                                                        .startIdentityVerify(MainEntry.this);
                                            } else {
                                                ToastUtil.toastStr("用户不能进行实名认证");
                                            }
                                        }
                                    });

                        }
                    });
                    dialog.setSelectBtnListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            PreferenceData.putInt(MainEntry.this,
                                    "show_identity_dialog_count",
                                    isChecked ? 3 : showCount);
                        }
                    });
                    dialog.show();
                    // Written right after the dialog shows, so the count rises even if the dialog
                    // is closed without a choice; the checkbox listener may overwrite it later.
                    PreferenceData.putInt(MainEntry.this, "show_identity_dialog_count", showCount);
                }
            }
        }
    }

    //==========================================================================================================//
    //个人惩罚信息
    private static final String KEY_PUNISH_WARNING = "key_punish_warning";
    //24小时循环
    private static final String KEY_PUNISH_24H = "key_punish_24hour";
    //24小时循环，限制接单
    private static final String KEY_PUNISH_24H_LIMIT = "key_punish_24hour_limit";
    //只提一次，低等级报名提醒
    private static final String KEY_PUNISH_LOW = "key_punish_lowr";
    /**
     * Timestamp key for the 24-hour repeat of permanent task limits in handlePunishData.
     */
    private static final String KEY_PUNISH_24H_FOREVER = "key_punish_24hour_forever";

    /**
     * Sorts each punishment entry into one of four message buffers by type, then shows up to four
     * dialogs with their own repeat rules. Unknown types are ignored. Any exception, such as a
     * null list or type, is logged and skips the dialogs not yet shown.
     */
    private void handleNewPunishData(UserInfoResponse data) {
        try {
            List<UserInfo.UserPunishInfo> punishInfoList = data.getData().getUserPunishInfos();

            if (punishInfoList.size() > 0) {
                StringBuilder remindMsgAcceptMore = new StringBuilder();
                StringBuilder limitMsg = new StringBuilder();
                StringBuilder punishTypeLowLevel = new StringBuilder();
                StringBuilder punishTypeHighLevel = new StringBuilder();

                for (int i = 0; i < punishInfoList.size(); i++) {
                    String title = punishInfoList.get(i).getTitle();
                    String content = punishInfoList.get(i).getContent();
                    String punishType = punishInfoList.get(i).getPunishType();
                    String endTime = punishInfoList.get(i).getEndTime();
                    //提醒规则提醒
                    if (punishType.equals("remindMsgAcceptMore")) {
                        remindMsgAcceptMore.append(content);
                        remindMsgAcceptMore.append("\n");
                    } else if (punishType.equals("limitAcceptBqxTask")
                            || punishType.equals("limitAcceptCarTask")
                            || punishType.equals("limitAcceptBqxShineiTask")
                            || punishType.equals("limitAcceptCarRewardTask")) {
                        // Limit entries add the remaining time that DateUtils computes from the
                        // entry's end time.
                        String leftTime = DateUtils.getLeftTime(endTime);
                        limitMsg.append(content);
                        limitMsg.append("\n\n");
                        limitMsg.append("限制时间剩余:");
                        limitMsg.append(leftTime);
                        limitMsg.append("\n");
                    } else if (punishType.equals("punishTypeLowLevel")) {
                        punishTypeLowLevel.append(content);
                        punishTypeLowLevel.append("\n");
                    } else if (punishType.equals("punishTypeHighLevel")) {
                        String leftTime = DateUtils.getLeftTime(endTime);
                        punishTypeHighLevel.append(content);
                        punishTypeHighLevel.append("\n\n");
                        punishTypeHighLevel.append("违规惩处剩余时间:");
                        punishTypeHighLevel.append(leftTime);
                        punishTypeHighLevel.append("\n");
                    }
                }

                long time_remindMsgAcceptMore = PreferenceData.getLong(MainEntry.this,
                        KEY_PUNISH_24H, 0);
                // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. With a stored time T, a
                // fetch at T+23h shows nothing and one at T+24h shows the dialog again; the
                // default of 0 lets the first one through.
                if (System.currentTimeMillis() - time_remindMsgAcceptMore >= 24 * 3600 * 1000
                        && !TextUtils.isEmpty(remindMsgAcceptMore.toString())) {
                    showPunishDialog("违规风险提醒", remindMsgAcceptMore.toString());
                    // KEY_PUNISH_24H is also the timestamp that handlePunishData uses for limit
                    // messages, so showing either dialog delays the other.
                    PreferenceData.putLong(MainEntry.this, KEY_PUNISH_24H,
                            System.currentTimeMillis());
                }

                long time_limit = PreferenceData.getLong(MainEntry.this, KEY_PUNISH_24H_LIMIT, 0);
                if (System.currentTimeMillis() - time_limit >= 24 * 3600 * 1000
                        && !TextUtils.isEmpty(limitMsg.toString())) {
                    showPunishDialog("限制任务领取", limitMsg.toString());
                    PreferenceData.putLong(MainEntry.this, KEY_PUNISH_24H_LIMIT,
                            System.currentTimeMillis());
                }

                // The low-level notice shows once per install: the flag defaults to true and is
                // set false after the first showing.
                boolean isShowLow = PreferenceData.getBoolean(MainEntry.this, KEY_PUNISH_LOW, true);
                if (isShowLow && !TextUtils.isEmpty(punishTypeLowLevel.toString())) {
                    showPunishDialog("限制招募活动报名", punishTypeLowLevel.toString());
                    PreferenceData.putBoolean(MainEntry.this, KEY_PUNISH_LOW, false);
                }

                // No stored throttle: the high-level notice shows on every fetch that contains
                // one.
                if (!TextUtils.isEmpty(punishTypeHighLevel.toString())) {
                    showPunishDialog("账号已被锁定", punishTypeHighLevel.toString());
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * Handles one punishment entry. The reminder type shows once ever, through KEY_PUNISH_WARNING.
     * Timed limits repeat every 24 hours on KEY_PUNISH_24H, and permanent limits on their own key.
     * Exceptions are logged and swallowed.
     */
    private void handlePunishData(UserInfoResponse data) {
        try {
            String title = data.getData().getUserPunishInfo().getTitle();
            String content = data.getData().getUserPunishInfo().getContent();
            String punishType = data.getData().getUserPunishInfo().getPunishType();
            String endTime = data.getData().getUserPunishInfo().getEndTime();

            if (punishType.equals("remindMsgAcceptMore")) {
                boolean isShow = PreferenceData.getBoolean(MainEntry.this,
                        KEY_PUNISH_WARNING, true);
                if (isShow) {
                    showPunishDialog(title, content);
                    PreferenceData.putBoolean(MainEntry.this, KEY_PUNISH_WARNING,
                            false);
                }
            } else if (punishType.equals("limitAcceptBqxTask")
                    || punishType.equals("limitAcceptCarTask")) {
                String msg = content + "\n\n限制时间剩余:" + DateUtils.getLeftTime(endTime);
                long time = PreferenceData.getLong(MainEntry.this, KEY_PUNISH_24H, 0);
                if (System.currentTimeMillis() - time >= 24 * 3600 * 1000) {
                    showPunishDialog(title, msg);
                    PreferenceData.putLong(MainEntry.this, KEY_PUNISH_24H,
                            System.currentTimeMillis());
                }
            } else if (punishType.equals("limitAcceptBqxTaskForEver")
                    || punishType.equals("limitAcceptCarTaskForEver")) {
                String msg = content + "\n\n限制时间剩余:" + "永久";
                long time = PreferenceData.getLong(MainEntry.this, KEY_PUNISH_24H_FOREVER, 0);
                if (System.currentTimeMillis() - time >= 24 * 3600 * 1000) {
                    showPunishDialog(title, msg);
                    PreferenceData.putLong(MainEntry.this, KEY_PUNISH_24H_FOREVER,
                            System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * One-button dialog that only dismisses itself.
     */
    private void showPunishDialog(String fTitle, String fMsg) {
        CommonDialog punishDialog = new CommonDialog(MainEntry.this, fTitle, fMsg);
        punishDialog.setBtnString("我知道了", v -> punishDialog.dismiss());
        punishDialog.show();
    }

    /**
     * A blacklisted account shows the block tips on the map, refreshes the block reason and opens
     * the lock dialog on every fetch; any other state clears the local appeal flag and hides the
     * tips. Exceptions are logged, and the rest of this handler is skipped.
     */
    private void handleBlackData(UserInfoResponse data) {
        try {
            String state = data.getData().getUserBlackInfo().getState();
            if (state.equals("black")) {
                taskMap.showOrHideBlockTips(true);
                int type = data.getData().getUserBlackInfo().getBlackType();
                String blackReason = data.getData().getUserBlackInfo().getBlackReason();
                long appealStatus = data.getData().getUserBlackInfo().getAccountAppealStatus();
                // 申诉状态不为0时，清除本地申诉标记
                if (appealStatus != 0) {
                    PreferenceData.putBoolean(this, "key_appeal_submit", false);
                }
                taskMap.updateBlockReason(type, blackReason, appealStatus);

                String endTime = data.getData().getUserBlackInfo().getBlackEndTime();
                String leftTime = DateUtils.getLeftTime(endTime);
                long days = data.getData().getUserBlackInfo().getBlackDays();

                // Block days become text for the message; type 2 is identity verification and type
                // 3 is the underage check, as the branch comments note.
                String appealString = days + "";
                String msg;

                if (type == 2) { //身份认证
                    msg = getString(R.string.black_dialog_auth_desc, appealString, leftTime);
                } else if (type == 3) { //未成年人检测
                    msg = getString(R.string.black_dialog_under_age_desc);
                } else {
                    // Days of 100000 or more use the permanent message. For example, 30 days fills
                    // the malice message with "30" and the computed time left.
                    if (days >= 100000L) {
                        msg = getString(R.string.black_dialog_collect_ever_desc, blackReason,
                                "永久");
                    } else {
                        msg = getString(R.string.black_dialog_malice_collect_desc, blackReason,
                                appealString, leftTime);
                    }
                }

                CommonDialog dialog = new CommonDialog(MainEntry.this, "账号已被锁定", msg);
                dialog.setBtnString("去申诉", "我知道了");
                // The appeal button reads the flag when it is clicked. It starts the unlock flow
                // only when the server's appeal status is non-zero and no local appeal is marked;
                // otherwise it shows the appealing toast.
                dialog.setBtnClickListener(v -> {
                    boolean appealSubmitted = PreferenceData.getBoolean(this,
                            "key_appeal_submit", false);
                    // 申诉状态不为0且本地未标记已提交申诉时，进入申诉流程
                    if (appealStatus != 0 && !appealSubmitted) {
                        dialog.dismiss();
                        IdentityManager.instance()
                                .startIdentityAccountUnlock(MainEntry.this,
                                        data.getData().getUserBlackInfo().getBlackType(),
                                        data.getData()
                                                .getUserBlackInfo()
                                                .getBlackReason());
                    } else {
                        ToastUtil.toastStr(getString(R.string.black_appealing_tips));
                    }
                }, v -> {
                    dialog.dismiss();
                });

                dialog.show();
            } else {
                // 不在黑名单中，清除本地申诉标记
                PreferenceData.putBoolean(this, "key_appeal_submit", false);
                taskMap.showOrHideBlockTips(false);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * Shows the device warning whenever the server message is non-empty, on every fetch.
     */
    private void handleBlackDeviceData(UserInfoResponse data) {
        String msg = data.getData().getDeviceBlackInfo().getMsg();
        if (!msg.isEmpty()) {
            CommonDialog dialog = new CommonDialog(MainEntry.this, "设备异常", msg);
            dialog.setBtnString("确定", (View v) -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Shows the task-closed notice only for state 1, on every fetch that reports it.
     */
    private void handleTaskClosedInfo(UserInfoResponse data) {
        int state = data.getData().getTaskClosedInfo().getState();
        if (state == 1) {
            String msg = data.getData().getTaskClosedInfo().getMsg();
            CommonDialog dialog = new CommonDialog(MainEntry.this, "任务失效通知", msg);
            dialog.setBtnString("我知道了", (View v) -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Requests task filter types and caches them: rideSourceTypes become the walk filter and
     * carSourceTypes the route filter. A non-zero return code maps to null, which onNext ignores,
     * and errors are dropped.
     */
    private void getTaskFilterTypes(){
        if (!isFirstLoading && !BaseFilterParam.isFilterTimeValid()) {
            return;
        }
        getTaskTypesReq req = new getTaskTypesReq();
        req.setCommon(Constants.newCommonInfo());

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("getTaskTypes")
                .setRequest(req)
                .build();

        ApiRepository.getInstance().getBlockModuleApi().uniRequest(packet)
                .map(new Func1<UniPacket, getTaskTypesRsp>() {
                    @Override
                    public getTaskTypesRsp call(UniPacket uniPacket) {
                        Integer ret = uniPacket.get("", 1);
                        if (ret != 0) {
                            return null;
                        }
                        return uniPacket.get("respond");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<getTaskTypesRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(getTaskTypesRsp rsp) {
                        if (rsp != null) {
                            LogUtils.d(TAG, String.format("the response is: %s", JsonUtil.objectToJson(rsp)));
                            logger.debug("getTaskTypes:" + JsonUtil.objectToJson(rsp));
                            BaseFilterParam.saveWalkFilterData(rsp.rideSourceTypes);
                            BaseFilterParam.saveRouteFilterData(rsp.carSourceTypes);
                        }
                    }
                });

    }

    /**
     * Fetches the same user info as getUserBlackInfoAndPunishInfo but passes it only to
     * handleIdentityData; errors are ignored.
     */
    private void getIdentityStatus() {
        UserInfoRequest request = new UserInfoRequest(AccountInfo.getUserOpenId(),
                BaseInfo.Companion.build());
        NewApiRepository.getInstance()
                .getApiService()
                .getUserInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoResponse o) {
                        LogUtils.d(TAG, "identity:" + JsonUtil.objectToJson(o));
                        handleIdentityData(o);
                    }
                });
    }

    /**
     * Fetches user info for the given open id and runs the four handlers in turn, so one response
     * can open several dialogs. Network errors are dropped silently.
     */
    private void getUserBlackInfoAndPunishInfo(String openId) {
        UserInfoRequest request = new UserInfoRequest(openId, BaseInfo.Companion.build());
        NewApiRepository.getInstance()
                .getApiService()
                .getUserInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoResponse resp) {
                        logger.debug("userinfo:" + JsonUtil.objectToJson(resp));
                        handleBlackData(resp);
                        //更新惩罚信息
                        handleNewPunishData(resp);
                        //设备异常检测
                        handleBlackDeviceData(resp);
                        //任务失效提示
                        handleTaskClosedInfo(resp);
                    }
                });
    }


    //==========================================================================================================//

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedbackService != null) {
            feedbackService.stopReport();
            feedbackService = null;
        }

        if (exitReceiver != null) {
            exitReceiver.unregister();
            exitReceiver = null;
        }

        try {
            // The try wraps the whole loop, so one module's exception stops the remaining modules
            // from being notified and is only printed.
            for (int i = 0; i < ModuleManagerV2.getInstance().getModulesV1().size(); i++) {
                ((AbstractModule) ModuleManagerV2.getInstance().getModulesV1().get(i)).onMainEntryActivityDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RxSubscriptions.remove(changeTabBus);

        taskMap = null;
        myTask = null;
        mine = null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (mBottomTabView != null && mBottomTabView.getCurrentTab() == MAP_INDEX) {
                    if (taskMap != null && taskMap.handleBackPress()) {
                        return true;
                    }
                }

                boolean isDoubleCheckback = System.currentTimeMillis() - mLastBackPressTime
                        > EXIT_DOUBLE_CHECK_TIME_INTERVAL;
                if (isDoubleCheckback) {
                    mLastBackPressTime = System.currentTimeMillis();
                    ToastUtil.toastStr(getString(R.string.appgo_main_exit_double_check));
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //==========================================版本更新检查====================================================//

    private void checkUpdate() {
        UpdateChecker.INSTANCE.checkUpdate(this, false);
    }

    /**
     * Takes a View visibility constant and applies it to the bottom tab bar.
     */
    public void setBottomBarVisibility(int visibility) {
        mBottomTabView.setVisibility(visibility);
    }

    /**
     * Set by onResume once the location service check has run for this activity.
     */
    boolean isLocationServiceCheck = false;

    //==========================================================================================================//

    //==========================================悬赏任务到期提醒====================================================//

    private void checkBountyTask() {
        if (!ConfigDao.getInstance().isShowBountyTaskExpiredTip()) {
            return;
        }
        BaseRequest request = new BaseRequest(BaseInfo.Companion.build());
        NewApiRepository.getInstance()
                .getApiService()
                .getRewardExpiredNum(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RewardExpiredNumResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.toastStr("获取临期悬赏任务数量异常：" + e.getMessage());
                    }

                    @Override
                    public void onNext(RewardExpiredNumResponse resp) {
                        if (resp.isSuccess()) {
                            showBountyTipDialog(resp.getData().getCount());
                        } else {
                            ToastUtil.toastStr("获取临期悬赏任务数量失败：" + resp.getCode()
                                    + "," + resp.getMsg());
                        }
                    }
                });
    }

    /**
     * Counts of zero or less show nothing. The AtomicBoolean is a mutable holder the lambdas can
     * capture; it tracks the "not today" box, and either button then records the choice in
     * ConfigDao. For example, a count of 2 fills the %d in the message.
     */
    private void showBountyTipDialog(int count) {
        if (count <= 0) { // 没有即将到期的任务
            return;
        }

        AtomicBoolean remindEnabled = new AtomicBoolean(true);

        final CommonIconDialog dialog = new CommonIconDialog(this,
                "任务到期提醒", String.format("您有%d个悬赏任务即将到期，请尽快完成并提交", count));
        dialog.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog.enableNextHint(true, "今天不再提醒", (buttonView, isChecked) -> {
            remindEnabled.set(!isChecked);
        });

        dialog.setIcon(com.tencent.easyearn.newlyroute.R.drawable.ic_main_over_time);
        dialog.setBtnString("忽略", "去查看");
        dialog.setBtnClickListener(v -> {
            if (!remindEnabled.get()) {
                ConfigDao.getInstance().setBountyTaskExpiredTip();
            }
            dialog.dismiss();
        }, v -> {
            // "View" also opens the task page and its car tab through the myTask field.
            if (!remindEnabled.get()) {
                ConfigDao.getInstance().setBountyTaskExpiredTip();
            }

            mBottomTabView.setCurrentTab(1);
            mViewPager.setCurrentItem(1);
            myTask.showCarTab();

            dialog.dismiss();
        });

        dialog.show();
    }


    //==========================================任务被取消提示====================================================//

    private void checkCancelTask() {
        GetCanceledTask net = new GetCanceledTask(this,
                new GetCanceledTask.OnNetworkComplete() {
                    @Override
                    public void onSuccess(getForcedReleaseTaskNumRsp rsp) {
                        LogUtils.d(TAG,
                                String.format("the route number is: %s ,and the walk num is: %d",
                                        rsp.getReleasePkgNum(),
                                        rsp.getReleaseRegionNum()));
                        showOverTimeDialog(rsp.getReleasePkgNum(), rsp.getReleaseRegionNum());
                    }

                    @Override
                    public void onFail() {
                    }
                });
        net.start();
    }

    /**
     * Shows only when either count is positive, and appends the route and walk parts only for
     * positive counts. For example, route 0 and walk 3 add only the walk line, and the view button
     * opens uncommitted walk data; any route count opens the car data instead.
     */
    private void showOverTimeDialog(int routeNum, int walkNum) {
        if (routeNum > 0 || walkNum > 0) {

            final boolean isShowCarPage = routeNum > 0;
            StringBuilder msg = new StringBuilder();
            msg.append(getString(R.string.overdue_task_dialog_desc));
            if (routeNum > 0) {
                msg.append(getString(R.string.overdue_task_dialog_desc_route, routeNum));
            }
            if (walkNum > 0) {
                msg.append(getString(R.string.overdue_task_dialog_desc_walk, walkNum));
            }
            msg.append(getString(R.string.overdue_task_dialog_desc_end));

            // A dialog still showing is dismissed first, so at most one overdue dialog is tracked.
            if (mOverTimeDialog != null && mOverTimeDialog.isShowing()) {
                mOverTimeDialog.dismiss();
            }

            mOverTimeDialog = null;
            mOverTimeDialog = new CommonIconDialog(this,
                    getString(R.string.overdue_task_dialog_title), msg.toString());
            mOverTimeDialog.setIcon(R.drawable.ic_main_over_time)
                    .setBtnString("去查看", "我知道了")
                    .setBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOverTimeDialog.dismiss();
                            mBottomTabView.setCurrentTab(1);
                            mViewPager.setCurrentItem(1, true);
                            if (isShowCarPage) {
                                myTask.showCarUnCommitData();
                            } else {
                                myTask.showWalkUnCommitData();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOverTimeDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Dismisses the overdue dialog when the activity leaves view; the field is kept for the next
     * showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mOverTimeDialog != null && mOverTimeDialog.isShowing()) {
            mOverTimeDialog.dismiss();
        }
    }

    //==========================================================================================================//

    public void onGuideFinishedCheck() {
        initCheck();
    }

    private static final long CHECK_PERMISSION_DELAY = 1500l;
    /**
     * Base delay in milliseconds; onResume triples it for the heartbeat.
     */
    private static final long PERMISSION_DENEY_DELAY = 500l;
    /**
     * Preference flag that checkPermissionDialog sets and the hot event observer reads.
     */
    private static final String PERMISSION_INFO_KEY = "permission_info_key";

    private boolean isOpEventObserved = false;

    /**
     * Asks for fresh hot event data on every call; only the first call registers the observer.
     */
    private void checkOpEvent() {
        model.requestHotEventData();

        if (isOpEventObserved) {
            return;
        }
        isOpEventObserved = true;

        // The observer is added only once per activity instance, so each LiveData update
        // reaches a single observer.
        model.getHotEventLiveData().observe(this, hotEventData -> {
            boolean isPermKnow = PreferenceData.getBoolean(MainEntry.this, PERMISSION_INFO_KEY, false);
            // The global IN_OCTOBER_EVENT flag is true only when the valid flag is 1 and the
            // activity type is 3; every update rewrites it.
            if (hotEventData.getActivityValidFlag() == 1
                    && hotEventData.getActivityType() == 3) {
                Constants.IN_OCTOBER_EVENT = true;
            } else {
                Constants.IN_OCTOBER_EVENT = false;
            }

            // 需要展示活动海报
            if (hotEventData.getPosterShowFlag() == 1) {
                // With the permission flag set the poster shows now; otherwise it is marked
                // pending for the next onResume.
                if (isPermKnow) {
                    showEventDialog(hotEventData);
                } else {
                    isOpEventShoudShow = true;
                }
            }
        });
    }

    /**
     * With the adapter, the tag uses getItemId, which FragmentPagerAdapter returns as the position
     * unless overridden, so both branches give the same tag here. A null FragmentManager returns
     * null.
     */
    private Fragment getFragment(FragmentManager fm, int viewId, FragmentPagerAdapter adapter,
                                 int pos) {
        if (fm != null) {
            if (adapter != null) {
                return fm.findFragmentByTag(makeFragmentName(viewId, adapter.getItemId(pos)));
            } else {
                return fm.findFragmentByTag(makeFragmentName(viewId, pos));
            }
        }
        return null;
    }
}
