/*
 * Turns a withdrawal error code into user feedback. notifyWithdrawError picks a toast or a dialog
 * for each code, and the dialog cases go through showErrorDialog. That method finds the help text
 * from R.string.withdraw_err_help_url inside the message and turns its first occurrence into an
 * underlined, highlighted link. When a second URL is given, the next occurrence becomes a link
 * too. Each link opens ProtocolActivity on a help page built from H5ApiConfig's HTML base URL.
 */
package com.tencent.easyearn.personalcenter.logic;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonIconDialog;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.framework.network.H5ApiConfig;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.ui.ProtocolActivity;

import iShare.RETURN_CODE;

public class WithdrawErrorHandler {


    public static void notifyWithdrawError(final Context context, int errorCode, String errInfo) {
        // A request already being processed only gets a toast, not a dialog.
        if (errorCode == RETURN_CODE.ERR_USER_WITHDRAW_HT_WITHDRAWING.value()) {
            ToastUtil.toastStr("正在处理您的提现申请，请勿重复操作");
        } else if (errorCode == RETURN_CODE.ERR_USER_WITHDRAW_WX_NO_AUTH.value()) {
            showErrorDialog(context,
                    context.getString(R.string.withdraw_wx_no_auth),
                    H5ApiConfig.INSTANCE.htmlBaseUrl() + "helper/wxNoRealName.html");
        } else if (errorCode == RETURN_CODE.ERR_USER_WITHDRAW_WX_ACCOUNT_SIMPLE_BAN.value()) {
            showErrorDialog(context,
                    context.getString(R.string.withdraw_wx_exception),
                    H5ApiConfig.INSTANCE.htmlBaseUrl() + "helper/functionFreeze.html");
        } else if (errorCode == RETURN_CODE.ERR_USER_WITHDRAW_WX_NAME_MISMATCH.value()
            ||errorCode == RETURN_CODE.ERR_USER_WITHDRAW_WX_NAME_ID_MISMATCH.value()
            ||errorCode == RETURN_CODE.ERR_USER_WITHDRAW_WX_ID_MISMATCH.value()) {
            showErrorDialog(context,
                    context.getString(R.string.withdraw_wx_mismatch),
                    H5ApiConfig.INSTANCE.htmlBaseUrl() + "helper/wxNoRealName.html",
                    H5ApiConfig.INSTANCE.htmlBaseUrl() + "helper/realNameNoSame.html");
        } else if (errorCode == RETURN_CODE.ERR_USER_WITHDRAW.value()){
            //通用提现错误显示弹窗
            final CommonIconDialog dialog = new CommonIconDialog(context, "提现失败", errInfo);
            dialog.setIcon(R.drawable.ic_main_over_time);
            dialog.setBtnString("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Any other code shows a toast with errInfo appended.
            ToastUtil.toastStr("提现失败: " +errInfo);
        }
    }


    private static void showErrorDialog(final Context context,
                                   String msg,
                                   final String url) {
        // Delegates with an empty second URL, which the url2 check further down skips, so at most
        // one link is made.
        showErrorDialog(context, msg, url, "");
    }

    private static void showErrorDialog(final Context context,
                               String msg,
                               final String url,
                               final String url2) {
        String helpTxt = context.getString(R.string.withdraw_err_help_url);
        SpannableString linkmsg = new SpannableString(msg);

        // start is -1 when the help text is absent; then, or when url is empty, the message is
        // shown plain with no links.
        int start = msg.indexOf(helpTxt);

        if (!StringUtil.isEmpty(url) && start >= 0) {
            start = msg.indexOf(helpTxt);
            // Worked example: a help text of length 4 found at index 10 gives the span 10 to 14,
            // end being exclusive.
            int end = start + helpTxt.length();
            linkmsg.setSpan(new UnderlineSpan(), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            linkmsg.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, ProtocolActivity.class);
                    i.putExtra(ProtocolActivity.INTENT_KEY_PROTOCOL_URL, url);
                    // NEW_TASK lets startActivity work when the context is not an Activity, as
                    // Android requires for such contexts.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            linkmsg.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.common_highlight_txt_color)), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (!StringUtil.isEmpty(url2)) {
                // Searching from start + 1 skips the first match; with matches at 10 and 25,
                // start2 is 25 and its span runs 25 to 29. Any hit from this search is at least 1,
                // so the > 0 test only rules out -1.
                int start2 = msg.indexOf(helpTxt, start + 1);
                if (start2 > 0) {
                    start2 = msg.indexOf(helpTxt, start + 1);
                    int end2 = start2 + helpTxt.length();
                    linkmsg.setSpan(new UnderlineSpan(), start2, end2,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    linkmsg.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(context, ProtocolActivity.class);
                            i.putExtra(ProtocolActivity.INTENT_KEY_PROTOCOL_URL, url2);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    }, start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    linkmsg.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(
                                    R.color.common_highlight_txt_color)), start2, end2,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }

        // The dialog is built with an empty description and tvDes then receives the spanned text;
        // LinkMovementMethod is needed for ClickableSpan taps to be delivered.
        final CommonIconDialog dialog = new CommonIconDialog(context, "提现失败", "");
        dialog.tvDes.setText(linkmsg);
        dialog.setIcon(R.drawable.ic_main_over_time);
        dialog.tvDes.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setBtnString("我知道了", new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
