/*
 * Shows the payment details of one order in a vertical list. onViewCreated wires the RecyclerView
 * to a lazily built IncomeItemAdapter and starts a fetch that waits until the fragment is resumed.
 * The request runs on the IO dispatcher. On success a total-price row is put in front of the
 * returned detail rows, and the list goes to the adapter on Main. A failed response or any thrown
 * exception is reported with a toast.
 */
package com.tencent.easyearn.newlyroute.ui.list.audit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.network.CommonInfo
import com.tencent.easyearn.newlyroute.network.NewlyRouteApiRepository
import com.tencent.easyearn.newlyroute.network.PaymentDetailRequest
import com.tencent.easyearn.newlyroute.network.model.PaymentDetail
import com.tencent.easyearn.newlyroute.ui.adapter.IncomeItemAdapter
import kotlinx.android.synthetic.main.route_fragment_income.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IncomeFragment:Fragment() {
    /**
     * Built on first access, which happens in onViewCreated once the host activity is attached, so
     * the activity can serve as the Context.
     */
    val adapter:IncomeItemAdapter by lazy {
        IncomeItemAdapter(activity as Context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.route_fragment_income,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager=LinearLayoutManager(activity as Context,LinearLayoutManager.VERTICAL,false)
        recyclerView.adapter=adapter
        refreshData()
    }

    private fun refreshData(){
        lifecycleScope.launchWhenResumed {
            try{
                withContext(Dispatchers.IO) {
                    // The "order" argument must be set: if it is missing, !! throws, and the catch
                    // below reports it as an exception toast.
                    val request= PaymentDetailRequest(CommonInfo.build(),arguments?.getString("order")!!)
                    val response= NewlyRouteApiRepository.getInstance().refactorApi.getPaymentDetail(request)
                    if (response.isSuccess){
                        val result=response.data
                        val details= arrayListOf<PaymentDetail>()
                        // 首行展示总金额
                        details.add(PaymentDetail("","","￥${result.totalPrice}"))
                        details.addAll(result.detail)
                        withContext(Dispatchers.Main){
                            adapter.refresh(details)
                        }
                    }else{
                        ToastUtil.toastStr("拉取审核明细失败:${response.msg}")
                    }
                }
            }catch (exception:Exception){
                // Catches network errors as well as the missing-argument case. It runs back in
                // lifecycleScope, outside the IO block.
                ToastUtil.toastStr("拉取审核明细异常：${exception.message}")
            }

        }
    }
}
