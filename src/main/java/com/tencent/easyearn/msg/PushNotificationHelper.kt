/*
 * Keeps the app's notification, SMS and bounty switches in preferences and decides when to ask the
 * user to turn on system notifications. The app switch is mirrored in a LiveData that is seeded
 * from preferences when the object is first used. checkSystemNotificationIfEnabled reads that
 * LiveData and reports the state; when the switch is on, it checks the system setting and may show
 * a dialog that leads to the system settings page. Asks are limited to three, at least seven days
 * apart, using a count and timestamp kept in preferences that are reset once notifications are on.
 */
package com.tencent.easyearn.msg

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.ComponentActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.showDualChoiceDialog
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.log.getLogger
import com.tencent.easyearn.tracker.OpMsgTracker
import kotlin.jvm.JvmStatic
import org.slf4j.Logger

object PushNotificationHelper {
    internal val logger: Logger by lazy { getLogger() }

    @JvmStatic
    val appNotificationState: MutableLiveData<Boolean> = MutableLiveData(restoreAppNotificationState())

    @JvmStatic
    fun notifyAppNotificationStateChanged(enabled: Boolean) {
        // Comparing against the current value skips repeat calls; preferences are written before
        // postValue, so storage holds the new state before observers on the main thread receive
        // it.
        if (appNotificationState.value != enabled) {
            logger.debug("notification switch: $enabled")
            storeAppNotificationState(enabled)
            appNotificationState.postValue(enabled)
        }
    }

    @JvmStatic
    fun isAppNotificationEnabled(): Boolean {
        // Falls back to preferences only when the LiveData holds null.
        return appNotificationState.value ?: restoreAppNotificationState()
    }

    @JvmStatic
    fun isSMSEnabled(): Boolean {
        return getSMSSwitchState()
    }

    @JvmStatic
    fun updateSMSEnabled(enabled: Boolean) {
        storeSMSSwitchState(enabled)
    }

    @JvmStatic
    fun isBountyEnabled(): Boolean {
        return getBountySwitchState()
    }

    @JvmStatic
    fun updateBountyEnabled(enabled: Boolean) {
        storeBountySwitchState(enabled)
    }

    @JvmStatic
    fun checkSystemNotificationIfEnabled(context: ComponentActivity) {
        // Only a value of true counts as on; null takes the off branch and only reports.
        if (appNotificationState.value == true) {
            BeaconReporter.report(OpMsgTracker.Notification.appNotificationOn)
            checkSystemNotificationPermission(context)
        } else {
            BeaconReporter.report(OpMsgTracker.Notification.appNotificationOff)
        }
    }

    @JvmStatic
    fun clearSystemNotificationAskHistory(context: Context) {
        // Zeroing both values means the next check passes the interval test, since now minus 0 is
        // far beyond seven days.
        PreferenceData.putInt(context, SP_KEY_NOTIFICATION_ASK_COUNT, 0)
        PreferenceData.putLong(context, SP_KEY_NOTIFICATION_ASK_TIMESTAMP, 0L)
    }

    private fun checkSystemNotificationPermission(context: ComponentActivity) {
        var askCount = PreferenceData.getInt(context, SP_KEY_NOTIFICATION_ASK_COUNT, 0)
        val lastAskTimestamp = PreferenceData.getLong(context, SP_KEY_NOTIFICATION_ASK_TIMESTAMP, 0L)
        val now = System.currentTimeMillis()
        // Example: askCount 2 with the last ask eight days ago shows the dialog and raises the
        // count to 3, after which no more asks happen until the history is cleared.
        if (askCount < 3 && (now - lastAskTimestamp) >= NOTIFICATION_ASK_INTERVAL_MILLIS) {

            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                BeaconReporter.report(OpMsgTracker.Notification.systemNotificationOff)
                // The dialog waits until the activity is resumed, but the count and timestamp
                // below are updated at once, whatever the user answers or whether the dialog is
                // ever shown.
                context.lifecycleScope.launchWhenResumed {
                    val ok = context.showDualChoiceDialog(
                        desc = "打开通知，及时掌握最新任务、活动信息",
                        yesBtnStr = "去设置"
                    )
                    if (ok) {
                        BeaconReporter.report(OpMsgTracker.Notification.goToNotificationSetting)
                        logger.info("go to notification setting...")
                        goToSystemNotificationSetting(context)
                    } else {
                        BeaconReporter.report(OpMsgTracker.Notification.cancelToNotificationSetting)
                    }
                }
                askCount += 1
                PreferenceData.putInt(context, SP_KEY_NOTIFICATION_ASK_COUNT, askCount)
                PreferenceData.putLong(context, SP_KEY_NOTIFICATION_ASK_TIMESTAMP, now)
            } else {
                BeaconReporter.report(OpMsgTracker.Notification.systemNotificationOn)
                logger.info("system notification is already enabled")
                // Clears only when there is history, so the usual case writes nothing.
                if (askCount > 0) {
                    clearSystemNotificationAskHistory(context)
                }
            }
        } else {
            // Days are integer-divided, so an interval of 6.9 days logs as 6.
            logger.info(
                "do not ask system notification.(askCount=$askCount)(interval=${(now - lastAskTimestamp) / (1000 * 3600 * 24)} days)"
            )
        }
    }

    internal fun goToSystemNotificationSetting(context: ComponentActivity) {
        // API 26 and later open the app's own notification page; older versions open the app
        // details page, addressed by a package URI.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
            }.also {
                logger.debug("open settings with ACTION_APP_NOTIFICATION_SETTINGS")
            }
        } else {
            Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
            }.also {
                logger.debug("open settings with ACTION_APPLICATION_DETAILS_SETTINGS")
            }
        }
        context.startActivity(intent)
    }

    // region SharedPreferences 管理通知状态
    private fun restoreAppNotificationState() =
        PreferenceData.getBoolean(Constants.APP, SP_KEY_NOTIFICATION_ENABLED, true)

    private fun storeAppNotificationState(enabled: Boolean) =
        PreferenceData.putBoolean(Constants.APP, SP_KEY_NOTIFICATION_ENABLED, enabled)

    /**
     * SMS and bounty switches default to off, unlike the app notification switch.
     */
    private fun getSMSSwitchState() = PreferenceData.getBoolean(Constants.APP, SP_KEY_SMS_SWITCH_STATE, false)

    private fun storeSMSSwitchState(enabled: Boolean) {
        PreferenceData.putBoolean(Constants.APP, SP_KEY_SMS_SWITCH_STATE, enabled)
    }

    private fun getBountySwitchState() = PreferenceData.getBoolean(Constants.APP, SP_KEY_BOUNTY_SWITCH_STATE, false)

    private fun storeBountySwitchState(enabled: Boolean) {
        PreferenceData.putBoolean(Constants.APP, SP_KEY_BOUNTY_SWITCH_STATE, enabled)
    }
    // endregion


    private const val SP_KEY_NOTIFICATION_ENABLED = "app_notification_enabled"
    private const val SP_KEY_SMS_SWITCH_STATE = "sp_key_sms_switch_state"
    private const val SP_KEY_BOUNTY_SWITCH_STATE = "sp_key_bounty_switch_state"
    private const val SP_KEY_NOTIFICATION_ASK_COUNT = "system_notification_ask_count"
    private const val SP_KEY_NOTIFICATION_ASK_TIMESTAMP = "system_notification_ask_timestamp"
    /**
     * Seven days is 604,800,000 ms, which still fits in an Int.
     */
    private const val NOTIFICATION_ASK_INTERVAL_MILLIS = 1000 * 3600 * 24 * 7
}
