/*
 * Builds the app's single ongoing notification and cancels it by a fixed id. getNotification first
 * makes sure the channel exists on API 26 and above, then builds a notification that cannot be
 * swiped away and shows no timestamp. getNotificationId exposes the id that cancelNotification
 * uses, so whoever posts the notification must post it under that id for cancelling to work.
 */
package com.tencent.easyearn.common.widget

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.tencent.easyearn.common.R

object DefaultNotification {
    private const val DEFAULT_CHANNEL_ID = "com.tencent.easyearn"

    private const val DEFAULT_CHANNEL_NAME = "普通通知"

    /**
     * One id shared by getNotificationId and cancelNotification.
     */
    private const val DEFAULT_NOTIFICATION_ID = 3451

    /**
     * 获取默认通知
     */
    fun getNotification(context: Context): Notification {
        val channelId = initNotificationChannel(context)
        // With no channel id (below API 26, or no manager), the channel-less builder is used.
        val builder = if (channelId == null) NotificationCompat.Builder(context)
        else NotificationCompat.Builder(context, channelId)
        return builder
            .setSmallIcon(R.drawable.route_nodata_up)
            .setContentTitle("企鹅汇图")
            .setContentText("企鹅汇图正在运行")
            .setShowWhen(false)
            .setAutoCancel(false)
            .setOngoing(true)
            .setVisibility(-1)
            .build()
    }

    /**
     * 关闭通知
     */
    fun cancelNotification(context: Context) {
        // A missing NotificationManager makes the cancel a no-op.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        manager?.cancel(DEFAULT_NOTIFICATION_ID)
    }

    /**
     * 初始化通知渠道
     */
    private fun initNotificationChannel(context: Context): String? {
        // Channels exist only from API 26; repeated calls register the same channel id each time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        // createNotificationChannel returns Unit, so the elvis return null is taken only when the
        // manager is null.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        manager?.createNotificationChannel(
            NotificationChannel(
            DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT)
        ) ?: return null
        return DEFAULT_CHANNEL_ID
    }

    /**
     * 获取默认通知id
     */
    fun getNotificationId(): Int = DEFAULT_NOTIFICATION_ID
}
