/*
 * Shows one exchangeable item's details and lets the user start its exchange. onViewCreated wires
 * the views and launches requestGoodsInfo, whose flow toggles the loading, error and
 * confirm-button views and passes the result to bindData. bindData stores goodsInfo, attaches the
 * adapter and enables the button only while stock remains. Pressing the button calls
 * checkGoodsExchange, which, by response code, navigates to the confirm page, offers a
 * level-upgrade dialog, starts an identity-verification check or toasts the server message.
 * goodsInfo is shared state: only bindData sets it, and the adapter and navigation bundle read it.
 */
package com.tencent.easyearn.score.exchange.goods

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.qq.jce.wup.UniPacket
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.level.LevelTipDialog
import com.tencent.easyearn.common.ui.level.UserLevelActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.identity.IdentityManager
import com.tencent.easyearn.logic.ext.navigateSafe
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.network.LogoutApi
import com.tencent.easyearn.score.exchange.ExchangeObject
import com.tencent.easyearn.score.exchange.ExchangeViewModel
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.GoodsRequest
import com.tencent.easyearn.score.scorehome.OpScoreTracker
import com.tencent.easyearn.useroperation.R
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlin.properties.Delegates
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The layout is passed to the Fragment constructor, so the base class inflates it and the view
 * lookups below need no inflation of their own.
 */
class GoodsInfoFragment : Fragment(R.layout.op_score_goods_detail_layout) {

    /**
     * Reading this before bindData throws IllegalStateException; the adapter and
     * gotoExchangeConfirmPage read it only after a successful load.
     */
    private var goodsInfo : GoodsInfo by Delegates.notNull()

    /**
     * Built on first access, which bindData makes only after assigning goodsInfo, so the adapter
     * holds the first GoodsInfo bound. A later bindData updates the title and button but not this
     * adapter's data.
     */
    private val adapter: GoodsInfoAdapter by lazy {
        GoodsInfoAdapter(activity!!, goodsInfo)
    }
    private val model by lazy {
        ViewModelProvider(this).get(ExchangeViewModel::class.java)
    }


    /**
     * Falls back to an empty string without an argument. Both requests call toLong on it, which
     * throws NumberFormatException for an empty or non-numeric id before any flow starts.
     */
    private val goodsId: String by lazy {
        arguments?.getString(ExchangeObject.GOODS_ID) ?: ""
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Runs the suspending load once the lifecycle is at least CREATED, and suspends it while
        // it is below that state.
        lifecycleScope.launchWhenCreated {
            requestGoodsInfo(goodsId)
        }
        view!!.findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            activity?.finish()
        }
        // Kept disabled until bindData confirms stock, so the exchange check cannot run before
        // goodsInfo is set.
        view!!.findViewById<Button>(R.id.confirmBtn).isEnabled = false
        view!!.findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            BeaconReporter.report(OpScoreTracker.exchangeGoods)
            checkGoodsExchange(goodsId)
        }
    }

    private suspend fun requestGoodsInfo(goodsId: String) {

        val req = GoodsRequest(
            CommonInfo.build(),
            goodsId.toLong()
        )

        // The first flowOn moves only the network call onto Dispatchers.Default; the second makes
        // onStart run on the main thread, where it can touch views.
        val flow =
            RepoApiClient.instance.apiService
                    .getGoodsInfo(req)
                    .flowOn(Dispatchers.Default)
                    .onStart {
                        LogUtils.d(TAG, JsonUtil.objectToJson(req))
                        view!!.findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.LOADING)
                        view!!.findViewById<Button>(R.id.confirmBtn).visibility = View.GONE
                    }
                    .flowOn(Dispatchers.Main)
                    .onCompletion {
                        // onCompletion runs on success and failure alike and sits before catch. On
                        // an error the loading view is hidden first, and the network-error view
                        // that catch then shows stays visible.
                        view!!.findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.GONE)
                    }
                    .catch { e ->
                        e.printStackTrace()
                        FeedBack.report(e,Module.HOST,"get_goods_info")
                        view!!.findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.NETWORK_EROOR)
                    }
            // With collectLatest, a new emission cancels the block still handling an earlier one.
            flow.collectLatest {
                view!!.findViewById<Button>(R.id.confirmBtn).visibility = View.VISIBLE
                bindData(it.data)
            }
    }

    /**
     * Launched in lifecycleScope, so a check still in flight is cancelled when the fragment is
     * destroyed.
     */
    private fun checkGoodsExchange(goodsId: String) {
        lifecycleScope.launch {
            val reqBody = GoodsRequest(
                CommonInfo.build(),
                goodsId.toLong()
            )

            val flow =
                    RepoApiClient.instance.apiService
                            .goodsExchangeJudge(reqBody)
                            .flowOn(Dispatchers.Default)
                            .onStart {
                                LogUtils.d(TAG, JsonUtil.objectToJson(reqBody))
                            }
                            .flowOn(Dispatchers.Main)
                            .onCompletion {

                            }
                            .catch { e ->
                                e.printStackTrace()
                                FeedBack.report(e,Module.HOST,"get_address_list")
                            }
            flow.collectLatest { response ->
                if (response.code == 0) {
                    // Code 0 means the check passed; goodsInfo is already set because only
                    // bindData enables the button.
                    gotoExchangeConfirmPage()
                } else if (response.code == 199) {
                    // Code 199 shows the server's message in a level tip dialog whose button opens
                    // the user level screen with "score" as its argument.
                    val context = this@GoodsInfoFragment.context!!
                    val dialog = LevelTipDialog(context)
                    dialog.setTitle("无法参与兑换")
                    dialog.setTips(response.msg)
                    dialog.setUpgradeClickListener {
                        // The context is read again at click time, so the click does nothing if
                        // the fragment has been detached meanwhile.
                        val c = this@GoodsInfoFragment.context ?: return@setUpgradeClickListener
                        dialog.dismiss()
                        UserLevelActivity.launch(c, "score")
                    }
                    dialog.show()
                } else if (response.code == 80018) {
                    val context = this@GoodsInfoFragment.context
                    // Code 80018 offers identity verification: the first button only dismisses,
                    // and the second asks the server whether the user may verify.
                    val dialog = CommonDialog(context, "请先完成实名认证后再参加活动")
                    dialog.setBtnString("取消", "去认证")
                    val listener = View.OnClickListener { dialog.dismiss() }
                    dialog.setBtnClickListener(listener) {
                        dialog.dismiss()
                        val castManager = LogoutApi.getInstance()
                        // The request runs on the IO scheduler and its callbacks on the main
                        // thread, so the toasts and the verification launch happen on the UI
                        // thread.
                        castManager.request("canUserVerify")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<UniPacket>{
                                    override fun onCompleted() {

                                    }

                                    override fun onError(e: Throwable) {
                                        ToastUtil.toastStr("网络错误请重试")
                                    }

                                    override fun onNext(uniPacket: UniPacket?) {
                                        if(uniPacket == null){
                                            ToastUtil.toastStr("用户不能进行实名认证")

                                        }else{
                                            val result = uniPacket.get<Any?>("") as Int?
                                            if(result != null && result == 0){
                                                // Verification starts only when the packet's result
                                                // reads as exactly 0; a null packet or any other
                                                // result shows a toast instead.
                                                IdentityManager.instance().startIdentityVerify(this@GoodsInfoFragment.context)
                                            }else{
                                                ToastUtil.toastStr("用户不能进行实名认证")

                                            }
                                        }

                                    }
                                })
                    }
                    dialog.show()
                } else {
                    // Any other code just shows the server's message.
                    ToastUtil.toastStr(response.msg)
                }
            }
        }
    }

    /**
     * Must run before adapter is first read, since the lazy adapter captures goodsInfo when it is
     * created.
     */
    private fun bindData(goodsData: GoodsInfo){
        goodsInfo = goodsData
        view!!.findViewById<RecyclerView>(R.id.contentRecycleView).adapter = adapter
        view!!.findViewById<TitleBar>(R.id.titleBar).setTitle(goodsInfo.goods_name)
        // A goods_left of 0 or less labels the button as sold out and disables it; any positive
        // count enables the exchange.
        if (goodsInfo.goods_left > 0) {
            view!!.findViewById<Button>(R.id.confirmBtn).text = "立即兑换"
            view!!.findViewById<Button>(R.id.confirmBtn).isEnabled = true
        } else {
            view!!.findViewById<Button>(R.id.confirmBtn).text = "已抢光"
            view!!.findViewById<Button>(R.id.confirmBtn).isEnabled = false
        }
    }


    /**
     * navigateSafe receives goodsInfo in the bundle under "goods_info"; both null-safe calls skip
     * navigation if the view is gone.
     */
    private fun gotoExchangeConfirmPage(){
        view?.findNavController()?.navigateSafe(
                R.id.exchange_confirm_action,
                bundleOf("goods_info" to goodsInfo)
        )
    }

    companion object {
        const val TAG = "GoodsInfoFragment"
    }
}
