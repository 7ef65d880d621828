/*
 * Shows the user's profile items (QQ, phone, personal info, identity status) and routes the user
 * into identity verification or appeal. The profile is reloaded from the user-info API on resume,
 * its hash is stored as a snapshot, and the menu items are drawn from it. Edits made in child
 * screens come back through onActivityResult into profileInfo. On the identity click or on back, a
 * current hash that differs from the snapshot triggers submitData through IdentityModel. The
 * isNeedRefresh flag is shared by the click handlers and onResume and decides whether coming back
 * to this screen reloads data from the server.
 */
package com.tencent.easyearn.poiv2.ui.identity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.ui.OnVerifyListener;
import com.tencent.easyearn.common.ui.PhoneVerifyActivity;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.account.AccountClearActivity;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.NewApiRepository;
import com.tencent.easyearn.framework.network.UserInfoRequest;
import com.tencent.easyearn.framework.network.UserInfoResponse;
import com.tencent.easyearn.network.LogoutApi;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.entity.ProfileInfo;
import com.tencent.easyearn.poiv2.network.model.IdentityModel;
import com.tencent.easyearn.poiv2.track.IdentityTracker;
import com.tencent.easyearn.poiv2.ui.identity.bean.ProfileStorage;
import com.tencent.easyearn.poiv2.ui.widget.MenuInputItem;

import iShare.rspInfo;

import ralsaRix.userDetailSubmitRsp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileInputActivity
      extends BaseActivity
      implements View.OnClickListener {

   /**
    * Request codes passed to startActivityForResult and matched in onActivityResult;
    * REQUEST_CODE_EDIT_PREFER_TASK belongs to startPreferTaskActivity and
    * REQUEST_CODE_IDENTITY_CONFIRM to the appeal screen.
    */
   public static final int REQUEST_CODE_EDIT_QQ = 128;
   public static final int REQUEST_CODE_EDIT_PHONE = 256;
   public static final int REQUEST_CODE_EDIT_PREFER_TASK = 512;
   public static final int REQUEST_CODE_IDENTITY_CONFIRM = 1024;

   /**
    * Values for the "source" extra sent to NormalEditInputActivity; the QQ edit sends
    * SOURCE_FROM_QQ.
    */
   public static final int SOURCE_FROM_ID = 1;
   public static final int SOURCE_FROM_QQ = 2;

   private MenuInputItem inputItemQQ;
   private MenuInputItem inputItemInfo;
   private MenuInputItem inputItemPhone;
   private MenuInputItem inputItemIdentity;

   /**
    * Working copy of the profile, null until the first load succeeds or fails; onClick and
    * processBack do nothing while it is null.
    */
   private ProfileInfo profileInfo;
   /**
    * Hash of profileInfo taken after the last load or successful submit; a current hash that
    * differs from it is treated as unsaved edits.
    */
   private int profileInfoHashcode;
   /**
    * Created anew by every getData call and used by submitData, so a submit depends on at least
    * one load having started, which the first onResume guarantees.
    */
   private IdentityModel networkRepository;

   // 用于标记是否需要刷新
   private boolean isNeedRefresh = true;

   // 实名认证状态
   private int identityStatus = 0;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.poi_activity_profile_input);

      // identityStatus is read from the intent before the views are wired; loading is left to
      // onResume, which runs next while profileInfo is still null.
      initIntent();
      initView();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Reloads on the first resume (profileInfo null) and whenever the flag is true; once a click
      // handler clears it, the flag stays false, so later resumes keep local edits until the
      // verification check or account removal sets it true again.
      if (isNeedRefresh || profileInfo == null) {
         getData();
         isNeedRefresh = true;
      }
   }

   @Override
   public void onClick(View v) {
      if (profileInfo == null) {
         return;
      }
      int id = v.getId();
      // The QQ editor opens with an empty starting value, and its result is handled under
      // REQUEST_CODE_EDIT_QQ.
      if (id == R.id.inputItemQQ) {
         isNeedRefresh = false;
         startFieldEditActivity("修改QQ号", "", SOURCE_FROM_QQ, REQUEST_CODE_EDIT_QQ);
      } else if (id == R.id.inputItemInformation) {
         isNeedRefresh = false;
         // The current profile is stored in ProfileStorage so PersonalInfoActivity, opened only
         // after phone verification succeeds, can read it.
         ProfileStorage.setProfileInfo(profileInfo);
         PhoneVerifyActivity
               .launch(this, new OnVerifyListener() {
                  @Override
                  public void onVerifySuc() {
                     PersonalInfoActivity.launch(ProfileInputActivity.this);
                  }

                  @Override
                  public void goModifyPhone() {
                     // The user chose to change the phone number instead, so the phone editor
                     // opens and the next resume again skips the reload.
                     isNeedRefresh = false;
                     startPhoneEditActivity();
                  }
               });
      } else if (id == R.id.inputItemPhone) {
         isNeedRefresh = false;
         startPhoneEditActivity();
      } else if (id == R.id.inputItemIdentify) {
         if (profileInfo == null) {
            return;
         }
         // 提交数据
         if (profileInfo.isSubmitted()) {
            if (profileInfo.hashCode() != profileInfoHashcode) {
               ToastUtil.toastStr("有修改过，提交数据");
               submitData();
            }
         } else {
            if (!isAllNeedDataReady(true)) {
               ToastUtil.toastStr("需填写所有必填项后方可进行实名认证");
               return;
            } else {
               ToastUtil.toastStr("开启认证页，提交数据");
               submitData();
            }
         }

         // 服务端校验用户是否能进行实名认证
         LogoutApi.getInstance().request("canUserVerify")
               .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<UniPacket>() {

                  @Override
                  public void onCompleted() {
                  }

                  @Override
                  public void onError(Throwable e) {
                     ToastUtil.toastStr("用户不能进行实名认证：" + e.toString());
                  }

                  @Override
                  public void onNext(UniPacket packet) {
                     if (packet == null) {
                        ToastUtil.toastStr("用户不能进行实名认证");
                        return;
                     } else {
                        Integer errCode = (Integer) packet.get("");
                        // Only an error code of exactly 0 allows navigation; setting the flag
                        // makes the return from the verify screens reload the profile and status.
                        if (errCode != null && errCode == 0) {
                           isNeedRefresh = true;

                           // 实名认证页面跳转：埋点
                           if (identityStatus == 4) {
                              BeaconReporter
                                    .report(IdentityTracker.IdentityVerify
                                          .getAppealFromProfileInputActivity());
                           } else if (identityStatus == 0) {
                              BeaconReporter.report(IdentityTracker.IdentityVerify
                                    .getVerifyFromProfileInputActivity());
                           }

                           // Routing by status: 0 or 2 open IdentityVerifyActivity at
                           // "ocr_page_front", 3 or 7 open it at "result", 4–6 open the appeal
                           // screen, 1 and 8 only show a toast, and any other value does nothing.
                           if (identityStatus == 0 || identityStatus == 2) {
                              startIdentityActivity("ocr_page_front");
                           } else if (identityStatus == 3 || identityStatus == 7) {
                              startIdentityActivity("result");
                           } else if (identityStatus == 4
                                 || identityStatus == 5
                                 || identityStatus == 6) {
                              startIdentityAppealActivity();
                           } else if (identityStatus == 1) {
                              ToastUtil
                                    .toastStr("实名认证状态错误！identityStatus: " + identityStatus);
                           } else if (identityStatus == 8) {
                              ToastUtil.toastStr("您的账号异常，请联系管理员");
                           }
                        } else {
                           // On refusal, the server message from the "rspMs" entry is shown when
                           // present, otherwise the raw error code, which prints as null if it was
                           // absent.
                           if (packet.containsKey("rspMs")) {
                              rspInfo rspinfo = (rspInfo) packet.get("rspMs");
                              ToastUtil.toastStr("用户不能进行实名认证：" + rspinfo.getMsg());
                           } else {
                              ToastUtil.toastStr("用户不能进行实名认证，错误码: " + errCode);
                           }
                        }
                     }
                  }
               });

      } else if (id == R.id.removeAccount) {
         // Setting the flag makes the profile reload when the user returns from the
         // account-clearing screen.
         isNeedRefresh = true;
         startRemoveAccountActivity();
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results apply whatever the resultCode, except for identity confirmation; a case with null
      // data returns early and skips the refresh at the end.
      switch (requestCode) {
         case REQUEST_CODE_EDIT_QQ:
            // qq编辑返回
            if (data == null) {
               return;
            }
            String qq = data.getStringExtra("content_result");
            if (qq != null) {
               inputItemQQ.setItemContent(qq);
               // The raw QQ is shown and marked with an error if isLegalQQ rejects it, but it is
               // stored anyway; the refresh at the end then replaces the text with the masked
               // form.
               inputItemQQ.showErrorHint(!isLegalQQ(qq));
               profileInfo.setQQ(qq);
            }
            break;
         case REQUEST_CODE_EDIT_PHONE:
            // 手机号编辑
            if (data == null) {
               return;
            }
            String phone = data.getStringExtra("result_phone");
            if (phone != null && !TextUtils.isEmpty(phone)) {
               // Only a non-empty phone is stored; refreshInputView then masks it and copies it
               // into AccountInfo.
               profileInfo.setPhone(phone);
            }
            break;
         case REQUEST_CODE_EDIT_PREFER_TASK:
            // 服务偏好
            if (data == null) {
               return;
            }
            // 先重置为全false，然后按照选择的更新首选列表
            List<ProfileInfo.PreferTaskType> preferTaskTypes = data
                  .getParcelableArrayListExtra("prefer_task_type_list");
            // Every preference is cleared first, so the result list alone decides the selection;
            // an empty list leaves none set.
            profileInfo.decodePreferTask(0);
            if (preferTaskTypes.size() > 0) {
               for (ProfileInfo.PreferTaskType preferTaskType : preferTaskTypes) {
                  profileInfo.updatePreferTaskType(preferTaskType, true);
               }
            }
            break;
         case REQUEST_CODE_IDENTITY_CONFIRM:
            // A successful return from the appeal screen sets status 1 locally, so the item shows
            // "under review" without a reload.
            if (resultCode == RESULT_OK) {
               // 实名认证提交成功，进入审核中
               identityStatus = 1;
            }
            break;
      }
      refreshInputView();
   }

   @Override
   public void onBackPressed() {
      // The system back key and the title back button both go through processBack, which may
      // submit or ask for confirmation.
      processBack();
   }

   private void initView() {
      initTitle();
      inputItemQQ = (MenuInputItem) findViewById(R.id.inputItemQQ);
      inputItemQQ.setOnClickListener(this);
      inputItemInfo = (MenuInputItem) findViewById(R.id.inputItemInformation);
      inputItemInfo.setOnClickListener(this);
      inputItemPhone = (MenuInputItem) findViewById(R.id.inputItemPhone);
      inputItemPhone.setOnClickListener(this);
      inputItemIdentity = (MenuInputItem) findViewById(R.id.inputItemIdentify);
      inputItemIdentity.setOnClickListener(this);
      findViewById(R.id.removeAccount).setOnClickListener(this);
      ((MenuInputItem) findViewById(R.id.removeAccount)).hidenContent();
   }

   private void initTitle() {
      // 配置title
      CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.titleView);
      commonTitleView.setTitle("个人资料");
      commonTitleView.setBackClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            processBack();
         }
      });
   }

   private void initIntent() {
      Intent intent = getIntent();
      // Defaults to 0, the unverified status, when the extra is missing.
      identityStatus = intent.getIntExtra("key_identity_status", 0);
   }

   private void getData() {
      // The loading dialog is dismissed in onError and onNext; onCompleted does nothing.
      TransparentLoadingDialog loadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
      loadingDialog.show();
      loadingDialog.startAnimation();
      networkRepository = new IdentityModel(this);

      UserInfoRequest userInfoRequest = new UserInfoRequest(AccountInfo.getUserOpenId(),
            BaseInfo.Companion.build());
      NewApiRepository.getInstance().getApiService().getUserInfo(userInfoRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<UserInfoResponse>() {
               @Override
               public void onStart() {
                  // This only shows a toast when there is no network; the request still proceeds.
                  NetworkUtil.isNetworkAvailableShowToast();
               }

               @Override
               public void onError(Throwable e) {
                  loadingDialog.dismiss();
                  ToastUtil.toastStr("获取个人资料填写历史失败");
                  // A failed load still leaves an empty profile, so the screen stays usable and
                  // back takes the unsubmitted path.
                  ProfileInputActivity.this.profileInfo = new ProfileInfo();
                  resetHash();
                  refreshInputView();
               }

               @Override
               public void onNext(UserInfoResponse userInfoResponse) {
                  LogUtils.d("profile",
                        "userinfo:" + JsonUtil.objectToJson(userInfoResponse));
                  loadingDialog.dismiss();
                  // The response counts as success when the code is 0 or the message is empty, so
                  // a non-zero code with an empty message is still accepted.
                  if (userInfoResponse.getCode() == 0 || TextUtils.isEmpty(userInfoResponse.getMsg())) {
                     if (!userInfoResponse.getData().getUserDetailInfo().is_submit()) {
                        ProfileInputActivity.this.profileInfo = new ProfileInfo();
                     } else {
                        // Server status replaces identityStatus only when the detail was
                        // submitted; otherwise the intent value or earlier value stays.
                        ProfileInputActivity.this.identityStatus = userInfoResponse.getData()
                              .getUserVerifiedInfo().getVerify_status();
                        ProfileInputActivity.this.profileInfo = new ProfileInfo(userInfoResponse.getData().getUserDetailInfo());
                     }
                     resetHash();
                     refreshInputView();
                  } else {
                     // On this branch the profile is reset but the views are not refreshed, so
                     // they keep their earlier content.
                     ToastUtil.toastStr(userInfoResponse.getMsg());
                     ProfileInputActivity.this.profileInfo = new ProfileInfo();
                     resetHash();
                  }
               }

               @Override
               public void onCompleted() {

               }
            });
   }

   private void refreshInputView() {
      if (profileInfo == null) {
         return;
      }

      // An empty QQ or phone leaves the item's previous text unchanged instead of clearing it.
      if (!TextUtils.isEmpty(profileInfo.getQQ())) {
         inputItemQQ.setItemContent(profileInfo.getHiddenQQ());
      }

      if (!TextUtils.isEmpty(profileInfo.getPhone())) {
         inputItemPhone.setItemContent(profileInfo.getHiddenPhone());
         // The full phone number is also copied into AccountInfo for other screens.
         AccountInfo.setPhoneNumber(profileInfo.getPhone());
      }

      // Colors are ARGB hex values; a status outside 0–8 leaves the previous label and color in
      // place.
      if (identityStatus == 0) {
         //未认证
         inputItemIdentity.setItemContent("去认证");
         inputItemIdentity.setItemContentColor(Color.parseColor("#FF17181A"));
      } else if (identityStatus == 3) {
         //认证通过
         inputItemIdentity.setItemContent("审核通过");
         inputItemIdentity.setItemContentColor(Color.parseColor("#FF00C24E"));
      } else if (identityStatus == 1) {
         //审核中
         inputItemIdentity.setItemContent("审核中");
         inputItemIdentity.setItemContentColor(Color.parseColor("#80000000"));
      } else if (identityStatus == 2) {
         //审核不通过
         inputItemIdentity.setItemContent("审核不通过");
         inputItemIdentity.setItemContentColor(Color.parseColor("#FFFF4433"));
      } else if (identityStatus == 4) {
         //去申诉
         inputItemIdentity.setItemContent("去申诉");
         inputItemIdentity.setItemContentColor(Color.parseColor("#FF0088FF"));
      } else if (identityStatus == 5) {
         //申诉中
         inputItemIdentity.setItemContent("申诉中");
         inputItemIdentity.setItemContentColor(Color.parseColor("#FFFF8400"));
      } else if (identityStatus == 6) {
         //申诉失败
         inputItemIdentity.setItemContent("申诉失败");
         inputItemIdentity.setItemContentColor(Color.parseColor("#FFFF4433"));
      } else if (identityStatus == 7) {
         //申诉成功
         inputItemIdentity.setItemContent("申诉成功");
         inputItemIdentity.setItemContentColor(Color.parseColor("#FF00C24E"));
      } else if (identityStatus == 8) {
         //账号异常
         inputItemIdentity.setItemContent("账号异常");
         inputItemIdentity.setItemContentColor(Color.parseColor("#FFFF4433"));
      }
   }

   /**
    * Sends the whole profile through networkRepository; the outcome only shows toasts and updates
    * the submitted flag and the hash.
    */
   private void submitData() {
      if (profileInfo == null) {
         return;
      }
      networkRepository.userDetailInfoSubmit(profileInfo, new NetHandler<userDetailSubmitRsp>() {
         @Override
         public boolean onStart() {
            return NetworkUtil.isNetworkAvailableShowToast();
         }

         @Override
         public void onSuccess(userDetailSubmitRsp message) {
            // Success means no rspMsg or an empty message; only then is the profile marked
            // submitted and the hash snapshot taken again, so processBack and the identity click
            // do not resend the same data.
            if (message.getRspMsg() == null || TextUtils.isEmpty(message.getRspMsg().getMsg())) {
               ToastUtil.toastStr("个人资料已提交");
               profileInfo.setSubmitted(true);
               resetHash();
            } else {
               ToastUtil.toastStr(message.getRspMsg().getMsg());
            }
         }

         @Override
         public void onFailure(String message) {
            ToastUtil.toastStr("个人资料提交失败:" + message);
         }
      });
   }

   /**
    * Only the phone number is required; needHint is passed to notifyInputEmpty so back checks
    * silently and the identity click shows the hint.
    */
   private boolean isAllNeedDataReady(boolean needHint) {
      if (profileInfo == null) {
         return false;
      }
      // 手机号校验
      if (TextUtils.isEmpty(profileInfo.getPhone())) {
         inputItemPhone.notifyInputEmpty(needHint);
         return false;
      }
      return true;
   }

   private void startPhoneEditActivity() {
      try {
         // The phone screen is loaded by class name; if the class is missing, the exception is
         // printed and nothing opens.
         Class<?> loadClass = getClassLoader()
               .loadClass("com.tencent.easyearn.personalcenter.ui.PhoneNumberActivity");
         Intent intent = new Intent(this, loadClass);
         intent.putExtra("SOURCE", 1);
         intent.putExtra("origin_input", "");
         startActivityForResult(intent, REQUEST_CODE_EDIT_PHONE);
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
   }

   /**
    * Overload without the "source" extra, for editors that do not need it.
    */
   private void startFieldEditActivity(String title, String originInput, int requestCode) {
      Intent intent = new Intent(this, NormalEditInputActivity.class);
      intent.putExtra("title", title);
      intent.putExtra("origin_input", originInput);
      startActivityForResult(intent, requestCode);
   }

   private void startFieldEditActivity(String title, String originInput, int source,
         int requestCode) {
      Intent intent = new Intent(this, NormalEditInputActivity.class);
      intent.putExtra("title", title);
      intent.putExtra("origin_input", originInput);
      intent.putExtra("source", source);
      startActivityForResult(intent, requestCode);
   }

   private void startPreferTaskActivity() {
      Intent intent = new Intent(this, PreferTaskChoseActivity.class);
      // The current preferences go out as a parcelable list and come back under the same key in
      // onActivityResult.
      intent.putParcelableArrayListExtra("prefer_task_type_list",
            profileInfo.getPreferTaskTypeList());
      startActivityForResult(intent, REQUEST_CODE_EDIT_PREFER_TASK);
   }

   private void startIdentityAppealActivity() {
      Intent intent = new Intent(this, IdentityAppealActivity.class);
      intent.putExtra("key_identity_status", identityStatus);
      // Launched for a result so that RESULT_OK can change the status to under review.
      startActivityForResult(intent, REQUEST_CODE_IDENTITY_CONFIRM);
   }

   private void startIdentityActivity(String state) {
      Intent intent = new Intent(this, IdentityVerifyActivity.class);
      intent.putExtra("state", state);
      // Started without a result; a changed status shows up through the reload that isNeedRefresh
      // triggers on resume.
      startActivity(intent);
   }

   private void startRemoveAccountActivity() {
      Intent intent = new Intent(this, AccountClearActivity.class);
      startActivity(intent);
   }

   private void processBack() {
      // Guards against running again once finish has been called or before the profile loads.
      if (profileInfo == null || isFinishing()) {
         return;
      }
      // Submitted: resend if changed, then close without waiting. Unsubmitted with a phone: submit
      // and close. Otherwise a dialog lets the user leave anyway ("退出") or stay ("继续填写").
      if (profileInfo.isSubmitted()) {
         if (profileInfo.hashCode() != profileInfoHashcode) {
            submitData();
         }
         finish();
      } else {
         if (isAllNeedDataReady(false)) {
            submitData();
            finish();
         } else {
            final CommonDialog dialog = new CommonDialog(this, "放弃填写个人资料会影响到提现操作");
            dialog.setBtnString("退出", "继续填写");
            dialog.setBtnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  dialog.dismiss();
                  finish();
               }
            }, new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  dialog.dismiss();
               }
            });
            dialog.show();
         }
      }
   }

   private String date2String(Date date) {
      // A new formatter per call gives a year-month-day string with zero-padded month and day.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
      return dateFormat.format(date);
   }

   private Date string2Date(String dateStr) throws ParseException {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
      // Throws ParseException when the text does not start with the year-month-day pattern.
      return sdf.parse(dateStr);
   }

   /**
    * @return true if is legal qq or empty string
    */
   private boolean isLegalQQ(String qq) {
      if (StringUtil.isEmpty(qq)) {
         return true;
      }
      // A first digit 1–9 and at least four more digits, matched against the whole string: "10000"
      // passes, "1234" and "01234" fail.
      String pattern = "[1-9][0-9]{4,}";
      Pattern pt = Pattern.compile(pattern);
      return pt.matcher(qq).matches();
   }

   private void resetHash() {
      // Requires a non-null profileInfo; each caller sets it just before.
      profileInfoHashcode = profileInfo.hashCode();
   }
}
