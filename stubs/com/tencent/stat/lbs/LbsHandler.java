// Stand-in for the Tencent MTA statistics SDK's LbsHandler, as the tree's own StatLbsClient uses it: runs
// the client's work on its own thread, by message: 0 clear, 1 register ({"user", "option"}), 2 request,
// 3 start and 4 stop location updates.
package com.tencent.stat.lbs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

public class LbsHandler extends Handler {
    private final StatLbsClient client;

    public LbsHandler(StatLbsClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                client.clearLocationInternal((StatLbsClearOption) msg.obj);
                break;
            case 1:
                JSONObject data = (JSONObject) msg.obj;
                Object option = data.opt("option");
                client.registerInternal((StatUser) data.opt("user"),
                        option instanceof StatLbsRegisterOption ? (StatLbsRegisterOption) option : null);
                break;
            case 2:
                client.requestLocationInternal((StatLbsRequestOption) msg.obj);
                break;
            case 3:
                client.startLocation();
                break;
            case 4:
                client.stopLocation();
                break;
            default:
                break;
        }
    }
}
