/*
 * Drives the personal-center screen: it shows the account name, avatar and level badge, a wallet
 * summary whose amounts can be masked, and a list of entries that open other activities. Wallet
 * data flows from AppRetrieveData through walletCallback, which caches the struct in
 * walletResponse for updateWallet and doWidthDraw. A withdrawal tap first fetches the user's
 * verification status, and that status decides between dialogs, toasts and the withdraw task.
 * refreshAll reloads the wallet, level, feedback dot and score whenever the fragment is both
 * resumed and marked visible. A four-page newbie guide is built in onCreateView after the views it
 * highlights are bound, and it shares the screen with the level-up dialog through guideController
 * and UserLevelViewModel.
 */
package com.tencent.easyearn.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.business.ui.ranking.RankingConstants;
import com.tencent.easyearn.business.ui.ranking.RouteRankActivity;
import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.logic.FontManager;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.trackers.HelperTracker;
import com.tencent.easyearn.common.ui.CircleImageView;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonIconDialog;
import com.tencent.easyearn.common.ui.OnVerifyListener;
import com.tencent.easyearn.common.ui.PhoneVerifyActivity;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.ui.WebviewActivity;
import com.tencent.easyearn.common.ui.account.AccountClearActivity;
import com.tencent.easyearn.common.ui.guide.NewbieGuide;
import com.tencent.easyearn.common.ui.guide.core.Controller;
import com.tencent.easyearn.common.ui.guide.listener.OnGuideChangedListener;
import com.tencent.easyearn.common.ui.guide.model.GuidePage;
import com.tencent.easyearn.common.ui.guide.model.HighLight;
import com.tencent.easyearn.common.ui.guide.model.HighlightOptions;
import com.tencent.easyearn.common.ui.guide.model.RelativeGuide;
import com.tencent.easyearn.common.ui.guide.util.GuideTimeUtils;
import com.tencent.easyearn.common.ui.guide.util.GuideTracker;
import com.tencent.easyearn.common.ui.level.LevelUpDialog;
import com.tencent.easyearn.common.ui.level.UserLevelActivity;
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.H5ApiConfig;
import com.tencent.easyearn.framework.network.NewApiRepository;
import com.tencent.easyearn.framework.network.TermsReq;
import com.tencent.easyearn.framework.network.TermsResponse;
import com.tencent.easyearn.framework.network.UserInfoRequest;
import com.tencent.easyearn.framework.network.UserInfoResponse;
import com.tencent.easyearn.framework.network.model.UserInfo;
import com.tencent.easyearn.identity.IdentityManager;
import com.tencent.easyearn.messenger.TMessenger;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.personalcenter.logic.GetWechatNameTask;
import com.tencent.easyearn.personalcenter.logic.OnNetworkCompleteListener;
import com.tencent.easyearn.personalcenter.logic.WithdrawErrorHandler;
import com.tencent.easyearn.personalcenter.model.MineSettingItemView;
import com.tencent.easyearn.personalcenter.ui.AboutMainActivity;
import com.tencent.easyearn.personalcenter.ui.FriendInviteActivity;
import com.tencent.easyearn.personalcenter.ui.IntelligenceWebActivity;
import com.tencent.easyearn.personalcenter.ui.NotificationActivity;
import com.tencent.easyearn.personalcenter.ui.PointsActivty;
import com.tencent.easyearn.personalcenter.ui.SettingActivity;
import com.tencent.easyearn.personalcenter.ui.TxcFeedbackActivity;
import com.tencent.easyearn.personalcenter.ui.UserIncomeActivity;
import com.tencent.easyearn.score.address.viewmodel.ScoreViewModel;
import com.tencent.easyearn.score.scorehome.ScoreHomeActivity;
import com.tencent.easyearn.score.scorehome.model.MyScoreInfo;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;
import com.tencent.easyearn.viewmodel.UserLevelViewModel;
import com.tencent.routebase.utils.NetworkUtil;

import iShare.rspInfo;
import iShare.rsqUserWallet;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles most clicks itself through onClick, which dispatches on the view id; the feedback item,
 * the avatar touch listener and the dialog buttons use their own listeners instead.
 */
public class AppMineFragment extends Fragment implements View.OnClickListener {
    /**
     * -9 is the first code below the -1..-8 range that parseJCEStruct sends to
     * notifyWithdrawException, so a response with this code goes to WithdrawErrorHandler instead.
     */
    public static final int RSP_INFO_CODE_ACCOUNT_ERROR = -9;
    private static final Logger logger = LoggerFactory.getLogger(AppMineFragment.class);
    /**
     * Filled by initMoneyView; tvWithdraw is also the first highlight of the guide, so it must be
     * bound before initGuideView runs.
     */
    private TextView tvTotalIncomeMoney, tvAvailableGetMoney, tvTakenMoney, tvWithdraw, tvCashSymbol;
    private ImageView ivMoneyVisible;
    private RelativeLayout ivMoneyVisibleLayout;
    /**
     * Runs task 40, whose result fills walletResponse, and task 42, the withdrawal; both report
     * back through walletCallback.
     */
    private AppRetrieveData walletNetworkOperator;
    private Context context;
    /**
     * Last struct stored by a successful task 40; it stays null until then, and updateWallet and
     * doWidthDraw both treat null as nothing to draw or nothing to withdraw.
     */
    private rsqUserWallet walletResponse;
    /**
     * Set only in setUserVisibleHint; onResume reads it so a refresh happens once the fragment is
     * both visible and resumed, whichever of the two comes last.
     */
    private boolean isVisibleToUser = false; // 此fragment 对于用户是否可见
    private MineSettingItemView rankItem;
    private ScrollView scrollView;
    private MineSettingItemView helpCenter;
    private MineSettingItemView invite;

    private MineSettingItemView feedbackItem;

    private MineSettingItemView scoreCenterItem;

    private   ImageView ivUserLevel;

    /**高亮功能  */
    private Controller guideController = null;
    /** 控制金额的显示和隐藏 */
    private boolean isMoneyVisible = false;
    /**
     * Created in onCreateView from the activity; the avatar touch listener posts and cancels its
     * delayed message to detect a long press.
     */
    private TimerHandler handler;

    private LevelUpDialog levelUpDialog;

    /**
     * Shared by the guide callbacks, the visibility hint and the level observers; the guide and
     * visibility notifications sent to it let it time the level-up dialog.
     */
    private UserLevelViewModel userLevelViewModel;

    /**
     * Source of the score request and of the LiveData read in refreshScoreItem.
     */
    private ScoreViewModel mViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here with the activity rather than in onCreateView, so it is kept when the view
        // is recreated.
        walletNetworkOperator = new AppRetrieveData(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View mineView = inflater.inflate(R.layout.frag_mine, null);
        // Skin style 2 turns the whole inflated screen gray through ScreenUtil.markGrayScreen.
        if (CommonConfigManager.getInstance().getSkinStyle() == 2) {
            ScreenUtil.markGrayScreen(mineView);
        }
        context = getActivity();
        // The handler keeps only a weak reference to this context.
        handler = new TimerHandler(context);
        userLevelViewModel = new ViewModelProvider(this).get(UserLevelViewModel.class);
        mViewModel = new ViewModelProvider(this).get(ScoreViewModel.class);
        // Order matters: these init methods bind tvWithdraw, feedbackItem, helpCenter, invite and
        // scrollView, which initGuideView passes to its pages, and initUserLevelView needs
        // userLevelViewModel from above; moving initGuideView earlier would hand null views to the
        // guide.
        initUserInfoView(mineView);
        initMoneyView(mineView);
        initSettingView(mineView);
        initHighLightView(mineView);
        initGuideView();
        initUserLevelView();
        return mineView;
    }

    /**
     * Binds the views the guide highlights or scrolls; helpCenter and invite are the same views
     * initSettingView looks up again to attach click handling.
     */
    private void initHighLightView(View view) {
        this.helpCenter = (MineSettingItemView) view.findViewById(R.id.help_center);
        this.invite = (MineSettingItemView) view.findViewById(R.id.invite);
        this.scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
    }

    private void initGuideView() {
        // Non-newbies get no guide at all, leaving guideController null so setUserVisibleHint
        // shows nothing and the level-up observer is never held back.
        if (!GuideTimeUtils.isNewbie()) {
            return;
        }
        // Both animations fade over 200 ms and keep their final alpha; the same pair is reused by
        // all four pages.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(200);
        enterAnimation.setFillAfter(true);
        //AlphaAnimation为透明度渐变动画。参数表示透明度。1为完全不透明，0为完全透明
        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(200);
        exitAnimation.setFillAfter(true);

        // Each option places a tip layout next to its highlight: the first to the left with an
        // offset of -72, the other three above with an offset of -5.
        HighlightOptions highlightOptions1 = new HighlightOptions.Builder()
            .setRelativeGuide(
                new RelativeGuide(R.layout.appminefragment_guide_one, Gravity.LEFT, -72)).build();
        HighlightOptions highlightOptions2 = new HighlightOptions.Builder()
            .setRelativeGuide(
                new RelativeGuide(R.layout.appminefragment_guide_two, Gravity.TOP, -5)).build();
        HighlightOptions highlightOptions3 = new HighlightOptions.Builder()
            .setRelativeGuide(
                new RelativeGuide(R.layout.appminefragment_guide_three, Gravity.TOP, -5)).build();
        HighlightOptions highlightOptions4 = new HighlightOptions.Builder()
            .setRelativeGuide(
                new RelativeGuide(R.layout.appminefragment_guide_four, Gravity.TOP, -5) {
                    @Override
                    protected void onLayoutInflated(View view, Controller controller) {
                        // 可在此处执行动画或者其他操作
                        ImageView imageView = view.findViewById(R.id.ikonw);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                controller.remove();
                                BeaconReporter.report(GuideTracker.GuideEvent.getGuideChecked());
                            }
                        });
                    }
                }).build();

        // Corner radius of 11 dp converted to pixels, shared by every rounded highlight.
        final int radius = DensityUtil.dip2px(11);
        GuidePage guidePage = GuidePage.newInstance()
            .addHighLightWithOptions(tvWithdraw, HighLight.Shape.ROUND_RECTANGLE, radius, 10, 10, 30, 30, highlightOptions1)
            .setSkipResId(R.id.guide_skip)
            .setLayoutRes(R.layout.appminefragment_guide_common)
            .setEnterAnimation(enterAnimation)
            .setExitAnimation(exitAnimation)
            .setEverywhereCancelable(true);
        GuidePage guidePage2 = GuidePage.newInstance()
            .addHighLightWithOptions(helpCenter, HighLight.Shape.ROUND_RECTANGLE, radius, 0, 0, -30, -30, highlightOptions2)
            .setSkipResId(R.id.guide_skip)
            .setLayoutRes(R.layout.appminefragment_guide_common)
            .setEnterAnimation(enterAnimation)
            .setExitAnimation(exitAnimation)
            .setEverywhereCancelable(true);
        GuidePage guidePage3 = GuidePage.newInstance()
            .addHighLightWithOptions(feedbackItem, HighLight.Shape.ROUND_RECTANGLE, radius, 0, 0, -30, -30, highlightOptions3)
            .setSkipResId(R.id.guide_skip)
            .setLayoutRes(R.layout.appminefragment_guide_common)
            .setEnterAnimation(enterAnimation)
            .setExitAnimation(exitAnimation)
            .setEverywhereCancelable(true);
        GuidePage guidePage4 = GuidePage.newInstance()
            .addHighLightWithOptions(invite, HighLight.Shape.ROUND_RECTANGLE, radius, 0, 0, -30, -30, highlightOptions4)
            .setEnterAnimation(enterAnimation)
            .setExitAnimation(exitAnimation)
            .setEverywhereCancelable(false);
        // Pages run in the order added; build() only prepares the controller, which
        // setUserVisibleHint shows later once the fragment is visible and resumed.
        this.guideController = NewbieGuide.with(this)
            .setLabel("AppMineFragment")
            .setShowCounts(1)
            .addGuidePage(guidePage)//添加一页引导页
            .addGuidePage(guidePage2)
            .addGuidePage(guidePage3)
            .addGuidePage(guidePage4)
            .setOnPageChangedListener(page -> {
                // Every page change is reported; when page index 0 is shown the scroll view jumps
                // to its bottom.
                GuideTracker.PageShow.reportAppMineGuidePageShow(page);
                if (page == 0) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            })
            .setOnGuideChangedListener(new OnGuideChangedListener() {
                @Override
                public void onShowed(Controller controller) {
                    // Tells the level model a guide is on screen; paired with the false sent from
                    // onRemoved.
                    userLevelViewModel.notifyGuideChanged(true);
                }

                @Override
                public void onRemoved(Controller controller) {
                    // Scrolls back to the top and drops the controller, so later visibility
                    // changes don't try to show it again and the level-up observer no longer waits
                    // on it.
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    guideController = null;
                    userLevelViewModel.notifyGuideChanged(false);
                }
            })
            .build();
        // The show event is reported when the guide is built, before it is actually displayed.
        BeaconReporter.report(GuideTracker.GuideShow.getAppMineGuideShow());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when already marked visible; otherwise setUserVisibleHint does it, so
        // together the two paths cover both call orders.
        if (isVisibleToUser) {
            refreshAll();
        }
    }

    /**
     * 是否可见，有可见->不可见，不可见->可见，会回调。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Refresh and guide display happen only when becoming visible while resumed; becoming
        // hidden only forwards the flag to the level model.
        if (isVisibleToUser && isResumed()) {
            refreshAll();
            if (guideController != null) {
                guideController.show();
                // show() may leave the guide undisplayed; the controller is then cleared so later
                // checks treat the guide as absent.
                if (!guideController.isShowing()) {
                    guideController = null;
                }
            }
        }
        // The hint can arrive before onCreateView creates the view model, so the notification is
        // skipped while it is still null.
        if (this.userLevelViewModel != null) {
            userLevelViewModel.notifyFragmentVisibleChanged(isVisibleToUser);
        }
    }

    /**
     * 刷新钱包信息、用户等级、feedback 和积分
     */
    void refreshAll() {
        refreshWallet();
        userLevelViewModel.refreshUserLevel();
        refreshFeedbackItem();
        refreshScoreItem();
    }

    private void refreshScoreItem() {
       // getScore starts the request; the result reaches the observer attached next through
       // getMyScoreInfo, tied to the view lifecycle.
       mViewModel.getScore();
       mViewModel.getMyScoreInfo().observe(getViewLifecycleOwner(), new Observer<MyScoreInfo>() {
           @Override
           public void onChanged(MyScoreInfo myScoreInfo) {
               int score = myScoreInfo.getCurrentScore();
               boolean showRedDot = !(myScoreInfo.getWaitBillScores().isEmpty());
               FrameLayout descView = scoreCenterItem.getDescView();
               // The slot is hidden only when the score is 0 and no wait-bill scores exist; for
               // example score 0 with one pending bill shows the red dot alone, with empty score
               // text and no description.
               if (score == 0 && !showRedDot) {
                   descView.setVisibility(View.GONE);
               } else {
                   descView.setVisibility(View.VISIBLE);
                   // Clears the previously inflated view first so repeated updates don't stack
                   // copies of item_score.
                   descView.removeAllViews();
                   View scoreView = LayoutInflater.from(getContext()).inflate(R.layout.item_score, null);
                   descView.addView(scoreView);
                   TextView scoreTv = scoreView.findViewById(R.id.scoreTv);
                   TextView scoreDescTv = scoreView.findViewById(R.id.scoreDescTv);
                   ImageView scoreImg = scoreView.findViewById(R.id.scoreImg);
                   if (score > 0) {
                       scoreTv.setText(String.valueOf(score));
                       FontManager.getInstance().setDinMediumTypeFace(scoreTv);
                       scoreDescTv.setVisibility(View.VISIBLE);
                   } else {
                       scoreTv.setText("");
                       scoreDescTv.setVisibility(View.GONE);
                   }
                   if (showRedDot) {
                       scoreImg.setVisibility(View.VISIBLE);
                   } else {
                       scoreImg.setVisibility(View.GONE);
                   }
               }
           }
       });
    }

    private void initUserInfoView(final View parentView) {
        ivUserLevel = parentView.findViewById(R.id.iv_user_level);
        ivUserLevel.setOnClickListener(this);
        final TextView tvUserName = (TextView) parentView.findViewById(R.id.tv_name);
        final CircleImageView headView = (CircleImageView) parentView.findViewById(R.id.head_view);

        tvUserName.setOnClickListener(this);
        headView.setOnClickListener(this);
        // GetWechatNameTask runs asynchronously and the fragment may be detached when it
        // completes, so isAdded guards against touching views or Glide with a stale context; the
        // name and picture are then read from AccountInfo, not from the callback.
        new GetWechatNameTask(context, new OnNetworkCompleteListener() {
            @Override
            public void onComplete(int errorCode) {
                if (!isAdded()) {
                    return;
                }
                String wechatName = AccountInfo.getWechatName();
                if (!TextUtils.isEmpty(wechatName)) {
                    tvUserName.setText(wechatName);
                }
                String iconUrl = AccountInfo.getWechatPic();
                // A picture URL with no host, such as an empty or relative one, is skipped and
                // headView is left unchanged.
                boolean invalidUrl = TextUtils.isEmpty(Uri.parse(iconUrl).getHost());
                if (!invalidUrl) {
                    Glide.with(context).load(iconUrl).asBitmap().into(headView);
                }
            }
        }).start();

        // 长按头像一段时间后复制 openid
        headView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Press starts a 5000 ms timer; releasing earlier cancels it and returns false so
                // the normal click still runs goUserProfile, while releasing after the timer fired
                // (openid already copied) returns true and swallows the click.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.removeMessages(TimerHandler.MSG_WAIT);
                    handler.sendEmptyMessageDelayed(TimerHandler.MSG_WAIT, TimerHandler.WAIT_TIME);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (handler.hasMessages(TimerHandler.MSG_WAIT)) {
                        handler.removeMessages(TimerHandler.MSG_WAIT);
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initMoneyView(final View parentView) {
        tvTotalIncomeMoney = (TextView) parentView.findViewById(R.id.tvTotalIncome);
        tvAvailableGetMoney = (TextView) parentView.findViewById(R.id.tvUntaken);
        tvCashSymbol = (TextView) parentView.findViewById(R.id.tvCashSymbol);
        tvTakenMoney = (TextView) parentView.findViewById(R.id.tvTaken);
        ivMoneyVisible = (ImageView) parentView.findViewById(R.id.ivMoneyVisible);
        ivMoneyVisibleLayout = (RelativeLayout) parentView.findViewById(R.id.ivMoneyVisible_layout);


        // createFromAsset throws when the font asset can't be loaded, and the catch keeps the
        // default font; updateWallet later sets its own typefaces, replacing this one once wallet
        // data has arrived.
        try {
            AssetManager assetManager = parentView.getContext().getAssets();
            Typeface typeface = Typeface.createFromAsset(assetManager, "dinpro-bold.otf");
            if (typeface != null) {
                tvTotalIncomeMoney.setTypeface(typeface);
                tvAvailableGetMoney.setTypeface(typeface);
                tvTakenMoney.setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvWithdraw = (TextView) parentView.findViewById(R.id.tvWithdraw);
        tvWithdraw.setOnClickListener(this);
        // Both the icon and its surrounding layout are listed in onClick as the same toggle.
        parentView.findViewById(R.id.ivMoneyVisible).setOnClickListener(this);
        parentView.findViewById(R.id.ivMoneyVisible_layout).setOnClickListener(this);
    }

    private void initSettingView(final View parentView) {
        MineSettingItemView walletView = (MineSettingItemView) parentView.findViewById(R.id.wallet);
        walletView.setOnClickListener(this);
        MineSettingItemView pointsView = (MineSettingItemView) parentView.findViewById(R.id.score);
        pointsView.setOnClickListener(this);
        ((MineSettingItemView) parentView.findViewById(R.id.setting)).setOnClickListener(this);
        parentView.findViewById(R.id.intelligence).setOnClickListener(this);
        ((MineSettingItemView) parentView.findViewById(R.id.about)).setOnClickListener(this);
        ((MineSettingItemView) parentView.findViewById(R.id.help_center)).setOnClickListener(this);

        scoreCenterItem = parentView.findViewById(R.id.score_center);
        scoreCenterItem.setOnClickListener(this);
        MineSettingItemView inviteView = (MineSettingItemView) parentView.findViewById(
            R.id.invite);
        inviteView.setOnClickListener(this);

        MineSettingItemView contactUsView = (MineSettingItemView) parentView.findViewById(R.id.contact_us);
        contactUsView.setOnClickListener(this);
        // The invite entry is forced visible while the ranking entry is hidden, though ranking
        // still gets its click handler.
        inviteView.setVisibility(View.VISIBLE);

        rankItem = (MineSettingItemView) parentView.findViewById(R.id.ranking);
        rankItem.setVisibility(View.GONE);
        rankItem.setOnClickListener(this);
        // No click listener is set here; refreshFeedbackItem attaches one on every refresh, chosen
        // by whether an unread reply id is stored.
        feedbackItem = parentView.findViewById(R.id.feedback);
    }

    private void refreshFeedbackItem() {
        // A stored reply message id means an unread feedback reply: the item shows a red dot, and
        // its click clears the stored id and marks the message read, so the next refresh picks the
        // plain branch; the id is captured at refresh time.
        String  txcFeedbackReplyMsgId = PreferenceData.getString(getContext(), "txc_has_reply_msg_id", null);
        if (null == txcFeedbackReplyMsgId) {
            feedbackItem.hideRedDot();
            feedbackItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    showActivity(context, TxcFeedbackActivity.class);
                }
            });
        } else {
            feedbackItem.showRedDot();
            feedbackItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    showActivity(context, TxcFeedbackActivity.class);
                    feedbackItem.hideRedDot();
                    PreferenceData.remove(getContext(), "txc_has_reply_msg_id");
                    TMessenger.INSTANCE.markMessageAsRead(txcFeedbackReplyMsgId);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Ids with no matching branch are ignored.
        int id = view.getId();
        if (id == R.id.wallet) {
            showActivity(context, UserIncomeActivity.class);
        } else if (id == R.id.score) {
            Intent intent = new Intent();
            intent.putExtra("activity_from", 20000);
            showActivityWithIntent(context, PointsActivty.class, intent);
        } else if (id == R.id.ivMoneyVisible_layout || id == R.id.ivMoneyVisible) {
            // Flips masking and redraws from the cached walletResponse without any network call.
            isMoneyVisible = !isMoneyVisible;
            updateWallet();
        } else if (id == R.id.score_center) {
            checkTermsAccept();
        } else if (id == R.id.setting) {
            Intent intent1 = new Intent(context, SettingActivity.class);
            // Started for a result with request code 1.
            startActivityForResult(intent1, 1);
        } else if (id == R.id.about) {
            showActivity(context, AboutMainActivity.class);
        } else if (id == R.id.help_center) {
            Intent intent2 = new Intent();
            intent2.putExtra(WebHelpCenterActivity.URL, "/helper.html");
            showActivityWithIntent(context, WebHelpCenterActivity.class, intent2);
            BeaconReporter.report(HelperTracker.INSTANCE.getHelpCenterPageShowEvent());
        } else if (id == R.id.intelligence) {
            Intent intent4 = new Intent();
            showActivityWithIntent(context, IntelligenceWebActivity.class, intent4);
        } else if (id == R.id.message) {
            showActivity(context, NotificationActivity.class);
        } else if (id == R.id.tvWithdraw) {
            // The verification status is fetched fresh on each tap, requested on an io thread and
            // handled on the main thread.
            refreshIdentityStatus().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new Subscriber<UserInfoResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(final Throwable throwable) {
                            if (!NetworkUtil.isNetworkAvailable(AppMineFragment.this.getContext())) {
                                ToastUtil.toastStr("网络出现异常，请检查网络后重试");
                            } else {
                                ToastUtil.toastStr("获取实名认证信息失败,请稍后重试");
                            }
                        }

                        @Override
                        public void onNext(final UserInfoResponse userInfoResponse) {
                            // A nonzero code with a message stops here with that message; a
                            // nonzero code with an empty message falls through to the status
                            // checks.
                            if (userInfoResponse.getCode() != 0 &&
                                !TextUtils.isEmpty(userInfoResponse.getMsg())) {
                                ToastUtil.toastStr(userInfoResponse.getMsg());
                                return;
                            }
                            UserInfo userInfo = userInfoResponse.getData();
                            int status = userInfo.getUserVerifiedInfo()
                                .getVerify_status();
                            // Status 0 or 2 asks for identity verification, 1 shows an error toast
                            // with the status, 4 or 6 opens the appeal dialog, 5 reports an appeal
                            // in progress and 8 reports an account problem.
                            if (status == 0 || status == 2) {
                                notifyNeedIdentify();
                            } else if (status == 1) {
                                ToastUtil.toastStr("实名认证状态错误！Status: " + status);
                            } else if (status == 4 || status == 6) {
                                showAppealDialog(status);
                            } else if (status == 5) {
                                ToastUtil.toastStr("您的实名认证正在申诉中，请等待审核结果");
                            } else if (status == 8) {
                                ToastUtil.toastStr("您的账号异常，请联系管理员");
                            } else {
                                // Any status not listed above, such as 3 or 7, moves on to the
                                // balance check and the withdrawal itself.
                                doWidthDraw();
                            }
                        }
                    });
        } else if (id == R.id.iv_user_level) {
            UserLevelActivity.Companion.launch(requireContext(), "personal");
        } else if (id == R.id.head_view || id == R.id.tv_name) {
            goUserProfile();
        } else if (id == R.id.ranking) {
            Intent intentTemp = new Intent();
            intentTemp.putExtra(RankingConstants.KEY_RANKING_TYPE, RankingConstants.TYPE_ROUTE_RANKING);
            showActivityWithIntent(context, RouteRankActivity.class, intentTemp);
        } else if (id == R.id.invite) {
            showActivity(context, FriendInviteActivity.class);
        } else if (id == R.id.contact_us) {
            Intent pintent = new Intent();
            pintent.setClass(context, WebviewActivity.class);
            pintent.putExtra(WebviewActivity.TITLE, "联系我们");
            // The contact page URL is the configured HTML base URL plus a fixed path.
            pintent.putExtra(WebviewActivity.URL, H5ApiConfig.INSTANCE.htmlBaseUrl() + "helper/connectus.html");
            startActivity(pintent);
        }
    }

    private void checkTermsAccept() {
        // The loading dialog is dismissed in both onError and onNext, so each terminal path closes
        // it.
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(context, "加载中");
        loadingDialog.show();
        TermsReq req = new TermsReq(BaseInfo.Companion.build(), "TERMS_SCORE_DRAW");
        NewApiRepository.getInstance().getApiService().checkTermsAccept(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TermsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtil.toastStr("网络错误，请稍后重试");
                    }

                    @Override
                    public void onNext(TermsResponse termsResponse) {
                        loadingDialog.dismiss();
                        if (termsResponse.isSuccess()) {
                            Intent intent = new Intent(context, ScoreHomeActivity.class);
                            // The server's agreed flag is passed on under the "is_agree" extra for
                            // ScoreHomeActivity to read.
                            intent.putExtra("is_agree", termsResponse.getData().is_agreed());
                            startActivity(intent);
                        } else {
                            ToastUtil.toastStr("网络错误，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Shares refreshIdentityStatus with the withdraw flow; the fetched verification status is
     * handed to IdentityManager to open profile input.
     */
    private void goUserProfile() {
        refreshIdentityStatus().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Subscriber<UserInfoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable throwable) {
                        if (!NetworkUtil.isNetworkAvailable(AppMineFragment.this.getContext())) {
                            ToastUtil.toastStr("网络出现异常，请检查网络后重试");
                        } else {
                            ToastUtil.toastStr("获取实名认证信息失败,请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(final UserInfoResponse userInfoResponse) {
                        UserInfo userInfo = userInfoResponse.getData();
                        if (userInfoResponse.getCode() != 0 &&
                            !TextUtils.isEmpty(userInfoResponse.getMsg())) {
                            ToastUtil.toastStr(userInfoResponse.getMsg());
                            return;
                        }
                        int status = userInfo.getUserVerifiedInfo().getVerify_status();
                        IdentityManager.instance().startProfileInput(context, status);
                    }
                });
    }

    private void initUserLevelView() {
        // Each level value redraws the badge, while the level-up state drives the dialog below.
        userLevelViewModel.getUserLevel().observe(getViewLifecycleOwner(), this::updateUserLevel);
        levelUpDialog = new LevelUpDialog(requireContext());
        userLevelViewModel.getLevelUpState().observe(getViewLifecycleOwner(),
            (Integer state) -> {
                // State 3 shows the dialog only when no guide is on screen and then reports false
                // to the model; while a guide shows, the state is left untouched here.
                if (state == 3) {
                    if (null == guideController || !guideController.isShowing()) {
                        levelUpDialog.setLevel(AccountInfo.getUserLevel(),
                                               AccountInfo.getUserPostWin()).show();
                        userLevelViewModel.notifyShowLevelUpDialog(false);
                    }
                }
            });
    }

    /**
     * Levels 0 through 4 each map to their own badge; any other value, for example -1 or 5, hides
     * it.
     */
    private void updateUserLevel(int level) {
        switch (level) {
            case 0:
                ivUserLevel.setImageResource(R.drawable.ic_user_level_0);
                ivUserLevel.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivUserLevel.setImageResource(R.drawable.ic_user_level_1);
                ivUserLevel.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivUserLevel.setImageResource(R.drawable.ic_user_level_2);
                ivUserLevel.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivUserLevel.setImageResource(R.drawable.ic_user_level_3);
                ivUserLevel.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivUserLevel.setImageResource(R.drawable.ic_user_level_4);
                ivUserLevel.setVisibility(View.VISIBLE);
                break;
            default:
                ivUserLevel.setVisibility(View.GONE);
                break;
        }
    }


    //--------------------- wallet-----------------------------------------------------------------
    //获取钱包信息
    private void refreshWallet() {
        // Task 40 with wallet_type 10000; the result is stored by parseJCEStruct and drawn when
        // execute calls updateWallet.
        Bundle bundle = new Bundle();
        bundle.putInt("wallet_type", 10000);
        walletNetworkOperator.initTask(40, walletCallback, bundle);
    }

    /**
     * Shared by the wallet load and the withdrawal; taskType tells them apart in every callback.
     */
    private CBOfNetworkOperation walletCallback = new CBOfNetworkOperation() {

        @Override
        public Bundle getExtra() {
            return null;
        }

        @Override
        public void execute(final boolean netOperateSuccess, final int taskType) {
            // Nothing is shown for a failed operation here; the user-facing errors for these tasks
            // come from parseJCEStruct and onNetworkFailure.
            if (!netOperateSuccess) {
                return;
            }

            switch (taskType) {
                case 40:
                    updateWallet();
                    break;
                case 42:
                    // After a successful withdrawal the wallet is reloaded so the shown balance
                    // reflects it.
                    notifyWithdrawSuccess();
                    refreshWallet();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetworkFailure(final int taskType) {
            // Only withdrawal failures show a toast; a failed wallet load stays silent.
            switch (taskType) {
                case 42:
                    ToastUtil.toastStr("网络请求失败，请稍后重试");
                    break;
                default:
                    break;
            }
        }

        @Override
        public Boolean parseJCEStruct(final UniPacket resp, final int taskType) {
            // A null packet gets a toast plus a feedback report and is rejected.
            if (resp == null) {
                ToastUtil.toastStr("提现无返回结果");
                FeedBack.INSTANCE.report("interface return null",
                    MsgType.NETWORK,
                    Module.HOST,
                    "userWithdraw");
                return false;
            }
            int msgid = resp.get("");
            // On a zero status only task 40 keeps the response struct; a successful task 42 needs
            // no data.
            if (msgid == 0) {
                if (taskType == 40) {
                    walletResponse = resp.get("respond");
                }
            } else {
                final rspInfo rspInfo = resp.get("rspMsg");
                if (rspInfo != null) {
                    Log.d("cathy", "withDraw code: " +  rspInfo.code + ", msg: " + rspInfo.msg);
                    Constants.mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Codes -1 to -8 go to notifyWithdrawException, while 0, positive
                            // codes and -9 or below go to WithdrawErrorHandler; both dialogs are
                            // posted through Constants.mUiHandler instead of shown directly.
                            if (rspInfo.code < 0 && rspInfo.code > -9) {
                                notifyWithdrawException(rspInfo.code, rspInfo.msg);
                            } else {
                                WithdrawErrorHandler.notifyWithdrawError(context, rspInfo.code, rspInfo.msg);
                            }
                        }
                    });
                    // The error info is also reported through FeedBack, whichever dialog is used.
                    FeedBack.INSTANCE.report(rspInfo,
                        Module.HOST,
                        "userWithdraw");
                } else {
                    ToastUtil.toastStr("提现失败，请稍后重试或联系运营人员");
                    FeedBack.INSTANCE.report("interface return null rspInfo",
                        MsgType.NETWORK,
                        Module.HOST,
                        "userWithdraw");

                }
                return false;
            }
            return true;
        }
    };

    /**
     * Builds the request from the current openid; each caller chooses schedulers and subscribes.
     */
    private Observable<UserInfoResponse> refreshIdentityStatus() {
        UserInfoRequest infoRequest = new UserInfoRequest(AccountInfo.getUserOpenId(), BaseInfo.Companion.build());
        return NewApiRepository.getInstance().getApiService().getUserInfo(infoRequest);
    }

    private void updateWallet() {
        // Before the first successful load there is nothing to draw, so toggling masking leaves
        // the texts and icon unchanged.
        if (walletResponse == null) {
            return;
        }
        if (isMoneyVisible) {
            double totalIncomeMoney = walletResponse.getTotal_income();
            double rewardLeftMoney = walletResponse.getWallet();
            // The spent amount is total minus balance, computed before clamping: total 10.5 and
            // balance 3.2 give 7.3, while total -1 and balance 0 give -1, which Math.max shows as
            // 0.
            double rewardUsedMoney = totalIncomeMoney - rewardLeftMoney;
            if (totalIncomeMoney < 0) {
                totalIncomeMoney = 0;
            }

            if (rewardLeftMoney < 0) {
                rewardLeftMoney = 0;
            }

            tvTotalIncomeMoney.setText(String.format(getString(R.string.money_value), totalIncomeMoney));
            // The balance uses String.valueOf instead of the money_value format, so its digits
            // follow Double.toString, e.g. 3.2 becomes "3.2".
            tvAvailableGetMoney.setText(String.valueOf(rewardLeftMoney));
            tvTakenMoney.setText(String.format(getString(R.string.money_value), Math.max(rewardUsedMoney, 0)));
            tvCashSymbol.setVisibility(View.VISIBLE);
            // Visible amounts use 34 dp bold with the currency symbol shown; the masked branch
            // uses 18 dp regular and hides the symbol.
            tvAvailableGetMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f);
            tvAvailableGetMoney.setTypeface(Typeface.DEFAULT_BOLD);
            tvTotalIncomeMoney.setTypeface(Typeface.DEFAULT_BOLD);
            tvTakenMoney.setTypeface(Typeface.DEFAULT_BOLD);
            ivMoneyVisible.setImageResource(R.drawable.ic_money_show);
        } else {
            tvTotalIncomeMoney.setText("******");
            tvAvailableGetMoney.setText("******");
            tvTakenMoney.setText("******");
            tvCashSymbol.setVisibility(View.GONE);
            tvAvailableGetMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            tvAvailableGetMoney.setTypeface(Typeface.DEFAULT);
            tvTotalIncomeMoney.setTypeface(Typeface.DEFAULT);
            tvTakenMoney.setTypeface(Typeface.DEFAULT);
            ivMoneyVisible.setImageResource(R.drawable.ic_money_hide);
        }

    }

    private void doWidthDraw() {
        // A missing wallet struct counts as below the threshold; a balance of 0.29 opens this
        // dialog while 0.3 proceeds.
        if (walletResponse == null || walletResponse.getWallet() < 0.3) {
            CommonDialog noAbleMoneyDialog = new CommonDialog(context,
                "未满足0.3元提现门槛");
            noAbleMoneyDialog.setBtnString("不想采集了,注销账号", "知道了");
            noAbleMoneyDialog.setLeftTextSize(14);
            // The left button leads to account clearing, the right one only closes the dialog.
            noAbleMoneyDialog.setBtnClickListener(view -> {
                noAbleMoneyDialog.dismiss();
                showActivity(context, AccountClearActivity.class);
            }, view -> noAbleMoneyDialog.dismiss());
            noAbleMoneyDialog.show();
        } else {
            // When the config demands it, phone verification must succeed before task 42 starts;
            // otherwise task 42 starts at once with an empty bundle.
            if (CommonConfigManager.getInstance().isWithdrawNeedVerify()) {
                PhoneVerifyActivity.launch(context, new OnVerifyListener() {
                    @Override
                    public void onVerifySuc() {
                        Bundle bundle = new Bundle();
                        walletNetworkOperator.initTask(42,
                            walletCallback,
                            bundle,
                            false);
                    }

                    @Override
                    public void goModifyPhone() {
                        // Choosing to change the phone opens the profile flow and tells the user
                        // where to edit the number.
                        goUserProfile();
                        ToastUtil.toastStr("请进入手机号页面修改", Toast.LENGTH_LONG);
                    }
                });
            } else {
                Bundle bundle = new Bundle();
                walletNetworkOperator.initTask(42,
                    walletCallback,
                    bundle,
                    false);
            }
        }
    }

    /**
     * The confirm button dismisses first and then starts identity verification from the activity.
     */
    private void notifyNeedIdentify() {
        CommonDialog dlg = new CommonDialog(
            context,
            "请完成实名认证，否则无法提现。");
        dlg.setBtnString("取消", "去认证");
        dlg.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                IdentityManager.instance().startIdentityVerify(getActivity());
            }
        });
        dlg.show();
    }

    /**
     * The status, 4 or 6 from the withdraw flow, is passed through to IdentityManager when the
     * user chooses to appeal.
     */
    private void showAppealDialog(int identifyStatus) {
        CommonDialog appealDialog = new CommonDialog(context,
            "您的实名认证不通过，如想继续采集和提现，请进行人工申诉");
        appealDialog.setBtnString("取消", "去申诉");
        appealDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appealDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appealDialog.dismiss();
                IdentityManager.instance().startIdentityAppeal(getActivity(), identifyStatus);
            }
        });
        appealDialog.show();
    }

    /**
     * The message is HTML with line breaks and a colored span; the dialog can't be cancelled by
     * back or outside taps, so only the button closes it.
     */
    private void notifyWithdrawSuccess() {
        CommonIconDialog getMoneyDialog = new CommonIconDialog(context,
            "提现申请成功",
            "当前钱款预计1小时内支付到微信钱包内。<br/><br/> <b>【特别提醒】：企鹅汇图将对您的劳务报酬进行个人所得税" +
            "的代扣代缴。扣缴主体为" +
            "<font color=\"#FF0000\">腾讯大地通途(北京)科技有限公司。</font></b> " +
            "<br/><br/> 若有疑问请您按以下方式反馈：企鹅汇图微信公众号-帮助中心-" +
            " 人工客服。管理员将在工作日24小时内回复。", true);

        getMoneyDialog.setBtnString("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMoneyDialog.dismiss();
            }
        });
        getMoneyDialog.setCancelable(false);
        getMoneyDialog.setCanceledOnTouchOutside(false);
        getMoneyDialog.show();
    }

    private void notifyWithdrawException(int errCode, String errMsg) {
        // -3 reuses the threshold dialog from doWidthDraw; any other code in -1..-8 shows the
        // server's message in a failure dialog.
        if (errCode == -3) {
            CommonDialog noAbleMoneyDialog = new CommonDialog(context,
                "未满足0.3元提现门槛");
            noAbleMoneyDialog.setBtnString("不想采集了，注销账号",
                "我知道了");
            noAbleMoneyDialog.setLeftTextSize(14);
            noAbleMoneyDialog.setBtnClickListener(view -> {
                noAbleMoneyDialog.dismiss();
                showActivity(context, AccountClearActivity.class);
            }, view -> noAbleMoneyDialog.dismiss());
            noAbleMoneyDialog.show();
        } else {
            CommonIconDialog dlg = new CommonIconDialog(context,
                "提现失败",
                errMsg);
            dlg.setIcon(R.drawable.ic_main_over_time);
            dlg.setBtnString("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                }
            });
            dlg.show();
        }
    }

    /**
     * Starts the activity from the given context, keeping any extras already put on the intent.
     */
    private void showActivityWithIntent(Context context, Class<?> cls, Intent intent) {
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    private void showActivity(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    /**
     * Static and holding only a weak reference, so a pending long-press message does not keep the
     * activity alive.
     */
    private static class TimerHandler extends Handler {
        static final int MSG_WAIT = 0;
        /**
         * Long-press delay in milliseconds used by the avatar touch listener.
         */
        static final int WAIT_TIME = 5000;
        private WeakReference<Context> weakReference;

        TimerHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WAIT:
                    Context context = weakReference.get();
                    if (context != null) {
                        // Copies the current openid; the break inside the null check skips the
                        // error toast, which shows only when the context is gone or no clipboard
                        // service is returned.
                        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(
                            Context.CLIPBOARD_SERVICE);
                        ClipData data = ClipData.newPlainText(null,
                            AccountInfo.getUserOpenId());
                        if (mClipboardManager != null) {
                            mClipboardManager.setPrimaryClip(data);
                            ToastUtil.toastStr("openid已复制");
                            break;
                        }
                    }
                    ToastUtil.toastStr("openid复制出错");
                    break;
                default:
                    break;
            }
        }
    }
}
