/*
 * Screen with a back button and one upload button that sends the files under the "log" folder of
 * the app's external files directory through LogUploadControl. Results arrive on the main thread:
 * each result with success false clears a shared flag and toasts its message, a stream error
 * toasts the exception, and the completion toast appears only if the flag is still set. The flag
 * is never set back to true, so it covers every upload started from this activity instance.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.upload.LogUploadControl;
import com.tencent.easyearn.personalcenter.logic.upload.UploadResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogActivity extends BaseActivity {
    /**
     * Shared by every subscriber created by the upload button and cleared on the first failed
     * result.
     */
    private boolean isAllFileUploadSuccess = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_upload);
        ((TextView)findViewById(R.id.title)).setText("上传日志");
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.log_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the folder path by appending "/log" to the external files directory; the
                // upload runs on the io scheduler while results are handled on the main thread.
                LogUploadControl.instance().uploadDir(Constants.APP.getExternalFilesDir(null)+ "/log")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UploadResult>() {
                            @Override
                            public void onCompleted() {
                                if(isAllFileUploadSuccess){
                                    ToastUtil.toastStr("全部日志文件上传成功");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.toastStr("日志上传失败:"+e.toString());
                            }

                            @Override
                            public void onNext(UploadResult uploadResult) {
                                if(!uploadResult.success){
                                    isAllFileUploadSuccess = false;
                                    ToastUtil.toastStr("日志上传失败:"+uploadResult.result);
                                }
                            }
                        });
            }
        });
    }
}
