/*
 * Abstract base for an MQTT client service. It hands out one binder built around the service
 * itself, and subclasses implement four callbacks: arriving messages, connection results,
 * connection loss and heartbeats.
 */
package com.tencent.tpns.mqttchannel.services;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.tpns.mqttchannel.core.binder.MqttServiceBinder;
import com.tencent.tpns.mqttchannel.core.common.inf.callback.MqttClientCallback;

public abstract class BaseMqttClientService {

    /**
     * Each service instance creates one binder, built with a reference to itself. onBind returns
     * this same object on every call.
     */
    private MqttClientCallback binder = new MqttServiceBinder(this);


    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 消息接收回调
     *
     * @param topic   消息topic
     * @param message 消息正文
     */
    public abstract void onMessageArrived(final String topic, final String message);

    /**
     * 连接返回回调
     */
    public abstract void onConnectComplete(boolean status);

    /**
     * 连接断开回调
     */
    public abstract void onConnectionLost();

    /**
     * 心跳回调
     */
    public abstract void onHeartBeat();
}
