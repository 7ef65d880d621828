/*
 * Runs the task map screen as a fragment. onCreateView inflates the layout and builds a
 * MapOperation around the MapView for locating and zooming. It also builds a TaskMapModule, which
 * takes clicks from the search, filter, refresh and list buttons and drives the top tabs and
 * bottom card. Lifecycle callbacks pass start, resume, pause, stop and destroy on to the MapView
 * and MapOperation, and resume, pause and setUserVisibleHint tell the module when the map is
 * hidden or shown again. The activity-scoped MainEntryModel supplies hot-event and unread data
 * that switch icons and the red dot. New users see an eight-page guide before the locate tip, and
 * block data stored by updateBlockReason decides what the appeal link does.
 */
package com.tencent.easyearn.ui.fragment.taskmap;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.guide.NewbieGuide;
import com.tencent.easyearn.common.ui.guide.core.Controller;
import com.tencent.easyearn.common.ui.guide.listener.OnGuideChangedListener;
import com.tencent.easyearn.common.ui.guide.listener.OnLayoutInflatedListener;
import com.tencent.easyearn.common.ui.guide.listener.OnPageChangedListener;
import com.tencent.easyearn.common.ui.guide.model.GuidePage;
import com.tencent.easyearn.common.ui.guide.model.HighLight;
import com.tencent.easyearn.common.ui.guide.model.RelativeGuide;
import com.tencent.easyearn.common.ui.guide.util.GuideTimeUtils;
import com.tencent.easyearn.common.ui.guide.util.GuideTracker;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.tablayout.CommonTabLayout;
import com.tencent.easyearn.event.EventObject;
import com.tencent.easyearn.event.HotEventData;
import com.tencent.easyearn.event.home.EventCenterActivity;
import com.tencent.easyearn.identity.IdentityManager;
import com.tencent.easyearn.module.ARouteBaseModule;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.msg.banner.BannerManager;
import com.tencent.easyearn.newlyroute.ui.RouteFilterParamManager;
import com.tencent.easyearn.newlyroute.ui.component.filter.FilterBean;
import com.tencent.easyearn.tracker.OpEventTracker;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainEntryModel;
import com.tencent.easyearn.ui.OnBottemBarListener;
import com.tencent.easyearn.ui.fragment.FragBase;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import pl.droidsonroids.gif.GifImageView;

public class TaskMap extends FragBase {
    public MapView mMapView;
    /**
     * Written in onDestroyView just before the MapView is destroyed; being static, it outlives
     * this fragment instance and its view.
     */
    public static com.tencent.tencentmap.mapsdk.maps.model.CameraPosition cameraPosition = null;

    /**
     * Zoom steps passed to MapOperation.zoomByValue by the drag callback: a drag position rise of
     * more than DISTANCE_GAP applies ZOOM_IN_LEVEL_DELTA (-0.05), a fall applies
     * ZOOM_OUT_LEVEL_DELTA (+0.05).
     */
    private static final float ZOOM_OUT_LEVEL_DELTA = 0.05f;
    private static final float ZOOM_IN_LEVEL_DELTA = -0.05f;
    /**
     * Compared with a strict greater-than, so a move of exactly 5 positions from the last step
     * does nothing.
     */
    private static final int DISTANCE_GAP = 5;  // 地图拖动的最小距离
    /**
     * Holds the position where the last zoom step fired, not the last reported position, so small
     * moves add up. E.g. mark 0, positions 3, 5, 6: only 6 gives diff 6 > 5, zooms once and moves
     * the mark to 6.
     */
    private int mLastZoomPos = 0; // 地图缩放的下标上一次记录

    View searchButton;
    View refreshBtn;
    View filterBtn;
    View listBtn;

    /**
     * Created in onCreateView, so onResume, onPause and setUserVisibleHint rely on the view having
     * been built first.
     */
    public TaskMapModule mModule;
    MapOperation mMapOperation;
    /**
     * Tab index selected by onStart when Constants.GO_TO_WALK_TASK is set.
     */
    private final static int WALK_Module = 1;

    //轮次UI
    private RelativeLayout operateView; //顶部恢复操作的view
    public RelativeLayout mBottomCard; // 底部列表
    public TextView  tvBottomView; //底部view
    private RelativeLayout locateView;
    private TextView tvCancel;
    private TextView tvResume;
    private TextView tvRecollect;
    private CommonTabLayout mTabLayout; // 顶部切换任务item
    private LinearLayout locateTipView;
    private ImageView ivTipClose;
    private GifImageView tipGifView;

    public RelativeLayout rlStandard;
    public TextView tvStandard;
    public ImageView ivStandardClose;

    /**
     * Set true on each view creation and cleared by the next onResume, so mModule.init runs once
     * per view.
     */
    boolean firstStart;
    private ImageView eventIcon;
    private ImageView experienceIcon;

    private MainEntryModel model;
    private BannerManager bannerManager;//消息顶部Banner

    private ImageView mRecruitImg; //最右上角的招募广告图
    public TextView tvFilteredBubble;

    private static final String TAG = TaskMap.class.getSimpleName();

    public TextView mAppealTv;//申述
    private int mBlockType;
    private String mBlockReason;
    public RelativeLayout mBlockTipsLayout;//封禁
    /**
     * Starts at -1, so until updateBlockReason runs the appeal link opens the unlock page unless
     * the local submitted flag is set.
     */
    private long mAppealStatus = -1L;

    /**
     * Handed to TaskMapModule. One visibility value is applied to the activity's bottom bar, the
     * filter button and the refresh button, while tvBottomView gets the opposite: GONE when v is
     * VISIBLE, otherwise VISIBLE. The cast requires the host activity to be a MainEntry.
     */
    public OnBottemBarListener mBottomBarListener = new OnBottemBarListener() {
        @Override
        public void setBottemBarVisibility(int v) {
            ((MainEntry)getActivity()).setBottomBarVisibility(v);
            filterBtn.setVisibility(v);
            refreshBtn.setVisibility(v);
            tvBottomView.setVisibility(v == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once per fragment instance, so only the first view built after onCreate gives
        // MapOperation true; a view rebuilt after onDestroyView on the same instance gets false.
        // The camera change counter is reset here too.
        isMoveToCenter = true;
        Constants.MAP_CAMERA_CHANGE_COUNT = 0;
    }

    /**
     * Changed only by setUserVisibleHint. While it stays false, onResume and onPause never call
     * mModule.onHiddenChanged and the banner is never refreshed.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set in onPause when Constants.MAP_ACCEPT_PERMISSION is true; the next onResume then skips
     * onHiddenChanged(false) once and clears it, matching the skipped onHiddenChanged(true) at
     * pause.
     */
    private boolean isApplyPermission = false;
    private boolean isMoveToCenter = false;// 是否要移动地图到屏幕中心

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        firstStart = true;
        View view = inflater.inflate(R.layout.frag_task_map, null);

        mMapView = view.findViewById(R.id.mapview);

        // Consumes the one-time centering request so later view rebuilds do not recenter the map.
        if (isMoveToCenter){
            mMapOperation = new MapOperation(mMapView, true);
            isMoveToCenter = false;
        }else {
            mMapOperation = new MapOperation(mMapView, false);
        }
        //定位
        locateView = view.findViewById(R.id.location);
        // MapOperation is the locate button's click listener; updateLocateTipView also calls its
        // onClick with this view to start locating.
        locateView.setOnClickListener(mMapOperation);
        // 底部还有顶部的view
        mBottomCard = view.findViewById(R.id.bottom_card);
        tvBottomView = view.findViewById(R.id.bottom_tab_view);
        operateView = view.findViewById(R.id.operate);
        tvCancel = view.findViewById(R.id.operate_cancel);
        tvResume = view.findViewById(R.id.operate_collect);
        tvRecollect = view.findViewById(R.id.operate_recollect);
        mTabLayout = view.findViewById(R.id.head_tab);
        //地图上的置灰
        if (CommonConfigManager.getInstance().getSkinStyle() == 1
                || CommonConfigManager.getInstance().getSkinStyle() == 2) {
            ScreenUtil.markGrayScreen(mTabLayout);
        }
        tvFilteredBubble = view.findViewById(R.id.tv_filtered);
        mBlockTipsLayout = view.findViewById(R.id.block_warning_layout);
        mAppealTv = view.findViewById(R.id.appeal_tv);

        mAppealTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean appealHasSubmit = PreferenceData.getBoolean(getContext(), "key_appeal_submit", false);
                // The unlock page opens only when the appeal status is not 0 and no appeal was
                // stored as submitted. E.g. status -1 with the flag false opens it; status 0, or
                // the flag true, shows the appealing toast.
                if (mAppealStatus != 0L && !appealHasSubmit) {
                    // 跳转到审核，申述页面
                    IdentityManager.instance().startIdentityAccountUnlock(getContext(), mBlockType, mBlockReason);
                } else {
                    ToastUtil.toastStr(getString(R.string.black_appealing_tips));
                }
            }
        });

        locateTipView = view.findViewById(R.id.tip_locate);
        ivTipClose = view.findViewById(R.id.close_tip);
        tipGifView = view.findViewById(R.id.clickTip);
        // Tapping the operate panel or cancel only swaps back to the bottom card; no collectTask
        // call is made.
        operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomCard.setVisibility(View.VISIBLE);
                operateView.setVisibility(View.GONE);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomCard.setVisibility(View.VISIBLE);
                operateView.setVisibility(View.GONE);
            }
        });
        //继续
        tvResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume and recollect differ only in the argument to the current module's
                // collectTask; both then return to the bottom card as cancel does.
                mModule.getCurrentModule().collectTask(0);//0恢复
                mBottomCard.setVisibility(View.VISIBLE);
                operateView.setVisibility(View.GONE);
            }
        });
        //重开
        tvRecollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModule.getCurrentModule().collectTask(1);//1重开
                mBottomCard.setVisibility(View.VISIBLE);
                operateView.setVisibility(View.GONE);
            }
        });
        searchButton = view.findViewById(R.id.search);
        //从Activity的Module（整个生命周期）中拿到ViewModel容器
        model = new ViewModelProvider(requireActivity()).get(MainEntryModel.class);
        // Gets the same head_tab view that mTabLayout refers to, and the bottom-bar listener
        // above; it must exist before the four buttons below take it as their click listener.
        mModule = new TaskMapModule(view.findViewById(R.id.head_tab), this, mBottomBarListener );
        searchButton.setOnClickListener(mModule);
        // 筛选
        filterBtn = view.findViewById(R.id.filter);
        filterBtn.setOnClickListener(mModule);
        // 刷新
        refreshBtn = view.findViewById(R.id.refresh);
        refreshBtn.setOnClickListener(mModule);
        // 列表
        listBtn = view.findViewById(R.id.list);
        listBtn.setOnClickListener(mModule);
        eventIcon = view.findViewById(R.id.eventIcon);
        //点击热门图标
        eventIcon.setOnClickListener((v) -> {
            HotEventData data = model.getHotEventLiveData().getValue();//拿到热门数据
            if (data != null && data.getActivityType() == 5) {//如果是5本地做个特殊处理跳转到EventCenterActivity活动中心
                EventCenterActivity.launchEventCenterPageByPos(getContext(), 1);
            } else {
                //跳转活动详细页，参数说明：活动类型 活动id getActivity拿到地图fragment所在的activity
                EventObject.startEventDetailActivity(data.getActivityType(), data.getActivityId(), getActivity(), data.getNewUrl() + "?from=icon");
            }
            // The click report is sent after either branch.
            BeaconReporter.report(OpEventTracker.Notification.INSTANCE.getEventIconClick());
        });
        //体验图标，点击跳转活动详情页
        experienceIcon = view.findViewById(R.id.experienceIcon);
        experienceIcon.setOnClickListener(v -> {
            HotEventData data = model.getHotEventLiveData().getValue();
            EventObject.startEventDetailActivity(data.getActivityType(), data.getActivityId(), getActivity(), data.getNewUrl());
            BeaconReporter.report(OpEventTracker.Notification.INSTANCE.getEventIconClick());
        });
        //观测是否有热门活动或turbo数据进来刷新图标
        model.getHotEventLiveData().observe(getViewLifecycleOwner(), (data) -> {
            showEventIcon(data);
        });
        //当前还有值没被消费，也要显示出来
        if (model.getHotEventLiveData().getValue() != null) {
            showEventIcon(model.getHotEventLiveData().getValue());
        }

        rlStandard = view.findViewById(R.id.rl_standard);
        tvStandard = view.findViewById(R.id.tv_standard);
        ivStandardClose = view.findViewById(R.id.iv_standard_close);
        ivStandardClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlStandard.setVisibility(View.GONE);
            }
        });

        //处理缩放地图
        initZoomView(view);
        mModule.invalidate();
        //右上角的小铃铛
        view.findViewById(R.id.msg_view).setOnClickListener((v) -> {
            //跳转到消息中心页
            model.startMsgCenterPage(getActivity());
        });
        //观察有没有未读消息过来改小铃铛UI
        model.getUnReadLiveData().observe(getViewLifecycleOwner(), (b) -> {
            // Looks up the red dot on every emission; true shows it, false hides it.
            view.findViewById(R.id.redDot).setVisibility(b ? View.VISIBLE : View.GONE);
        });
        // The banner manager only exists from here on; before onCreateView it is null, which
        // showOrHideBlockTips checks for.
        bannerManager = new BannerManager(view.findViewById(R.id.msgBanner), this);
        mRecruitImg = view.findViewById(R.id.recruit_img);
        mRecruitImg.setVisibility(View.GONE);
        mRecruitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCenterActivity.launchEventCenterPageByPos(getContext(), 1);
            }
        });
        return view;
    }

    /**
     * 更新定位提示相关的View的显隐性
     */
    public void updateLocateTipView(){
        // Both listeners are set again on each call. Tapping the GIF hides the tip and starts
        // locating just as the locate button does, while the close icon only hides it.
        if (! PermissionObject.hasLocatePermissions()) {
            locateTipView.setVisibility(View.VISIBLE);
            tipGifView.setVisibility(View.VISIBLE);
            ivTipClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    locateTipView.setVisibility(View.GONE);
                    tipGifView.setVisibility(View.GONE);
                }
            });
            tipGifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    locateTipView.setVisibility(View.GONE);
                    tipGifView.setVisibility(View.GONE);
                    mMapOperation.onClick(locateView);//实际就是触发定位
                }
            });
        }else {
            locateTipView.setVisibility(View.GONE);
            tipGifView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化并弹出新手引导
        if (GuideTimeUtils.INSTANCE.isNewbie()) {//是否为新老手
            initGuide();
        } else {
            updateLocateTipView();
        }
    }

    //地图放大与缩小的按钮处理，指标：地图缩放
    private void initZoomView(View view) {
        DragView scaleIcon = view.findViewById(R.id.scale_view);//可拖动的缩放按钮
        ImageView bgView = view.findViewById(R.id.bg_view);//执行一个会动的图片
        scaleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap puts the zoom control in edit mode without changing the zoom.
                scaleIcon.setEditMode(true);
            }
        });
        scaleIcon.setBgView(bgView);
        scaleIcon.setDragViewCallback(new DragView.OnDragViewCallback() {
            @Override
            public void onDragPositionChanged(int currentPos) {
                int diff = currentPos - mLastZoomPos;
                LogUtils.d(TAG, String.format("the currentPos: %d, lastPos: %d, diff: %d ", currentPos, mLastZoomPos,
                        diff));
                LogUtils.d(TAG, String.format("the diff: %d, the const gap: %d ",  Math.abs(diff), DISTANCE_GAP));
                // Each step moves the mark to the current position, so the next step is measured
                // from there.
                if (Math.abs(diff) > DISTANCE_GAP) {
                    LogUtils.d(TAG, "drag state changed");
                    scaleIcon.setEditMode(true);
                    mLastZoomPos = currentPos;
                    if (diff > 0){
                        mMapOperation.zoomByValue(ZOOM_IN_LEVEL_DELTA);
                    }else {
                        mMapOperation.zoomByValue(ZOOM_OUT_LEVEL_DELTA);
                    }
                }
            }

            @Override
            public void onDragStateChanged(boolean dragging) {
                LogUtils.d(TAG, "onDragStateChanged: " + dragging);
                //拖动的时候筛选按钮被隐藏了
                view.findViewById(R.id.filter_layout).setVisibility(dragging ? View.GONE : View.VISIBLE);
                view.findViewById(R.id.location).setVisibility(!dragging ? View.VISIBLE : View.GONE);
                if (!dragging) {
                    // The reset or start drawable is set first and then started only if it is an
                    // Animatable, so static images are just shown.
                    bgView.setImageResource(R.drawable.ic_main_map_zoom_animator_reset);
                } else {
                    bgView.setImageResource(R.drawable.ic_main_map_zoom_animator_start);
                }
                Drawable d = bgView.getDrawable();
                if (d instanceof Animatable) {
                    ((Animatable) d).start();
                }
            }
        });
    }

    public void setSearchVisibility(int v) {
        searchButton.setVisibility(v);
    }

    public void updateFilterState(boolean isRoute, boolean selected) {
        // Returns when no view exists, since the filter icon is looked up in it.
        if (getView() == null) {
            return;
        }
        ImageView filterIcon = getView().findViewById(R.id.filter);
        // The icon changes only when the call matches the current tab: route calls act on tab 0
        // and non-route calls on tab 1. E.g. tab 1 with isRoute true leaves the icon unchanged.
        if(mTabLayout.getCurrentTab() == 0 && isRoute){
            filterIcon.setImageResource(selected ? R.drawable.ic_main_map_filtered :R.drawable. ic_main_map_filter);
        }
        if(mTabLayout.getCurrentTab() ==1 && !isRoute){
            filterIcon.setImageResource(selected ? R.drawable.ic_main_map_filtered : R.drawable.ic_main_map_filter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != mMapView) {
            mMapView.onStart();
        }
        mMapOperation.onStart();
        // The walk-tab request is a global one-shot flag: it is cleared after switching, so later
        // starts do not switch again.
        if (Constants.GO_TO_WALK_TASK) {
            selectTab(WALK_Module);//切换到步行任务
            Constants.GO_TO_WALK_TASK = false;
        }
    }

    boolean isForeground;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume so only a pause that follows a new setting of the flag counts as
        // a permission round.
        Constants.MAP_ACCEPT_PERMISSION = false;
        if (mMapView != null) {
            mMapView.onResume();
        }

        model.checkUnReadData();
        // A "target" argument of "confirm" is overwritten with "" so it acts once. That resume
        // selects banner 0, uses up firstStart and returns early, so it skips mModule.init, the
        // filter check and the banner refresh.
        if (getArguments() != null && getArguments().getString("target") != null && getArguments().getString("target").equals("confirm")){
            getArguments().putString("target", "");
            mModule.selectBanner(0);
            firstStart = false;
            return;
        }

        if (firstStart) {
            // The first resume of a view initializes the module; an activity intent with "to" set
            // to "bounty" then jumps to tab 0 with the ownership filter set.
            mModule.init();
            if ( getActivity().getIntent().getStringExtra("to") != null && getActivity().getIntent().getStringExtra("to").equals("bounty")){
                processIntent(0);//事件跳转
            }
            firstStart = false;
        } else {
            // 包括授权后返回的情况
            if (isVisibleToUser && !isApplyPermission) {
                mModule.onHiddenChanged(false);
            }
        }
        isApplyPermission = false;
        isForeground = true;
        checkFilterState();//刷新筛选按钮状态
        // The banner is refreshed only while visible and while the block tips are not on screen.
        if (isVisibleToUser && mBlockTipsLayout.getVisibility() != View.VISIBLE) {
            bannerManager.refreshBanner();//刷新横幅广告
        }
    }

    /**
     * 刷新筛选按钮状态
     */
    public void checkFilterState() {
        // The current tab index is used directly as the position in ModuleManagerV2's V1 list;
        // only ARouteBaseModule entries have a filter state, and tab 0 counts as the route tab.
        int index = mTabLayout.getCurrentTab();
        AbstractModule module2 = ModuleManagerV2.getInstance().getModulesV1().get(index);//根据index从modulemanager拿module
        if (module2 instanceof ARouteBaseModule) {
            updateFilterState(index == 0, ((ARouteBaseModule) module2).isFilterDataChanged());//刷新筛选按钮状态
        }
    }

    @Override
    public void onPause() {
        if (null != mMapView) {
            mMapView.onPause();
        }
        isForeground = false;
        // A pause with the permission flag set leaves the module showing and marks
        // isApplyPermission for the next resume.
        if (!Constants.MAP_ACCEPT_PERMISSION) {
            if(isVisibleToUser) {
                mModule.onHiddenChanged(true);
            }
        } else {
            isApplyPermission = true;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (null != mMapView) {
            mMapView.onStop();
        }
        super.onStop();
        mMapOperation.onStop();
    }

    @Override
    public void onDestroyView() {
        // Saves the camera, then destroys and nulls the MapView and MapOperation, so onDestroy's
        // null checks skip them when the view was already torn down.
        super.onDestroyView();
        if (null != mMapView) {
            cameraPosition = mMapView.getMap().getCameraPosition();
            mMapView.onDestroy();
            mMapView = null;
        }
        if (null != mMapOperation) {
            mMapOperation.destroy();
            mMapOperation = null;
        }
    }

    @Override
    public void onDestroy() {
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        if (null != mMapOperation) {
            mMapOperation.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stores visibility for onResume and onPause; the module and banner are told right away
        // only when the fragment is already resumed.
        super.setUserVisibleHint(isVisibleToUser);
        //isVisibleToUser 即 Fragment 是否对用户可见
        this.isVisibleToUser = isVisibleToUser;

        if(isResumed()) {
            mModule.onHiddenChanged(!isVisibleToUser);
            if (isVisibleToUser && mBlockTipsLayout.getVisibility() != View.VISIBLE) {
                bannerManager.refreshBanner();
            }
        }
    }

    public boolean isUserVisible() {
        // True only between onResume and onPause and while the fragment is not hidden.
        return isForeground ? !isHidden() : false;
    }

    public void setFilterBtnVisible(int visible) {
        filterBtn.setVisibility(visible);
    }

    @Deprecated
    public void refreshTips() {
    }

    @Deprecated
    public void setTipsVisible(int v) {
    }

    public void setListBtnVisible(int v) {
    }

    /**
     * Showing the standard hides the message banner; hiding the standard leaves the banner hidden.
     */
    public void setRouteStandard(boolean visible, String standard){
        if (visible) {
            bannerManager.hideBanner();
            rlStandard.setVisibility(View.VISIBLE);
            tvStandard.setVisibility(View.VISIBLE);
            tvStandard.setText(standard);
        } else {
            rlStandard.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the bottom card for the operate panel; the operate, cancel, resume and recollect
     * listeners swap it back.
     */
    public void onBlockResumeClick() {
        mBottomCard.setVisibility(View.GONE);
        operateView.setVisibility(View.VISIBLE);
    }

    public void showOrHideBlockTips(boolean show){
        if (show && bannerManager != null){
            // Showing the block tips turns the banner off. Hiding them does not turn it back on.
            // (The banner exists once the map's view is made; the lock may be known before that.)
            bannerManager.switchOffBanner();
        }
        // The null check lets block state arrive before onCreateView has found the layout.
        if (mBlockTipsLayout != null) {
            mBlockTipsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only stores the values; they are read when the appeal link is tapped.
     */
    public void updateBlockReason(int blockType, String blockReason, long appealStatus){
        mBlockType = blockType;
        mBlockReason = blockReason;
        mAppealStatus = appealStatus;
    }

    public boolean handleBackPress() {
        // Back is passed to the current module only while the bottom card is not GONE, so
        // INVISIBLE still counts; otherwise false leaves the press to the caller.
        if (mBottomCard != null && mBottomCard.getVisibility() != View.GONE){ //轮次总数场景
            return mModule.getCurrentModule().onBackPressed();
        }
        return false;
    }

    /**
     * 初始化新手引导
     */
    private void initGuide() {
        // The bottom tab, locate icon and scale icon are looked up in the activity, not in this
        // fragment's view.
        CommonTabLayout bottomTab = (CommonTabLayout) getActivity().findViewById(R.id.bottom_tab);
        HighLight.Shape shape = HighLight.Shape.ROUND_RECTANGLE;
        View locationIcon = getActivity().findViewById(R.id.locationIcon);
        View scaleIcon = getActivity().findViewById(R.id.scaleIcon);

        // Eight pages are added. The first seven use generateCommonPage, with a skip button and
        // fades. The last has no skip id and is not cancelable by tapping elsewhere, so only its
        // guide_check button removes the guide and sends the checked report.
        Controller guideController = NewbieGuide.with(this)
                        .setLabel("TaskMap")
                        // step 1
                        .addGuidePage(generateCommonPage()
                                .addHighLight(mTabLayout.getTabView(0), shape, 34,
                                        0, new RelativeGuide(R.layout.task_map_guide_page_tip_1, 11, -5))
                                .setLayoutRes(R.layout.task_map_guide_page_style_1)
                                .setOnLayoutInflatedListener(
                                        new OnLayoutInflatedListener() {
                                            @Override
                                            public void onLayoutInflated(View view, Controller controller) {
                                                view.findViewById(R.id.skitTips).setVisibility(View.VISIBLE);
                                                view.findViewById(R.id.tipMark).setVisibility(View.VISIBLE);
                                            }
                                        }))
                        // step 2
                        .addGuidePage(generateCommonPage()
                                .addHighLight(mTabLayout.getTabView(1), shape, 34,
                                        0, new RelativeGuide(R.layout.task_map_guide_page_tip_2, 13, -5))
                                .setLayoutRes(R.layout.task_map_guide_page_style_1))
                        // step 3
                        .addGuidePage(generateCommonPage()
                                .addHighLight(filterBtn, shape, 20,
                                        0, new RelativeGuide(R.layout.task_map_guide_page_tip_3, 3, -5))
                                .setLayoutRes(R.layout.task_map_guide_page_style_1))
                        // step 4
                        .addGuidePage(generateCommonPage()
                                .addHighLight(listBtn, shape, 20,
                                        0, new RelativeGuide(R.layout.task_map_guide_page_tip_4, 3, -25))
                                .setLayoutRes(R.layout.task_map_guide_page_style_1))
                        // step 5
                        .addGuidePage(generateCommonPage()
                                .addHighLight(scaleIcon, shape, 20,
                                        0, new RelativeGuide(R.layout.task_map_guide_page_tip_5, 12, 0))
                                .setLayoutRes(R.layout.task_map_guide_page_style_2))
                        // step 6
                        .addGuidePage(generateCommonPage()
                                .addHighLight(locationIcon, shape, 20, 0, null)
                                .setLayoutRes(R.layout.task_map_guide_page_tip_6))
                        // step 7
                        .addGuidePage(generateCommonPage()
                                .addHighLight(bottomTab.getTabView(1), shape, 34, 0, null)
                                .setLayoutRes(R.layout.task_map_guide_page_tip_7))
                        // step 8
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(bottomTab.getTabView(2), shape, 34, 0, null)
                                .setLayoutRes(R.layout.task_map_guide_page_tip_8)
                                .setEverywhereCancelable(false)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                        view.findViewById(R.id.guide_check).setOnClickListener(v -> {
                                            // 埋点 我知道了 点击新手引导中的最后一步
                                            BeaconReporter.report(GuideTracker.GuideEvent.getGuideChecked());
                                            controller.remove();
                                        });
                                    }
                                })
                        )
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {
                            }
                            @Override
                            public void onRemoved(Controller controller) {
                                // After the guide is removed, tab 1 is selected, MainEntry is told
                                // the guide finished, and the locate tip is updated.
                                selectTab(1);
                                ((MainEntry) getActivity()).onGuideFinishedCheck();
                                updateLocateTipView();
                            }
                        })
                        .setOnPageChangedListener(new OnPageChangedListener() {
                            @Override
                            public void onPageChanged(int page) {
                                GuideTracker.PageShow.reportTaskMapGuidePageShow(page);
                                // Each page change is reported, and when page 1 is reported tab 1
                                // is selected.
                                if (page == 1) {
                                    selectTab(1);
                                }
                            }
                        })
                        .show();
        // When show did not leave a guide on screen, the locate tip is updated now instead of from
        // onRemoved.
        if (!guideController.isShowing()){
            updateLocateTipView();
        }
        // 埋点 新手引导展示
        BeaconReporter.report(GuideTracker.GuideShow.getTaskMapGuideShow());
    }
    private GuidePage generateCommonPage() {
        // Gives each common page a 200 ms fade in and out that keeps its end state, plus the
        // shared skip button id.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        enterAnimation.setFillAfter(true);
        exitAnimation.setFillAfter(true);
        enterAnimation.setDuration(200);
        exitAnimation.setDuration(200);
        return GuidePage.newInstance()
                .setSkipResId(R.id.skip)
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation);
    }

    private void selectTab(int index) {
        // Acts only when TaskMapModule's current index differs, keeping banner and tab in step.
        // E.g. with index 1 current, selectTab(1) does nothing.
        if (TaskMapModule.getCurrentModuleIndex() != index) {
            mModule.selectBanner(index);
            mTabLayout.setCurrentTab(index);
        }
    }

    // 显示热门图标
    private void showEventIcon(HotEventData data) {
        LogUtils.d("hotevent", "showEventIcon：" + data.getActivityValidFlag() + "--" + data.getActivityType());
        // Only flag 1 shows an icon. Type 4 uses the experience icon; any other type uses the
        // event icon and sends a show report, so at most one of the two is visible.
        if (data.getActivityValidFlag() == 1) {
           if (data.getActivityType() == 4) {
                 Glide.with(getContext()).load(data.getIconUrl()).into(experienceIcon);
                 experienceIcon.setVisibility(View.VISIBLE);
                 eventIcon.setVisibility(View.GONE);
            } else {
                Glide.with(getContext()).load(data.getIconUrl()).into(eventIcon);
                experienceIcon.setVisibility(View.GONE);
                eventIcon.setVisibility(View.VISIBLE);
                BeaconReporter.report(OpEventTracker.Notification.INSTANCE.getEventIconShow());
           }
        } else {
            experienceIcon.setVisibility(View.GONE);
            eventIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the tab, calls setOwnShip(2) on the shared route filter parameters and stores them
     * back, then refreshes the module and the filter icon.
     */
    public void processIntent(int index){
        selectTab(index);
        FilterBean filterParam = RouteFilterParamManager.Companion.getInstances().getFilterParams();
        filterParam.setOwnShip(2);
        RouteFilterParamManager.Companion.getInstances().updateFilterParam(filterParam);
        if (index == 0){
            // On tab 0 the filtered bubble shows for 3000 ms, then the main-thread handler hides
            // it.
            tvFilteredBubble.setVisibility(View.VISIBLE);
            Constants.mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvFilteredBubble.setVisibility(View.GONE);
                }
            }, 3000L);
        }
        // The tab is read after selectTab, so the refresh reaches the module of the tab just
        // selected.
        int index2 = mTabLayout.getCurrentTab();
        AbstractModule module2 = ModuleManagerV2.getInstance().getModulesV1().get(index2);
        if (module2 instanceof ARouteBaseModule) {
            ((ARouteBaseModule) module2).refresh();
        }
        checkFilterState();
    }

}
