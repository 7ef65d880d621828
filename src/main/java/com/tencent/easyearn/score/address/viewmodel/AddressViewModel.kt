/*
 * Holds the user's shipping address list and one selected "candidate" address as LiveData, and
 * fetches the list from the API service when it is needed. Readers call getAddressList or
 * getCandidateAddress, which start a background fetch when the cache is marked expired or no
 * candidate is set yet. Each mutation (update, set default, delete) calls the server and, on
 * success, marks the cache expired and forces a reload, so observers receive fresh data. After
 * each fetch the current candidate is kept if its id is still in the list; otherwise the first
 * address flagged default is chosen.
 */
package com.tencent.easyearn.score.address.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.logic.model.BResult
import com.tencent.easyearn.logic.model.UIStatus
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.score.address.model.ReceiveAddress
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.ShipAddressIdRequest
import com.tencent.easyearn.score.model.ShipAddressRequest
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import kotlinx.coroutines.launch

private val TAG = AddressViewModel::class.java.simpleName

class AddressViewModel : ViewModel() {

    /**
     * Set to LOADING while a fetch runs and back to IDLE when it ends; requestAddressList also
     * reads it to skip starting a second concurrent fetch.
     */
    val addressListStatus = MutableLiveData<UIStatus>(UIStatus.IDLE)
    private val addresses = MutableLiveData<List<ReceiveAddress>>()
    private var candidate = MutableLiveData<ReceiveAddress>()
    /**
     * Starts true so the first getAddressList call fetches; it is cleared only after a successful
     * fetch and set again after any successful mutation.
     */
    var isExpired = true

    fun refreshAddressList(force: Boolean) {
        if (!force && !isExpired) {
            // not expired, no need to refresh
            return
        }

        viewModelScope.launch {
            requestAddressList()
        }
    }

    /**
     * Returns at once, and the list arrives later from the launched fetch, so callers must observe
     * the LiveData rather than read its value right away.
     */
    fun getAddressList(): LiveData<@UnsafeVariance List<ReceiveAddress>> {
        refreshAddressList(false)
        return addresses
    }

    /**
     * On success the refetch runs in the background, so this returns before the new list is
     * published. Exceptions are reported and returned as EXCEPTION rather than rethrown.
     */
    suspend fun updateAddress(address: ReceiveAddress): BResult {
        try {
            val request = ShipAddressRequest(CommonInfo.build(), address, address.id)
            val response = RepoApiClient.instance.apiService.shipAddressFix(request)
            if (response.isSuccess) {
                notifyExpired()
                return BResult.SUCCESS()
            }
            return BResult.FAILURE("地址保存失败")
        } catch (e: Exception) {
            e.printStackTrace()
            FeedBack.report(e, Module.HOST, "fix_address")
            return BResult.EXCEPTION(e, "地址保存异常")
        }
    }

    /**
     * Sends only the id; the server-side default flag reaches the list through the forced refetch.
     */
    suspend fun setDefaultAddress(address: ReceiveAddress): BResult {
        try {
            val request = ShipAddressIdRequest(CommonInfo.build(), address.id)
            val response = RepoApiClient.instance.apiService.shipAddressDefault(request)
            if (response.isSuccess) {
                notifyExpired()
                return BResult.SUCCESS()
            }
            return BResult.FAILURE("设置默认地址失败")
        } catch (e: Exception) {
            e.printStackTrace()
            FeedBack.report(e, Module.HOST, "set_default_address")
            return BResult.EXCEPTION(e, "设置默认地址异常")
        }
    }

    suspend fun deleteAddress(address: ReceiveAddress): BResult {
        try {
            val request = ShipAddressIdRequest(CommonInfo.build(), address.id)
            val response = RepoApiClient.instance.apiService.shipAddressDelete(request)
            if (response.isSuccess) {
                notifyExpired()
                return BResult.SUCCESS()
            }
            return BResult.FAILURE("收货地址删除失败")
        } catch (e: Exception) {
            e.printStackTrace()
            FeedBack.report(e, Module.HOST, "delete_address")
            return BResult.EXCEPTION(e, "删除收货地址异常")
        }
    }

    /**
     * A lookup is launched only while no candidate is set. If a fetch is already running,
     * requestAddressList returns at once, so addresses may still be null and nothing is posted
     * here; the running fetch sets the candidate when it finishes.
     */
    fun getCandidateAddress(): LiveData<ReceiveAddress> {
        if (candidate.value == null)
            viewModelScope.launch {
                if (addresses.value == null) requestAddressList()
                findDefaultAddress(addresses.value)?.apply { candidate.postValue(this) }
            }
        return candidate
    }

    /**
     * Matches by id so the stored candidate is the list's own object. An id missing from the list,
     * for example after a delete, falls back to the default address.
     */
    fun updateCandidateAddress(newCandidate: ReceiveAddress) {
        if (addresses.value != null)
            candidate.value = addresses.value!!.find { it.id == newCandidate.id } ?: findDefaultAddress(addresses.value)
        else candidate.value = null
    }

    private fun findDefaultAddress(addressList: List<ReceiveAddress>?): ReceiveAddress? {
        // If several addresses are flagged default, the first one wins; a null list or no flagged
        // address gives null.
        val defaultAddress = addressList?.firstOrNull { it.isDefault }
        LogUtils.d(TAG, "defaultAddress: $defaultAddress")
        return defaultAddress
    }

    private suspend fun requestAddressList() {
        if (addressListStatus.value is UIStatus.LOADING) return
        addressListStatus.value = UIStatus.LOADING()

        try {
            val response = RepoApiClient.instance.apiService.shipAddress(CommonInfo.build())
            if (response.isSuccess) {
                // Must be set before the candidate is reconciled, because updateCandidateAddress
                // and findDefaultAddress read addresses.value.
                addresses.value = response.data
                //更新候选地址
                candidate.value?.apply { updateCandidateAddress(this) }
                    ?: findDefaultAddress(addresses.value)?.let { candidate.value = it }
                // Stays true when a fetch fails, so the next getAddressList call tries again.
                isExpired = false
            } else {
                addressListStatus.value = UIStatus.ERROR(BResult.FAILURE("地址列表请求错误"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            addressListStatus.value = UIStatus.ERROR(BResult.EXCEPTION(e, "地址列表请求异常"))
            FeedBack.report(e, Module.HOST, "get_address_list")
        }
        addressListStatus.value = UIStatus.IDLE
    }

    private fun notifyExpired() {
        // The flag matters when the forced refresh is skipped because a fetch is already loading:
        // the next getAddressList call then refetches.
        isExpired = true
        refreshAddressList(true)
    }
}
