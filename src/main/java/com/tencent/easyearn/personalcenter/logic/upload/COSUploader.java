/*
 * Uploads local files through CosV5Factory under the "log" scene, tagging each with the current
 * date in yyyy-MM-dd form, and maps each outcome to an UploadResult. Each upload runs
 * synchronously inside map on the subscribing thread, so results come out in request order.
 */
package com.tencent.easyearn.personalcenter.logic.upload;

import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class COSUploader implements IUploader {
    @Override
    public Observable<UploadResult> upload(final Iterable<UploadRequest> uploadRequests) {
        // The seed item is ignored; flatMap only expands it into one emission per request, so an
        // empty iterable completes without any results.
        return Observable.just("").flatMap(new Func1<String, Observable<UploadRequest>>() {
            @Override
            public Observable<UploadRequest> call(String s) {
                return Observable.from(uploadRequests);
            }
        }).map(new Func1<UploadRequest, UploadResult>() {
            @Override
            public UploadResult call(UploadRequest uploadRequest) {
                HashMap<String, String> customer = new HashMap<>();
                customer.put("datatime", path());
                PutObjectResult putObjectResult = CosV5Factory.uploadFileByScene("log", customer, new File(uploadRequest.srcAbsolutePath), "");
                // Only HTTP 200 counts as success; any other code returns the HTTP message instead
                // of the access URL.
                if (putObjectResult.httpCode == 200) {
                    return new UploadResult(true, putObjectResult.accessUrl);
                } else {
                    return new UploadResult(false, putObjectResult.httpMessage);
                }
            }
        });
    }

    private String path() {
        java.text.DateFormat formatDate = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        java.util.Date nowTime = new java.util.Date();
        return formatDate.format(nowTime);
    }
}
