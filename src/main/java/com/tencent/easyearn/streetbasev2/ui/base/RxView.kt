/*
 * Lets a view's click listener fire only for the first click in each window of the given length
 * and drops the rest. For example, with seconds = 2, clicks at 0 s, 1 s and 2.5 s call listener at
 * 0 s and 2.5 s only.
 */
package com.tencent.easyearn.streetbasev2.ui.base

import android.os.Looper
import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Click helper that throttles repeated clicks on a view with RxJava.
 */
object RxView {
    const val VIEW_SHAKE_THRESHOLD_TIME = 2L

    @JvmStatic
    fun performClick(seconds: Long,view: View,listener: View.OnClickListener){
        if (Looper.getMainLooper() == Looper.getMainLooper()){

                // The create block runs on subscribe, so subscribing is what installs this
                // listener, replacing any one already set on the view.
                Observable.create(ObservableOnSubscribe<View> { emitter ->
                    view.setOnClickListener {
                        emitter.onNext(view)
                    }
                }).throttleFirst(seconds, TimeUnit.SECONDS)
                    .subscribe(object:Observer<View>{
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        // throttleFirst passes the click through synchronously, so listener runs
                        // on the thread that delivered the click.
                        override fun onNext(t: View) {
                            listener.onClick(t)
                        }

                        override fun onError(e: Throwable) {
                        }
                    })

            } else {
                throw IllegalArgumentException("Must be in main thread")
            }
    }

}
