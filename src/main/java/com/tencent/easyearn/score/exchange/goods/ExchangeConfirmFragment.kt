/*
 * Shows a confirmation screen for redeeming one goods item with points, then submits the exchange.
 * The goods come from the fragment arguments, and the delivery address comes from the
 * activity-scoped AddressViewModel, whose candidate LiveData also gates the confirm button.
 * Pressing confirm suspends on a yes/no dialog, then requestGoodsInfo builds a
 * GoodsExchangeRequest and collects the API flow on the lifecycle scope. The response code picks
 * the outcome: 0 navigates to the result screen, 80018 opens a dialog leading to an RxJava
 * identity check, and any other code toasts the server message.
 */
package com.tencent.easyearn.score.exchange.goods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.tencent.easyearn.common.logic.FontManager
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.GlideRoundTransform
import com.tencent.easyearn.common.ui.showDualChoiceDialog
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.logic.ext.hidePhoneNumber
import com.tencent.easyearn.logic.ext.navigateSafe
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.network.LogoutApi
import com.tencent.easyearn.score.address.AddressManageFragment
import com.tencent.easyearn.score.address.model.ReceiveAddress
import com.tencent.easyearn.score.address.model.ReceiverInfo
import com.tencent.easyearn.score.address.viewmodel.AddressViewModel
import com.tencent.easyearn.score.exchange.ExchangeObject
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.GoodsExchangeRequest
import com.tencent.easyearn.score.scorehome.OpScoreTracker
import com.tencent.easyearn.useroperation.R
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.qq.jce.wup.UniPacket
import com.tencent.easyearn.identity.IdentityManager
import kotlinx.android.synthetic.main.op_score_goods_exchange_confirm_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlin.properties.Delegates

class ExchangeConfirmFragment : Fragment() {

    /**
     * Has no value until the candidate observer assigns one, and reading it earlier throws
     * IllegalStateException. The confirm button stays disabled until that assignment, which keeps
     * requestGoodsInfo from reading it unset.
     */
    private var receiveAddress: ReceiveAddress by Delegates.notNull()
    /**
     * Shared with any other fragment in the same activity that obtains AddressViewModel through
     * activityViewModels. This fragment only reads its candidate address.
     */
    private val addressViewModel: AddressViewModel by activityViewModels()
    /**
     * Resolved on first use. The !! makes a missing "goods_info" argument throw
     * NullPointerException at that point rather than when the fragment is created.
     */
    private val goodsInfo: GoodsInfo by lazy { arguments?.getParcelable<GoodsInfo>("goods_info")!! }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.op_score_goods_exchange_confirm_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            // The dialog suspends, so it runs in a coroutine tied to the fragment lifecycle and is
            // cancelled with it.
            lifecycleScope.launch {

                val needSign = this@ExchangeConfirmFragment.showDualChoiceDialog(
                    desc = "确定消耗" + goodsInfo.goods_score.toString() + "积分兑换吗？",
                    yesBtnStr = "确定",
                )

                // Only a true answer from the dialog starts the exchange; declining does nothing.
                if (needSign) {
                    requestGoodsInfo(goodsInfo.goods_id)
                }
            }
        }

        initView()
    }

    private fun initView() {
        // view is non-null here because initView is only called from onViewCreated.
        view?.apply {
            titleBar.setTitle("确认兑换")
            titleBar.setBackClickListener {
                Navigation.findNavController(it).popBackStack()
            }
            goodsNameTv.text = goodsInfo.goods_name

            Glide.with(activity)
                .load(goodsInfo.goods_pic)
                .dontAnimate()
                .placeholder(R.drawable.op_score_place_holder1)
                .transform(GlideRoundTransform(Constants.APP, 10))
                .into(goodsIcon)

            goodsScoreTv.text = goodsInfo.goods_score.toString()
            FontManager.getInstance().setDinMediumTypeFace(goodsScoreTv)
            LogUtils.d("exchange", JsonUtil.objectToJson(goodsInfo))

            //地址选择
            addressFrameLayout.setOnClickListener {
                // Opens address management. The address chosen there is not read here directly,
                // only through the candidate LiveData observed below.
                findNavController().navigateSafe(R.id.action_choose_address,
                    AddressManageFragment.createArgsBundle(true)
                )
            }
            // Fires on each candidate change. A non-null address is stored for the request and
            // shown, with the phone passed through hidePhoneNumber; null switches back to the
            // empty layout and disables confirm.
            addressViewModel.getCandidateAddress().observe(viewLifecycleOwner) { candidate ->
                if (candidate != null) {
                    receiveAddress = candidate
                    addressEmptyLayout.visibility = View.GONE
                    addressLayout.visibility = View.VISIBLE
                    nameTv.text = candidate.receiver
                    phoneNumberTv.text = candidate.phone.hidePhoneNumber()
                    addressTv.text = candidate.district + " " + candidate.detailAddress
                    confirmBtn.isEnabled = true
                } else {
                    addressEmptyLayout.visibility = View.VISIBLE
                    addressLayout.visibility = View.GONE
                    confirmBtn.isEnabled = false
                }
            }

            // LiveData delivers to this observer only once the view lifecycle is started, so these
            // defaults apply first and an existing candidate overwrites them afterwards.
            addressEmptyLayout.visibility = View.VISIBLE
            addressLayout.visibility = View.GONE
            confirmBtn.isEnabled = false
        }
    }

    private suspend fun requestGoodsInfo(
        goodsId: String
    ) {
        // Uses the same district, space, detail format as the address shown on screen.
        val addressStr = receiveAddress.district + " " + receiveAddress.detailAddress
        val receiverInfo = ReceiverInfo(
            receiveAddress.receiver,
            receiveAddress.phone,
            addressStr
        )

        // goodsId must parse as a Long; toLong throws NumberFormatException otherwise, before any
        // call is made.
        GoodsExchangeRequest(
            CommonInfo.build(),
            goodsId.toLong(),
            1,
            receiverInfo,
            ""
        ).let {
            // Each flowOn applies to the operators above it, up to the previous flowOn. The API
            // flow runs on Default, onStart runs on Main, and everything below runs in the
            // collector's lifecycleScope context.
            RepoApiClient.instance.apiService.goodsExchange(it)
                .flowOn(Dispatchers.Default)
                .onStart {
                    LogUtils.d("GoodsInfoFragment", JsonUtil.objectToJson(it))
                    // Disabling the button here stops a second tap from sending a duplicate
                    // exchange while this one is in flight.
                    confirmBtn.isEnabled = false
                }
                .flowOn(Dispatchers.Main)
                .onCompletion {
                    // Runs on success, error or cancellation, so the button is re-enabled
                    // whichever way the flow ends.
                    confirmBtn.isEnabled = true
                }
                .catch { e ->
                    e.printStackTrace()
                    // Errors are reported and swallowed here, so nothing reaches collectLatest and
                    // no toast is shown.
                    FeedBack.report(e, Module.HOST, "exchangeGoods")
                    confirmBtn.isEnabled = true
                }
                .collectLatest {
                    // If the view is gone when the response arrives, the result is dropped. Inside
                    // apply, this is the root View used to find the NavController.
                    view?.apply {
                        when {
                            it.code == 0 -> {
                                BeaconReporter.report(OpScoreTracker.finishExchangeGoods)
                                val bundle = Bundle()
                                // The exchange id from the response is the only data handed to the
                                // result screen.
                                bundle.putString(ExchangeObject.EXCHANGE_ID, it.data.exchange_id)
                                Navigation.findNavController(this)
                                    .navigateSafe(R.id.exchange_result_action, bundle)
                            }
                            // This code opens a two-button dialog. Cancel only dismisses it;
                            // confirm asks the server whether this user may verify before starting
                            // verification.
                            it.code == 80018 -> {
                                val dialog = CommonDialog(this@ExchangeConfirmFragment.context, "请先完成实名认证后再参加活动")
                                dialog.setBtnString("取消", "去认证")
                                dialog.setBtnClickListener(
                                    {     //取消按钮点击回调
                                        dialog.dismiss()
                                    },
                                    {   // 确认按钮 点击回调
                                        dialog.dismiss()
                                        // Runs on the io scheduler and delivers on the main
                                        // thread, so the toasts and the verification start below
                                        // execute on the UI thread.
                                        LogoutApi.getInstance().request("canUserVerify")
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(object : Observer<UniPacket?> {
                                                override fun onCompleted() {}
                                                override fun onError(e: Throwable) {
                                                    ToastUtil.toastStr("网络错误请重试")
                                                }

                                                // A null packet, a missing value or any value other
                                                // than 0 shows the same refusal toast. Only 0 starts
                                                // IdentityManager verification with this fragment's
                                                // context.
                                                override fun onNext(t: UniPacket?) {
                                                    if (t == null) {
                                                        ToastUtil.toastStr("用户不能进行实名认证")
                                                        return
                                                    } else {
                                                        val r: Int? = t.get("") as Int?
                                                        if (r == 0) {
                                                            IdentityManager.instance()
                                                                .startIdentityVerify(this@ExchangeConfirmFragment.context)
                                                        } else {
                                                            ToastUtil.toastStr("用户不能进行实名认证")
                                                        }
                                                    }
                                                }
                                            })
                                    }
                                )
                                dialog.show()
                            }
                            else -> {
                                // Any response code other than 0 and 80018 shows the server's msg
                                // text as a toast.
                                ToastUtil.toastStr(it.msg)
                            }
                        }

                    }
                }
        }
    }
}
