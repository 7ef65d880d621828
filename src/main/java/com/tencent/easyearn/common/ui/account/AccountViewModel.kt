/*
 * Runs logout and withdrawal requests off the main thread and reports logout outcomes through one
 * LiveData. getCash requests a withdrawal, shows a toast on failure, and on success calls
 * clearAccount(true), so a successful withdrawal is followed by a logout. clearAccount maps
 * failure codes to descriptions and posts a ClearAccountInfo on the main thread, since
 * LiveData.value may only be set there.
 */
package com.tencent.easyearn.common.ui.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.network.LogoutApi
import iShare.rspInfo
import iShare.rspUserLogout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class AccountViewModel: ViewModel() {
    private val logger: Logger = LoggerFactory.getLogger("AccountViewModel")

    val clearAccountData = MutableLiveData<ClearAccountInfo>()

    fun clearAccount(withCash: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val ret = LogoutApi.getInstance().requestAsync("logOut").await()
                val code = ret.get("", 1) as Int
                val result: rspUserLogout = ret.get("rsp") as rspUserLogout
                if (code != 0) {
                    logger.debug("logout error，错误码：${result.rspMsg.code};错误信息：${result.rspMsg.msg}")
                    // Codes -1 and -2 get fixed messages; any other code falls back to the
                    // server's message text.
                    val desc = when (result.rspMsg.code) {
                        -1 -> "账户下有任务未提交、未审核完成或未支付"
                        -2 -> "账户下可提现金额不为零"
                        else -> result.rspMsg.msg
                    }
                    withContext(Dispatchers.Main) {
                        clearAccountData.value = ClearAccountInfo(result.rspMsg.code, desc, result.money)
                    }
                } else {
                    logger.debug("logout success，返回信息：${result.rspMsg.msg}")
                    withContext(Dispatchers.Main) {
                        // type 1 marks a logout that followed a withdrawal
                        clearAccountData.value = ClearAccountInfo(if (withCash) 1 else code, "注销成功", result.money)
                    }
                }


            }
        }
    }

    fun getCash() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val ret = LogoutApi.getInstance().getCashAsync("userWithdraw", 1).await()
                val code = ret.get("", 1) as Int
                if (code != 0) {
                    if (ret.containsKey("rspMsg")) {
                        val rsp = ret.get("rspMsg") as rspInfo
                        ToastUtil.toastStr("提现失败: ${rsp.msg}")
                    }
                } else {
                    // clearAccount launches its own coroutine, so this call returns at once and
                    // the logout result arrives later through clearAccountData.
                    clearAccount(true)
                }

            }
        }
    }

    /**
     * type is the server error code on failure, 0 on plain success or 1 after a withdrawal; money
     * is taken straight from the logout response.
     */
    class ClearAccountInfo(val type: Int, val message: String, val money: Double)
}
