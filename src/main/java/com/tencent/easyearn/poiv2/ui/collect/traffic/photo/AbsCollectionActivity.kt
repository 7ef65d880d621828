/*
 * Base activity that restores a serialized PictureData from the launching intent and then calls
 * the onDataLoaded hook on the main thread. loadData stores the extra in picData. It then
 * subscribes on the io scheduler to an Observable that only completes. Completion is delivered on
 * the main thread, where onDataLoaded runs unless the activity has been destroyed.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo

import android.annotation.SuppressLint
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.poibasev2.ui.base.BaseActivity
import com.tencent.easyearn.poibasev2.ui.base.UIData
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class AbsCollectionActivity : BaseActivity() {
    /**
     * Stays null until loadData finds the extra; subclasses read it in onDataLoaded.
     */
    var picData: PictureData? = null
    /**
     * Built on first access, so code that only checks isShowing still creates the dialog.
     */
    val commonLoadingDialog: CommonLoadingDialog by lazy {
        CommonLoadingDialog(this, "loading")
    }

    companion object {
        const val TAG = "AbsCollectionActivity"
        const val EXTRA_KEY_PICTURE_DATA = "EXTRA_KEY_PICTURE_DATA"
    }

    override fun initUIData(): UIData {
        return PictureData()
    }

    /**
     * When the intent or its extras are null, nothing happens and onDataLoaded is never reached.
     * With extras but no picture key, picData keeps its value and the callback still fires.
     */
    @SuppressLint("CheckResult")
    open fun loadData() {
        intent?.run {
            extras?.run {
                if (containsKey(EXTRA_KEY_PICTURE_DATA)) {
                    picData = getSerializable(EXTRA_KEY_PICTURE_DATA) as PictureData
                }
                // The source emits no items, so onNext never runs. Its only effect is to post
                // onDataLoaded to a later main-thread turn instead of calling it inside loadData.
                Observable.create<Boolean> {
                    it.onCompleted()
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<Boolean>() {
                            override fun onCompleted() {
                                LogUtils.d("PictureGridEditFragment", "onCompleted: update pic grid views")
                                // Completion can arrive after the activity is torn down, and the
                                // hook is skipped then.
                                if (!isDestroyed) {
                                    onDataLoaded()
                                }
                            }

                            override fun onError(e: Throwable?) {
                                e?.printStackTrace()
                            }

                            override fun onNext(t: Boolean?) {
                            }
                        })
            }
        }
    }

    /**
     * Empty hook that subclasses override; each loadData call with extras reaches it at most once.
     */
    open fun onDataLoaded() {

    }
}
