/*
 * Saves a JSON reply's nickname and head picture address to preferences in parseJSON. execute then
 * reads the nickname back into the home name view and asks the activity to load the avatar.
 * Network failure does nothing.
 */
package com.tencent.easyearn.main;

import android.content.Context;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.CallbackOfNetworkOperation;
import com.tencent.easyearn.common.util.PreferenceData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次登录后的微信用户信息（请求 0）：记下昵称和头像地址（个人中心读同样的 nickName、headUrl），
 * 再在首页显示昵称并加载头像
 */
public class LoginUserInfoCallback implements CallbackOfNetworkOperation {

	private final MainActivity activity;

	public LoginUserInfoCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void parseJSON(String result, Context context, int type) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString throws on a missing key. The nickname is saved before the address is read,
			// so a reply without headimgurl still updates the name and keeps the old address.
			PreferenceData.putString(context, "nickName", jsonObject.getString("nickname"));
			PreferenceData.putString(context, "headUrl", jsonObject.getString("headimgurl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void execute() {
		TextView nameView = (TextView) activity.findViewById(R.id.main_page_user_name);
		// Defaults to an empty string, so a missing nickname shows as a blank name.
		nameView.setText(PreferenceData.getString(activity, "nickName", ""));
		activity.loadAvatar();
	}

	@Override
	public void onNetworkFailure() {
	}
}
