/*
 * Builds the points home screen: a bubble view of collectable points, an expiring-points line, a
 * fixed task list, a goods list and buttons that open other screens. Points, goods and expiring
 * points come from ScoreViewModel as LiveData. The observers for them are registered in onCreate,
 * and onResume asks for fresh data each time the screen returns to the foreground. Tapping a
 * bubble settles it through the view model in a coroutine, then merges or re-enables that bubble.
 * A terms dialog blocks the screen until the server accepts the agreement. A shared-preferences
 * flag controls the click-guide GIF.
 */
package com.tencent.easyearn.score.scorehome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bririzo.kotlindemo.ScoreTask
import com.bririzo.kotlindemo.ScoreTaskAdapter
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.ScoreCommonDialog
import com.tencent.easyearn.common.ui.ScoreView
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.WebviewActivity
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity
import com.tencent.easyearn.common.util.ToastUtil.toastStr
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.BaseResponse
import com.tencent.easyearn.framework.network.H5ApiConfig
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.TermsReq
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.score.address.viewmodel.ScoreViewModel
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.scorehome.adapter.GoodsAdapter
import com.tencent.easyearn.score.scorehome.model.MergedScoreItem
import com.tencent.easyearn.score.scorehome.model.MyScoreInfo
import com.tencent.easyearn.score.scorehome.view.OnBubbleClickListener
import com.tencent.easyearn.useroperation.R

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import pl.droidsonroids.gif.GifImageView

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ScoreHomeActivity : BaseCompatActivity(), View.OnClickListener {

    /**
     * Key of the shared-preferences boolean behind the click guide; it reads as true until the
     * invite entry writes false.
     */
    private val SCORE_VISIBILITY = "score_click_guide_tag"

    private val scoreViewModel: ScoreViewModel by viewModels()


    private var mScoreInfo: MyScoreInfo? = null

    private var mLeftScore = 0
    /**
     * Lazy, so the dialog is only built the first time the lottery entry is tapped; the same
     * instance is shown and dismissed on every tap.
     */
    private val loadingDialog by lazy {
        TransparentLoadingDialog(this@ScoreHomeActivity, R.style.transparentDialog)
    }

    /**
     * Lazy, so it is only inflated when terms still need agreeing; agreeTerms dismisses this same
     * instance after the server accepts.
     */
    private val dialog by lazy {
        val view = layoutInflater.inflate(R.layout.cm_score_dialog_content, null)
        ScoreCommonDialog(
            this,
            "提示",
            view,
            "企鹅汇图APP积分规则更新，通过积分获得的物品将合并扣缴个税，请您详细阅读：",
            "《积分规则》"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_activity_score_home)
        initTitle()
        initScoreView()
        initTasksRecyclerView()
        initGoodsRecyclerView()
        initCommonDialog()
    }

    override fun onResume() {
        super.onResume()
        // The fetches run on every resume, so data changed on screens opened from here is reloaded
        // on return; the observers from onCreate pick up the results.
        BeaconReporter.report(OpScoreTracker.openScore)
        scoreViewModel.getScore()
        scoreViewModel.getGoods()
        scoreViewModel.getExpireScore()
        // Re-read on each resume so the guide hides after the invite entry cleared the flag and
        // the user came back.
        refreshClickGuide()
    }

    private fun initCommonDialog() {
        // A missing extra counts as not agreed, so the dialog is shown.
        val hasAgree = intent.getBooleanExtra("is_agree", false)
        if (!hasAgree) {
            dialog.setBtnString("退出", "已阅读并同意")
            // Not cancelable, so Back cannot close it; the screen either finishes on the first
            // button or stays until the agree request succeeds.
            dialog.setCancelable(false)
            dialog.setBtnClickListener({
                finish()
            }, {
                agreeTerms()
            })
            dialog.show()
        }
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.backBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.scoreRegularTv).setOnClickListener(this)
    }

    private fun initScoreView() {
        // Only the latest value is kept in mScoreInfo, and the bubble view is rebuilt from it on
        // each emission.
        scoreViewModel.myScoreInfo.observe(this) {
            mScoreInfo = it
            findViewById<ScoreView>(R.id.bubbleView).initBubbleInfo(it)
        }
        scoreViewModel.expireScoreInfo.observe(this) {
            // A score of 0 or less hides the line entirely rather than showing zero.
            if (it.score > 0) {
                findViewById<TextView>(R.id.expire_score_by_month).visibility = View.VISIBLE
                findViewById<TextView>(R.id.expire_score_by_month).text =
                    "本月即将过期${it.score}积分"
            } else {
                findViewById<TextView>(R.id.expire_score_by_month).visibility = View.GONE
            }
        }
        findViewById<ScoreView>(R.id.bubbleView).setOnBubbleClickListener(object :
            OnBubbleClickListener {
            // The index is passed on unchanged so scoreSettle merges or re-enables the same bubble
            // that was tapped.
            override fun onBubbleClick(index: Int, scoreInfo: MergedScoreItem) {
                Log.d("alex", "onBubbleClick: ${scoreInfo.eventId}")
                BeaconReporter.report(OpScoreTracker.acceptScore)
                scoreSettle(index, scoreInfo)
            }
        })

        findViewById<TextView>(R.id.myRedeem).setOnClickListener(this)
        findViewById<TextView>(R.id.scoreDetail).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.invite_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.score_layout).setOnClickListener(this)
    }

    private fun refreshClickGuide() {
        val mSharedPreferences = ContextHolder.getAppContext().getSharedPreferences(
            "sharedperference_tecent",
            Context.MODE_PRIVATE
        )
        // A missing key defaults to true, so a fresh install shows the guide.
        val scoreVisibility = mSharedPreferences.getBoolean(SCORE_VISIBILITY, true)
        if (!scoreVisibility) {
            findViewById<GifImageView>(R.id.clickGuide).visibility = View.INVISIBLE
        } else {
            findViewById<GifImageView>(R.id.clickGuide).visibility = View.VISIBLE
        }
    }

    private fun initTasksRecyclerView() {
        //默认只有一个任务
        val taskData = arrayListOf(ScoreTask("邀请新用户，获得积分",
            "每邀请一人最多 +10 积分",
            R.drawable.op_score_task_invite,
            5,
            8
        ))
        // Nested scrolling is off so the list scrolls with the page instead of on its own.
        val rv = findViewById<RecyclerView>(R.id.taskRecyclerView)
        rv.layoutManager = LinearLayoutManager(this)
        rv.isNestedScrollingEnabled = false
        rv.adapter = ScoreTaskAdapter(taskData)
    }

    private fun initGoodsRecyclerView() {
        val rv = findViewById<RecyclerView>(R.id.goodsRecyclerView)
        rv.layoutManager = LinearLayoutManager(this)

        val goodsAdapter = GoodsAdapter()
        rv.adapter = goodsAdapter
        // A non-empty list replaces the adapter's contents wholesale, followed by a full refresh
        // rather than per-item updates.
        scoreViewModel.goods.observe(this) {
            if (it.isEmpty()) {
                findViewById<TextView>(R.id.noDataView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.noDataView).setText(R.string.op_score_exchange_no_data)
            } else {
                findViewById<TextView>(R.id.noDataView).visibility = View.GONE
                goodsAdapter.goodList.clear()
                goodsAdapter.goodList.addAll(it)
                goodsAdapter.notifyDataSetChanged()
            }
        }
        val manager = object : LinearLayoutManager(ContextHolder.getAppContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rv.layoutManager = manager
        rv.isNestedScrollingEnabled = false
        rv.setHasFixedSize(true)
        rv.isFocusable = false
    }

    private fun scoreSettle(index: Int, scoreInfo: MergedScoreItem) {
        // Runs in lifecycleScope, so a settle still pending when the activity is destroyed is
        // cancelled and touches no views.
        lifecycleScope.launch {
            val result = scoreViewModel.scoreSettle(scoreInfo.eventId,scoreInfo.score)
            // On failure the server's desc is toasted and enableBubble is called for the same
            // index, so the bubble can be tapped again.
            if (result.isSuccess) {
                findViewById<ScoreView>(R.id.bubbleView).bubbleMerge(index)
            } else {
                toastStr(result.desc)
                findViewById<ScoreView>(R.id.bubbleView).enableBubble(index)
            }
        }
    }

    private fun agreeTerms() {
        val req = TermsReq(BaseInfo.build(), "TERMS_SCORE_DRAW")
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // dialog and toasts are handled.
        NewApiRepository.getInstance().apiService.acceptTerms(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BaseResponse<String>>() {
                override fun onError(e: Throwable?) {
                    toastStr("网络错误，请稍后重试")
                }

                override fun onNext(t: BaseResponse<String>?) {
                    // A null response or a non-success result leaves the dialog open with a toast,
                    // so the user can press agree again.
                    if (t?.isSuccess == true) {
                        dialog.dismiss()
                    } else {
                        toastStr("网络错误，请稍后重试")
                    }
                }

                override fun onCompleted() {
                }
            })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.backBtn -> {
                finish()
            }
            R.id.myRedeem -> {
                val intent = Intent()
                intent.setClass(applicationContext, ExchangeRecordListActivity::class.java)
                startActivity(intent)
            }
            R.id.scoreDetail -> {
                val intent = Intent()
                intent.setClass(applicationContext, ScoreEventActivity::class.java)
                startActivity(intent)
            }
            R.id.scoreRegularTv -> {
                val intent = Intent()
                intent.setClass(applicationContext, WebviewActivity::class.java)
                intent.putExtra(WebviewActivity.TITLE, "积分规则")
                intent.putExtra(WebviewActivity.URL, H5ApiConfig.htmlBaseUrl() + "helper/integrationrule.html")
                startActivity(intent)
            }
            R.id.invite_layout -> {
                val mSharedPreferences = ContextHolder.getAppContext().getSharedPreferences(
                    "sharedperference_tecent",
                    Context.MODE_PRIVATE
                )
                // The flag is written before leaving the screen, so refreshClickGuide in onResume
                // hides the guide on return.
                mSharedPreferences.edit().putBoolean(SCORE_VISIBILITY, false).apply()
                val intent = Intent()
                // The activity is started from the application context rather than this activity,
                // which requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = "com.tencent.easyearn.invite"
                ContextHolder.getAppContext().startActivity(intent)
            }
            R.id.score_layout -> {
                // The loading dialog stays up until the request returns or fails; each exit path
                // below dismisses it before anything else.
                loadingDialog.show()
                lifecycleScope.launch {
                    val repo = RepoApiClient.instance
                    val response = try {
                        repo.apiService.checkLotteryDetail(CommonInfo.build())
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        loadingDialog.dismiss()
                        toastStr("网络错误，请稍后重试")
                        return@launch
                    }
                    loadingDialog.dismiss()
                    // Only success opens the lottery page; code 80007 gets its own toast, and any
                    // other code gets the generic network-error toast.
                    if (response.isSuccess) {
                        LotteryWebActivity.startLotteryWebActivity(this@ScoreHomeActivity)
                    } else if (response.code == 80007){
                        toastStr("抽奖活动未发布")
                    } else {
                        toastStr("网络错误，请稍后重试")
                    }
                }
            }
            else -> {}
        }
    }
}
