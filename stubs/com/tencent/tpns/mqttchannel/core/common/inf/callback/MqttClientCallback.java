// Stand-in for the Tencent push SDK's MqttClientCallback, as the tree's own BaseMqttClientService uses
// it: the binder a bound client talks to (an android.os.IBinder).
package com.tencent.tpns.mqttchannel.core.common.inf.callback;

import android.os.IBinder;

public interface MqttClientCallback extends IBinder {
}
