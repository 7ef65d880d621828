/*
 * Fetches banner messages on the IO dispatcher and publishes them through LiveData on the main
 * thread. switchOff sets a flag that never resets: it blocks new requests and also discards
 * replies from requests already in flight.
 */
package com.tencent.easyearn.msg.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.logic.model.BaseViewModel
import com.tencent.easyearn.logic.repo.MsgRepoApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the banner messages shown on the task map. Once the user closes the banner it stays
 * switched off (an empty list) for the life of this model, and refreshes fetch nothing.
 */
class BannerViewModel : BaseViewModel() {

    private val _bannerMessages = MutableLiveData<List<BannerMsg>>()
    val bannerMessages: LiveData<List<BannerMsg>> = _bannerMessages

    private var switchedOff = false

    fun refreshMsgBanner() {
        if (switchedOff) {
            return
        }
        viewModelScope.launch(exceptionHandler) {
            val response = withContext(Dispatchers.IO) {
                MsgRepoApiClient.instance.apiService.getBannerMsg(GetBannerMsgRequest())
            }
            // The flag is checked again after the IO call because switchOff may have run while the
            // request was pending. A successful reply with null data publishes an empty list, and
            // a failed or null reply keeps the last value.
            if (!switchedOff && response != null && response.isSuccess()) {
                _bannerMessages.value = response.data ?: emptyList()
            }
        }
    }

    fun switchOff() {
        switchedOff = true
        _bannerMessages.value = emptyList()
    }
}
