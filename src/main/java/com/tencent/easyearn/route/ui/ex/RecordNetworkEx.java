/*
 * Uploads a finished task's summary and reports whether the server accepted it. uploadRecord packs
 * the task number, ids, length, battery cost, photo size and record time into a Bundle. It sends
 * the Bundle as request mode 11 through RouteRetrieveData and blocks the subscribing thread on a
 * latch until the network callback answers. The Observable emits true only when onResult reports
 * success for mode 11; failure, interruption or an unsuccessful result emits false.
 */
package com.tencent.easyearn.route.ui.ex;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;

import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.functions.Func1;

public class RecordNetworkEx {

    public Observable<Boolean> uploadRecord(final Context context, RouteTaskDetailItem detailItem,
            final double recordLength, final double batteryCost, final long totalSize,
            final int recordTime) {
        return Observable.just(detailItem).map(new Func1<RouteTaskDetailItem, Bundle>() {
            @Override
            public Bundle call(RouteTaskDetailItem detailItem) {
                Bundle bundle = new Bundle();
                bundle.putString("task_num", detailItem.getTaskNo());
                bundle.putLong("task_id", detailItem.getTaskId());
                bundle.putLong("order_id", detailItem.getOrderId());
                bundle.putDouble("tasklength", recordLength);
                bundle.putDouble("batterycost", batteryCost);
                bundle.putLong("photosize", totalSize);
                bundle.putInt("recordtime", recordTime);
                return bundle;
            }
        }).map(new Func1<Bundle, Boolean>() {
            @Override
            public Boolean call(Bundle bundle) {
                // A one-element array lets the anonymous callback store the result that is read
                // after the latch opens.
                final boolean[] result = {false};
                final CountDownLatch latch = new CountDownLatch(1);
                RouteRetrieveData data = new RouteRetrieveData(context);
                // Callbacks for any other mode are ignored and do not release the latch.
                data.sendRequest(11, new CBOfNetworkOperation() {
                    @Override
                    public Boolean parseResponse(UniPacket uniPacket, int aMode) {
                        // Success means the packet entry read here is an Integer equal to 0; any
                        // other value or type, or another mode, counts as failure.
                        if (aMode == 11) {
                            Object entity = uniPacket.get("");
                            return entity instanceof Integer && (int) entity == 0;
                        }
                        return false;
                    }

                    @Override
                    public void onFailure(int aMode) {
                        if (aMode == 11) {
                            result[0] = false;
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onResult(boolean isSuccess, int aMode) {
                        if (aMode == 11) {
                            result[0] = isSuccess;
                            latch.countDown();
                        }
                    }
                }, bundle);
                // Waits until onFailure or onResult runs. The latch's countDown also makes the
                // value written to result[0] visible to this thread.
                try {
                    latch.await();
                    return result[0];
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }
}
