/*
 * Walks the package's order one unchecked group at a time. Each work() pass asks BStatusProxy for
 * an unchecked group, lists that group's cloud files, hands them to DataChecker as CLOUD files and
 * marks the group checked. onCompleted then calls work() again for the next group. The loop ends
 * when mUploading is false, no unchecked group is left, a listing fails, or more than five
 * failures have built up with no success in between. The listener refresh is posted to the main
 * thread.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.check;

import android.os.Handler;
import android.os.Looper;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.datachecker.logic.DataChecker;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.BTaskDataSource;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.IReadableTask;
import com.tencent.easyearn.districtsdkV2.logic.upload.db.BStatusProxy;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.task.BaseDataChecker;

import java.util.List;

import rx.Subscriber;

public class BDataChecker extends BaseDataChecker {
    private static String TAG = BDataChecker.class.getSimpleName();
    /**
     * Consecutive listing failures; it is reset to 0 on each success. Because an error also stops
     * the loop, six failures across restarts are needed to trip the limit.
     */
    int mErrorCount=0;
    /**
     * Looked up once in the constructor. If BTaskDataSource later replaces the entry for this
     * package, this field still holds the earlier object.
     */
    IReadableTask mReadableTask ;
    public BDataChecker(String pkgID) {
        this.mPkgID=pkgID;
        mReadableTask =BTaskDataSource.getInstance().getReadableTask(mPkgID);
    }

    @Override
    protected void work() {
        if(!mUploading){
            return;
        }
        UploadLog.d(mPkgID,TAG,"datachecker()一次");
        if (mErrorCount>5){//错误超过一定的次数，中断循环
            UploadLog.d(mPkgID,TAG,"错误次数过多，网络循环停止"+mErrorCount);
            mUploading=false;
            return ;
        }
        final String orderID=String.valueOf(mReadableTask.getOrderID());
        final String groupID = BStatusProxy.getInstance().getUncheckedGroup(orderID);
        UploadLog.d(mPkgID,TAG,"检索到UnDataCheckGroup:"+ (StringUtil.isEmpty(groupID)?"无group":groupID));
        if(StringUtil.isEmpty(groupID)){
            mUploading=false;
            return ;
        }
        // collectCloudFile lists synchronously, so onNext and onCompleted run on the thread that
        // called work(). Each further group therefore adds one nested work() call.
        new BCheckDataCollector().
                collectCloudFile(mPkgID,String.valueOf(mReadableTask.getOrderID()), groupID).
                subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
                // Runs only after onNext has marked this group checked, so the next pass asks for
                // a different unchecked group.
                work();
            }

            @Override
            public void onError(Throwable e) {
                UploadLog.d(mPkgID,TAG,"datachecker onError:"+groupID);
                e.printStackTrace();
                // The error is counted and the loop stops here; it resumes when start() is
                // invoked again.
                mErrorCount++;
                mUploading=false;
            }

            @Override
            public void onNext(List<String> strings) {
                UploadLog.d(mPkgID,TAG,"datachecker 成功:"+groupID);
                mErrorCount=0;//清0
                // Files are registered before the group is marked checked, so a group is never
                // marked without its cloud list having been added.
                DataChecker.getInstance().addFile(DataChecker.TYPE.CLOUD, strings, String.valueOf(mReadableTask.getOrderID()), groupID);
                BStatusProxy.getInstance().setGroupChecked(String.valueOf(mReadableTask.getOrderID()),groupID);
                if(mListener!=null){
                    // The post goes to the main looper, so the listener always runs on the main
                    // thread, whichever thread ran the listing.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onRefresh(mPkgID);
                        }
                    });

                }
            }
        });
    }

}
