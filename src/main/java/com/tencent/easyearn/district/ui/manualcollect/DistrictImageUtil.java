/*
 * Loads an encrypted image file into an ImageView without blocking the UI. The file is decrypted
 * and decoded on the RxJava IO scheduler, and the bitmap is set on the Android main thread.
 */
package com.tencent.easyearn.district.ui.manualcollect;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.easyearn.districtsdkV2.ui.collect.EncryptedBitmapUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DistrictImageUtil {
    /**
     * The view is captured by the subscriber, so it is set only if the decode emits a bitmap.
     */
    public static void loadImage(final ImageView imageView, String url) {
        Observable.just(url)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String url) {
                        return EncryptedBitmapUtil.decryptDecodeBitmap(url, 96, 70);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }
}
