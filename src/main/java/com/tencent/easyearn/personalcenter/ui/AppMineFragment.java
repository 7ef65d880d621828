/*
 * Shows the personal center page. It has a header with the nickname, the avatar and a blurred copy
 * of the avatar as background, plus the phone number, the verification status and a menu of
 * entries that open other screens. onCreateView must run first, because it sets context and
 * identityModel and looks up the views that later callbacks write to. On every onResume, and
 * whenever the fragment is shown again after being hidden, the phone number, the message red dot
 * and the verification status are fetched again. The network callbacks then write straight into
 * those views.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.CircleImageView;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.BlurTask;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.CheckMsgUpdateTask;
import com.tencent.easyearn.personalcenter.logic.GetPhonenumberTask;
import com.tencent.easyearn.personalcenter.logic.GetWechatNameTask;
import com.tencent.easyearn.personalcenter.logic.OnNetworkCompleteListener;
import com.tencent.easyearn.personalcenter.ui.identity.IdentityConfirmActivity;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.model.IdentityModel;

import iShare.getUpdates_Rsp;

import ralsaRix.userVerifiedInfo;
import ralsaRix.userVerifiedSatusResp;

public class AppMineFragment extends Fragment {
    /**
     * 用户信息
     **/
    private TextView phoneText;
    private ImageView backgroundImage;

    /**
     * Set by initMenu. It is shown or hidden by checkMessageUpdates and hidden as soon as the
     * message button is tapped.
     */
    private View msgRedPoint;
    /**
     * Holds the status from the most recent verification reply. It stays 0 until the first reply
     * arrives, and identityClickListener reads it when deciding whether to open the verification
     * screen.
     */
    private int verifyStatus;
    private TextView identifyStatus;
    private ImageView identifyIcon;
    private ImageView identifyNewPoint;
    /**
     * The hosting activity, set in onCreateView. The listeners and tasks below use it to read
     * preferences, inflate requests and start activities.
     */
    private Context context;
    private IdentityModel identityModel;

    private void checkMessageUpdates() {
        new CheckMsgUpdateTask(context, new CheckMsgUpdateTask.HttpCallBack() {
            @Override
            public void onHttpCallBack(int result, getUpdates_Rsp rsp) {
                // The reply can arrive after the fragment has been hidden or left the screen; in
                // that case it is dropped and the red dot is not touched.
                if (!isVisible()) {
                    return;
                }
                if (result == 0) {
                    // The entry at index 2 of the updates list is cast to Integer; any nonzero
                    // value counts as new messages.
                    boolean needUpdate = ((Integer) rsp.getUpdates().get(2)) != 0;
                    if (needUpdate && isVisible()) {
                        msgRedPoint.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the dot's space in the layout, so the
                        // header does not shift when the dot toggles.
                        msgRedPoint.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ToastUtil.show("获取新消息失败");
                }
            }
        }).start();
    }

    /**
     * Starts the activity through the given context rather than the fragment, so no result comes
     * back to this fragment.
     */
    private void openActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        context.startActivity(intent);
    }

    private void initHeader(View v) {
        final TextView nameText = (TextView) v.findViewById(R.id.tv_name);
        final CircleImageView avatarView = (CircleImageView) v.findViewById(R.id.head_view);
        backgroundImage = (ImageView) v.findViewById(R.id.iv_bg);


        OnNetworkCompleteListener getAvatarUrlListener = new OnNetworkCompleteListener() {

            @Override
            public void onComplete(int action) {
                // Runs after GetWechatNameTask completes and reads the nickname and avatar URL
                // from preferences under "nickName" and "headUrl", whatever the completion code
                // is.
                nameText.setText(PreferenceData.getString(context, "nickName", ""));
                final String avatarUrl = PreferenceData.getString(context, "headUrl", "");
                Uri uri = Uri.parse(avatarUrl);
                String host = uri.getHost();
                // An avatar is requested only when the URL parses with a host. An empty or
                // relative value has no host, so nothing is fetched and the avatar and background
                // keep their layout defaults.
                if (!TextUtils.isEmpty(host)) {
                    // Each completion builds a new Volley request queue. The image is decoded to
                    // at most 100 by 100 pixels in RGB_565, and on success the same bitmap fills
                    // the avatar and is blurred into the background by BlurTask.
                    Volley.newRequestQueue(context).add(new ImageRequest(avatarUrl, new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            Log.d("BlurBitmap", "image onResponse");
                            avatarView.setImageBitmap(bitmap);

                            new BlurTask(backgroundImage).execute(bitmap);
                        }
                    }, 100, 100, Bitmap.Config.RGB_565, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Failures are only logged, so the avatar and the background stay as
                            // they were.
                            Log.d("BlurBitmap", "error");
                        }
                    }));
                }
            }

        };

        new GetWechatNameTask(context, getAvatarUrlListener).start();
        ImageView messageBT = (ImageView) v.findViewById(R.id.message_btn);
        messageBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dot is hidden locally before the notification screen opens; it returns only
                // if a later checkMessageUpdates reply reports new messages.
                msgRedPoint.setVisibility(View.INVISIBLE);
                openActivity(context, NotificationActivity.class);
            }
        });


        ImageView editPhoneBT = (ImageView) v.findViewById(R.id.edit_phone);
        editPhoneBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("SOURCE", PhoneNumberActivity.SOURCE_MINE);
                openActivityWithIntent(context, PhoneNumberActivity.class, intent);
            }
        });

    }

    /**
     * Turns the server's verification status into the status text, the verified icon and the
     * new-item dot. Worked example: status 2 shows the dot, hides the icon and shows an underlined
     * "去认证". Status 3 hides the dot and shows the icon with "已认证" in a fixed color. Status 1 shows
     * "认证中" with the dot hidden.
     */
    private void updateVerifyStatus(userVerifiedInfo userVerifiedInfo) {
        verifyStatus = userVerifiedInfo.getVerify_status();
        if (verifyStatus == 0
                || verifyStatus == 2) {
            identifyNewPoint.setVisibility(View.VISIBLE);
        } else {
            identifyNewPoint.setVisibility(View.GONE);
        }

        if (verifyStatus == 3) {
            identifyIcon.setVisibility(View.VISIBLE);
            identifyStatus.setText("已认证");
            identifyStatus.setTextColor(Color.parseColor("#ff09bb07"));
        } else if (verifyStatus == 1) {
            identifyIcon.setVisibility(View.GONE);
            identifyStatus.setText("认证中");
            identifyStatus.setTextColor(getResources().getColor(R.color.font_blue));
        } else {
            identifyIcon.setVisibility(View.GONE);
            identifyStatus.setText(Html
                    .fromHtml("<u>去认证</u>"));
            identifyStatus.setTextColor(getResources().getColor(R.color.font_blue));

        }

    }

    /**
     * isCancelled returns true while the network is unavailable, so the request is sent only
     * online.
     */
    private void requestVerifyStatus() {
        identityModel.getVerifyStatus(new NetHandler<userVerifiedSatusResp>() {
            @Override
            public void onSuccess(userVerifiedSatusResp resp) {
                // updateVerifyStatus writes to views found in initMenu, which is safe here because
                // onCreateView runs before onResume or onHiddenChanged can start this request.
                updateVerifyStatus(resp.getV_info());
            }

            @Override
            public void onFailure(String desc) {
                ToastUtil.show(desc);
            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    private void initMenu(View v) {

        phoneText = (TextView) v.findViewById(R.id.tv_phone_number);

        RelativeLayout walletRL = (RelativeLayout) v.findViewById(R.id.wallet);
        RelativeLayout scoreRL = (RelativeLayout) v.findViewById(R.id.score);
        RelativeLayout inviteRL = (RelativeLayout) v.findViewById(R.id.invite);
        RelativeLayout settingRL = (RelativeLayout) v.findViewById(R.id.setting);
        RelativeLayout aboutRL = (RelativeLayout) v.findViewById(R.id.about);
        RelativeLayout helpCenterRL = (RelativeLayout) v.findViewById(R.id.help_center);
        msgRedPoint = v.findViewById(R.id.msg_red_point);

        // One listener serves all six menu rows and picks the target screen by the clicked view's
        // id; an id it does not match does nothing.
        View.OnClickListener listener = new View.OnClickListener() {

            public void onClick(View v) {
                int vId = v.getId();
                if (vId == R.id.wallet) {
                    openActivity(context, WalletActivity.class);

                } else if (vId == R.id.score) {
                    Intent intent = new Intent();
                    intent.putExtra("activity_from", 20000);
                    openActivityWithIntent(context, PointsActivty.class, intent);

                } else if (vId == R.id.invite) {
                    openActivity(context, InvitaionActivity.class);

                } else if (vId == R.id.setting) {
                    Intent intent = new Intent(context, SettingActivity.class);
                    // Settings is the only entry opened through the fragment with request code 1;
                    // the other entries start through the context and return no result here.
                    startActivityForResult(intent, 1);

                } else if (vId == R.id.about) {
                    openActivity(context, AboutMainActivity.class);

                } else if (vId == R.id.help_center) {
                    Intent intent = new Intent();
                    intent.setClass(context,
                            WebHelpCenterActivity.class);
                    intent.putExtra(WebHelpCenterActivity.KEY_URL,
                            "/helper.html");
                    // The help center gets a relative page path in KEY_URL and is started from the
                    // hosting activity.
                    getActivity().startActivity(intent);


                }
            }
        };

        walletRL.setOnClickListener(listener);
        scoreRL.setOnClickListener(listener);
        inviteRL.setOnClickListener(listener);
        settingRL.setOnClickListener(listener);
        aboutRL.setOnClickListener(listener);
        helpCenterRL.setOnClickListener(listener);
        identifyStatus = (TextView) v.findViewById(R.id.identify_status);
        // identityClickListener is a field initializer, so it already exists when initMenu
        // attaches it.
        identifyStatus.setOnClickListener(identityClickListener);
        identifyIcon = (ImageView) v.findViewById(R.id.icon_identify);
        identifyNewPoint = (ImageView) v.findViewById(R.id.iv_identify_new_point);
    }


    /**
     * The caller supplies the Intent so that it can add extras first; this method only sets the
     * target class and starts it through the given context.
     */
    public void openActivityWithIntent(Context context, Class<?> activityClass, Intent intent) {
        intent.setClass(context, activityClass);
        context.startActivity(intent);
    }

    /**
     * 点击"去认证"
     */
    private View.OnClickListener identityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Status 3 means already verified, so tapping does nothing. Any other status,
            // including the default 0 before the first reply, opens the verification screen with
            // the current status attached.
            if (verifyStatus != 3) {
                // 跳转到认证申请
                Intent intent = new Intent(context, IdentityConfirmActivity.class);
                intent.putExtra("key_identity_status", verifyStatus);
                startActivity(intent);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root view's layout_ attributes are not applied
        // until the fragment manager attaches the view.
        View v = inflater.inflate(R.layout.frag_mine, null);
        // context and identityModel are set before initHeader and initMenu, because both create
        // listeners and tasks that use them.
        context = getActivity();
        identityModel = new IdentityModel(context);
        initHeader(v);
        initMenu(v);
        return v;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is shown again with show/hide does not get onResume, so the message and
        // verification checks are repeated here.
        if (!hidden) {
            checkMessageUpdates();
            requestVerifyStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On completion the phone text is set from AccountInfo whatever the result code is, so a
        // failed request leaves the value that AccountInfo already held.
        OnNetworkCompleteListener getPhoneNumberListener = new OnNetworkCompleteListener() {

            @Override
            public void onComplete(int code) {
                phoneText.setText(AccountInfo.getInstance().getPhoneNumber());
            }

        };

        GetPhonenumberTask getPhonenumberTask = new GetPhonenumberTask(context, getPhoneNumberListener, false);
        getPhonenumberTask.start();
        // These two requests are started on every resume alongside the phone request; each one
        // updates its own views independently when it replies.
        checkMessageUpdates();
        requestVerifyStatus();
    }


}
