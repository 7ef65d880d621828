/*
 * Defines a Volley request that sends a prebuilt byte body, decodes the reply into a UniPacket and
 * hands it to a listener. Cancelling drops that listener.
 */
package com.tencent.easyearn.poi.controller.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.qq.jce.wup.UniPacket;

/**
 * Jce请求基本类
 */
public class JceRequest extends Request {

    private Response.Listener<UniPacket> listener = null;
    private byte[] body;

    public JceRequest(int method, String url, byte[] body, Response.Listener<UniPacket> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    protected Response<UniPacket> parseNetworkResponse(NetworkResponse response) {
        UniPacket data = new UniPacket();
        // The encoding name is set before decode so that it is in place when the reply bytes are
        // read.
        data.setEncodeName("GBK");
        data.decode(response.data);
        // Cache metadata for Volley comes from the response's HTTP headers.
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }

    protected void deliverPacket(UniPacket response) {
        listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverPacket((UniPacket) response);
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public void cancel() {
        // Nulling the listener releases the caller's object after cancel. Volley does not deliver
        // responses for requests it has cancelled.
        super.cancel();
        this.listener = null;
    }
}
