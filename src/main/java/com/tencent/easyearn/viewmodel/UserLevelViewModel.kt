/*
 * Tracks the user's level and a bitmask that decides when the level-up dialog may show.
 * Visibility, guide and need-show changes each flip one bit of levelUpState through
 * setLevelUpState. refreshUserLevel fetches the level from the server and stores it in
 * AccountInfo. It may also set the need-show bit, and then republishes userLevel from the stored
 * value.
 */
package com.tencent.easyearn.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.UserLevelRequest
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import kotlinx.coroutines.launch

/**
 * 用户等级相关
 */
class UserLevelViewModel : ViewModel() {

    /**
     * LEVEL_UP_SHOW_DIALOG equals NEED_SHOW or VISIBLE (1 or 2 = 3). That value means the dialog
     * is needed, the view is visible and no guide is running.
     */
    companion object {
        /**
         * 升级弹窗待展示
         */
        const val LEVEL_UP_SHOW_DIALOG = 0x0003

        /**
         * 升级状态-是否需要展示升级弹窗
         */
        private const val LEVEL_UP_STATE_BIT_NEED_SHOW = 1 shl 0

        /**
         * 升级状态-当前视图是否可见
         */
        private const val LEVEL_UP_STATE_BIT_VISIBLE = 1 shl 1

        /**
         * 升级状态-是否正在新手引导
         */
        private const val LEVEL_UP_STATE_BIT_GUIDING = 1 shl 2
    }

    /**
     * 升级弹窗展示状态
     */
    val levelUpState = MutableLiveData<Int>(0)

    /**
     * 用户等级
     */
    val userLevel = MutableLiveData<Int>(AccountInfo.getUserLevel())

    /**
     * 当前视图可见性发生变化
     */
    fun notifyFragmentVisibleChanged(visible: Boolean) {
        setLevelUpState(LEVEL_UP_STATE_BIT_VISIBLE, visible)
    }

    /**
     * 新手引导中变化
     */
    fun notifyGuideChanged(guiding: Boolean) {
        setLevelUpState(LEVEL_UP_STATE_BIT_GUIDING, guiding)
    }

    /**
     * 升级弹窗展示变化
     */
    fun notifyShowLevelUpDialog(needShow: Boolean) {
        setLevelUpState(LEVEL_UP_STATE_BIT_NEED_SHOW, needShow)
    }

    /**
     * 更新位图
     */
    private fun setLevelUpState(bit: Int, enable: Boolean) {
        // A null value counts as all bits cleared.
        val state = levelUpState.value ?: 0
        levelUpState.value = if (enable) {
            state or bit
        } else {
            // Clearing keeps every other bit: state 7 with bit 4 gives 7 and 4.inv() = 3.
            state and (bit.inv())
        }
    }

    /**
     * 刷新用户等级信息
     */
    fun refreshUserLevel() {
        // viewModelScope runs on the main thread, so LiveData values can be set directly, and the
        // work stops when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val request = UserLevelRequest(BaseInfo.build())
                val response =
                    NewApiRepository.getInstance().apiService.getUserLevel(request)
                if (response.isSuccess) {
                    AccountInfo.setUserLevel(response.data.currentLevel)
                    AccountInfo.setUserPostWin(response.data.isPostWin)
                    // This only sets the need-show bit and never clears it, so the request stays
                    // pending until notifyShowLevelUpDialog(false) is called.
                    if (response.data.isPostWin >= 1) {
                        notifyShowLevelUpDialog(true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FeedBack.report(e, Module.HOST, "getUserLevel")
            }
            // This runs after success, a failed response or a caught exception, so observers get
            // whatever level is cached in AccountInfo.
            userLevel.value = AccountInfo.getUserLevel()
        }
    }
}
