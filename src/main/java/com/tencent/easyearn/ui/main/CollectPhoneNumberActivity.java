/*
 * Collects a phone number, verifies it with an SMS code, then submits it and sends the user
 * onward. The get-code button checks the typed number and starts GetVarifyCodeTask, which asks for
 * a code and turns the server's reply into one toast. The next button checks the number and code
 * format and starts AuthorVarifyCodeTask. Only when that check returns status 0 does it start an
 * AppRetrieveData task with the shared callback. The callback stores the number in AccountInfo,
 * then either hands it back to the calling activity or marks the user logged in and opens
 * MainEntry.
 */
package com.tencent.easyearn.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.WebviewActivity;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.BaseRequest;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.network.AppRetrieveData;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.widget.TimeButton;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectPhoneNumberActivity extends BaseActivity {
	private Context mContext;
	
	/**
	 * Compared against the "SOURCE" intent extra to choose the title, the next-button label and
	 * what happens after a successful submit.
	 */
	public static int FROM_LOGIN = 2;
	public static int FROM_VARIFY = 1;
	
	/**
	 * Refreshed from the edit texts on each click. mPhoneNumber is also read later by the
	 * callback, after the network round trip.
	 */
	private String mPhoneNumber = new String();
	private String mVarifyNumber = new String();
	private String mInvitationNumber = new String();
	/**
	 * The title and button label test for FROM_LOGIN, while the success path tests for
	 * FROM_VARIFY. So any other value gets the modify-number labels but the login path on success.
	 */
	private int source;

	public static final String PHONE_NUMBER = "phone_number";
    public static final String INVITATION_NUMBER = "invitation_number";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_collect_phone_number);
		mContext = this;

		// getIntentData must run before initTitle and initView, because both read source.
		getIntentData();
		initTitle();
		initView();
	}
	
	private void getIntentData() {
		// A missing extra defaults to FROM_LOGIN.
		source = getIntent().getIntExtra("SOURCE", FROM_LOGIN);
	}

	private void initTitle() {
		TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
		TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
		ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
		TextView title = (TextView) findViewById(R.id.title);

		title.setText(source==FROM_LOGIN?R.string.app_varify_phonenumber:R.string.modify_phonenum);
		leftBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	private void initView() {
		Button nextBtn = (Button)findViewById(R.id.next_btn);
		LinearLayout invitationBarView = (LinearLayout)findViewById(R.id.invitation_bar_view);
		TimeButton getCodeBtn = (TimeButton) findViewById(R.id.get_code_btn);
		EditText phoneNumberEdit = (EditText)findViewById(R.id.edit_phone_number);
		EditText varifyNumberEdit = (EditText)findViewById(R.id.edit_varify_code);
		EditText invitationNumberEdit = (EditText)findViewById(R.id.edit_invitation_code);
		Button helpBtn = (Button)findViewById(R.id.how_to_get_invitation_btn);
		TextView invitationInformationText = (TextView)findViewById(R.id.invitation_information);


		// The invitation row is hidden, so the user cannot type into it, yet its text is still
		// read and forwarded at submit.
		invitationBarView.setVisibility(View.GONE);
		invitationInformationText.setVisibility(View.GONE);

		phoneNumberEdit.addTextChangedListener(new TextWatcher() {  
			  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
  
            }  
  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
  
            }  
  
            @Override  
            public void afterTextChanged(Editable s) {  
                // Runs after every edit. A valid number makes the button clickable and gets the
                // light style, but only if the button is enabled, so a disabled button keeps its
                // current look. The result is also recorded on TimeButton's public
                // mPhoneNumberValid field.
                if(StringUtil.isPhoneNumber(phoneNumberEdit.getText().toString().trim())) {
                	getCodeBtn.setClickable(true);
                	if (getCodeBtn.isEnabled()) {
                		getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_btn_blue_edge_light_gray_solid));
    					getCodeBtn.setTextColor(getResources().getColor(R.color.font_blue));
                	}
                	getCodeBtn.mPhoneNumberValid = true;
                } else {
               	 	getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_btn_blue_edge_gray_solid));
					getCodeBtn.setTextColor(getResources().getColor(R.color.font_gray));
                   	getCodeBtn.mPhoneNumberValid = false;
                }
            }  
        });  

		// Starts gray but clickable. The click handler rejects an empty or malformed number with a
		// toast, so the styling alone never blocks a request.
		getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_btn_blue_edge_gray_solid));
		getCodeBtn.setTextColor(getResources().getColor(R.color.font_gray));
		getCodeBtn.setClickable(true);
		getCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPhoneNumber = phoneNumberEdit.getText().toString();
				// Cleared first, so any validation failure leaves it false. It is set true only
				// just before the request is launched.
				getCodeBtn.mTriggleTimeCount = false;
				if (StringUtil.isEmpty(mPhoneNumber)) {
					ToastUtil
							.toastStr(getResources().getString(R.string.app_input_phonenumber_hint));
					return;
				}

				if (!StringUtil.isPhoneNumber(mPhoneNumber)) {
					ToastUtil.toastStr(getResources()
							.getString(R.string.app_phonenumber_not_match));
					return;
				}
				getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_btn_blue_edge_gray_solid));
				getCodeBtn.setTextColor(getResources().getColor(R.color.font_gray));
				getCodeBtn.mTriggleTimeCount = true;
				// Passes the number that was just checked, not whatever is typed after this point.
				new GetVarifyCodeTask(mPhoneNumber).execute();
			}

		});

		// Only changes the pressed and released look, and only for a valid number. It always
		// returns false, so the event is not consumed and the click listener above still fires.
		getCodeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mPhoneNumber = phoneNumberEdit.getText().toString();
				if (StringUtil.isEmpty(mPhoneNumber) || !StringUtil.isPhoneNumber(mPhoneNumber)) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					getCodeBtn.setBackgroundResource(R.drawable.app_btn_alpha_blue_edge_white_solid);
					getCodeBtn.setTextColor(getResources().getColor(R.color.alpha_button_blue));
				}
				if(event.getAction()==MotionEvent.ACTION_UP){
					getCodeBtn.setBackgroundResource(R.drawable.app_btn_blue_edge_light_gray_solid);
					getCodeBtn.setTextColor(getResources().getColor(R.color.button_blue));
				}
				return false;
			}
		});
		
		helpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, WebviewActivity.class);
				// Opens a local asset page in WebviewActivity with a fixed title.
				intent.putExtra(WebviewActivity.TITLE, "获取邀请码");
				intent.putExtra(WebviewActivity.URL, "file:///android_asset/how_get_invitecode.html");
				startActivity(intent);
			}	
		});
		nextBtn.setText(source==FROM_LOGIN?R.string.app_done:R.string.app_varify_yes);
		nextBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Checks run in order (empty number, number format, code format), and the first
				// failure toasts and stops. The invitation number is passed on exactly as read.
				mPhoneNumber = phoneNumberEdit.getText().toString();
				mInvitationNumber = invitationNumberEdit.getText().toString();
				if (StringUtil.isEmpty(mPhoneNumber)) {
					ToastUtil
							.toastStr(getResources().getString(R.string.app_input_phonenumber_hint));
					return;
				}
				if (!StringUtil.isPhoneNumber(mPhoneNumber)) {
					ToastUtil.toastStr(getResources()
							.getString(R.string.app_phonenumber_not_match), 0);
					return;
				}
				mVarifyNumber = varifyNumberEdit.getText().toString();
				if(!StringUtil.isVarifyCode(mVarifyNumber)){
					ToastUtil.toastStr(getResources()
							.getString(R.string.app_wrong_varifycode), 0);
					return;
				}
				new AuthorVarifyCodeTask(mPhoneNumber, mVarifyNumber, mInvitationNumber).execute();
			}
		});
	}

	/**
	 * Shared by the submit task. parseJCEStruct reads an int under the empty key. Nonzero gives
	 * false; zero gives true for seq_no 44 and null for any other seq_no. A false result makes
	 * execute show the failure toast.
	 */
	private CBOfNetworkOperation callback = new CBOfNetworkOperation() {

		@Override
		public Boolean parseJCEStruct(UniPacket package_out, int seq_no) {
			int result = package_out.get("");
			if (result != 0) {
				return false;
			}
			switch (seq_no) {
			case 44:
				return true;

			default:
				return null;
			}
			
		}

		@Override
		public void execute(boolean result, int seq_no) {
			if (!result) {
				ToastUtil.toastStr(getResources().getString(R.string.app_register_phone_number_fail), 0);
				return;
			}

			ToastUtil.toastStr(getResources().getString(R.string.app_register_phone_number_suc), 0);
			// Stored before branching, so both paths below see the new number in AccountInfo.
			AccountInfo.setPhoneNumber(mPhoneNumber);
			
			// When editing an existing number, it returns the number under "result_phone" with
			// RESULT_OK and closes without touching the login flag.
			if(source == FROM_VARIFY) {
				setResult(RESULT_OK, new Intent().putExtra("result_phone", mPhoneNumber));
				finish();
				return;
			}
		
			// Login path: marks the user logged in, opens MainEntry with "fromLogin" set, and
			// finishes so back does not return here.
			AccountInfo.setIsLogin(true);
			
			Intent intent = new Intent(mContext, MainEntry.class);
			intent.putExtra("fromLogin", true);
			startActivity(intent);
			finish();
		}

		@Override
		public void onNetworkFailure(int seq_no) {
			ToastUtil.toastStr(getResources().getString(R.string.network_fail), 0);
		}

		@Override
		public Bundle getExtra() {
			return null;
		}

	};

	/**
	 * Asks the server to send a code to the number given to the constructor. The execute()
	 * parameters are ignored.
	 */
	private class GetVarifyCodeTask extends AsyncTask<String, Integer, JSONObject> {
		private String phoneNubmer;
		
		public GetVarifyCodeTask(String phoneNumber) {
			this.phoneNubmer = phoneNumber;
		}
        protected JSONObject doInBackground(String... params) {
			// GET request with the number and a fixed source value appended as query parameters.
			String url = ApiConfig.msgAuthBaseUrl()+"/sendauthcode?phonenum="+phoneNubmer+"&source=iShare";				
			BaseRequest request = new BaseRequest();
			return request.SendGetDataRequest(url);
        }

        /**
         * Runs on the UI thread and always ends in exactly one toast.
         */
        protected void onPostExecute(JSONObject json) {
				String msgTips = new String();
				String msgStr = new String();
				try {
					// A null response means the request returned nothing, and it gets the same
					// message as an unparsable reply.
					if (json == null) {
						msgTips = getResources().getString(R.string.app_verify_return_error);
					} else {
						int status = json.getInt("status");   // 0表示正确
						if (status == 0) {
							msgTips = getResources().getString(R.string.app_send_mes_success);
						} else {
							// A nonzero status is told apart only by exact match of the server's
							// msg text. Three known limit messages (daily, too frequent, monthly)
							// map to their own strings; any other text gets the generic
							// send-failure message.
							msgStr = json.getString("msg");
							
							if(msgStr.equals("the phone send times more than the day max")){
								msgTips = getResources().getString(R.string.app_get_msg_over_max);
							} else if (msgStr.equals("too frequent operation,please try again later")) {
								msgTips = getResources().getString(R.string.app_try_after_one_hour);
							} else if (msgStr.equals("the phone send times more than the month max")) {
								msgTips = getResources().getString(R.string.app_get_msg_over_month_max);
							}else {
								msgTips = getResources().getString(R.string.app_send_mes_fail);
							}
							
						}
					}
				} catch (Exception e) {
					msgTips = getResources().getString(R.string.app_verify_return_error);
					e.printStackTrace();
				} 
				ToastUtil.toastStr(msgTips, 0);
        }
    }

	/**
	 * Checks the typed code with the server, and on success submits the number and invitation
	 * number through AppRetrieveData.
	 */
	private class AuthorVarifyCodeTask extends AsyncTask<String, Integer, JSONObject> {
		private String phoneNumber;
		private String varifyNumber;
        private String invitationNumber;

		public AuthorVarifyCodeTask(String phoneNumber, String varifyNumber, String invitationNumber) {
			this.phoneNumber = phoneNumber;
			this.varifyNumber = varifyNumber;
            this.invitationNumber = invitationNumber;
		}
        protected JSONObject doInBackground(String... params) {
			// The invitation number is not sent in this request. It is only carried into the
			// Bundle for the follow-up submit.
			String url = ApiConfig.msgAuthBaseUrl()+"/checkauthcode?phonenum="+phoneNumber+"&authcode="+varifyNumber;				
			BaseRequest request = new BaseRequest();
			return request.SendGetDataRequest(url);
        }

        protected void onPostExecute(JSONObject json) {
				try {
					// A null response ends here without any toast.
					if (json == null) {
						return;
					}
					int status = json.getInt("status");   // 0表示正确
					if (status == 0) {
                        AppRetrieveData mRetrieveData = new AppRetrieveData(mContext);
                        // Set to this task's number because callback.execute later reads
                        // mPhoneNumber. That way the stored and returned number is the one the
                        // server verified, even if the field was edited meanwhile.
                        mPhoneNumber = phoneNumber;
                        Bundle bundle = new Bundle();
                        bundle.putString(PHONE_NUMBER, phoneNumber);
                        bundle.putString(INVITATION_NUMBER, invitationNumber);
                        // 44: submit the verified phone number
                        mRetrieveData.initTask(44, callback, bundle);
					} else {
						ToastUtil.toastStr(getResources().getString(R.string.app_varify_fail));
					}
				} catch (JSONException e) {
					// A missing or non-int "status" is only logged, and the user sees no message.
					e.printStackTrace();
				}
        }
	}
}
