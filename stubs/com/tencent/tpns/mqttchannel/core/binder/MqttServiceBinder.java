// Stand-in for the Tencent push SDK's MqttServiceBinder, as the tree's own BaseMqttClientService uses it:
// a Binder bound to one service object, through which MQTT events reach that service's callbacks. There
// is no MQTT connection in this stand-in; whatever delivers an event calls the methods below.
package com.tencent.tpns.mqttchannel.core.binder;

import android.os.Binder;

import com.tencent.tpns.mqttchannel.core.common.inf.callback.MqttClientCallback;
import com.tencent.tpns.mqttchannel.services.BaseMqttClientService;

public class MqttServiceBinder extends Binder implements MqttClientCallback {
    private final BaseMqttClientService service;

    public MqttServiceBinder(BaseMqttClientService service) {
        this.service = service;
    }

    public void heartBeat() {
        service.onHeartBeat();
    }
}
