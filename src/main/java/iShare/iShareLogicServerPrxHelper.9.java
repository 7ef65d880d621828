package iShare;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

// Proxy for the logic server. Each call serializes a request, invokes the remote service,
// and, for synchronous calls, reads the response back into a holder.
public final class iShareLogicServerPrxHelper extends ServantProxy implements iShareLogicServerPrx {

    /**
     * Both the outgoing and incoming streams take this encoding, so strings are written and read
     * with the same charset; changing it affects every call made through this proxy.
     */
    protected String sServerEncoding = "utf-8";


    /**
     * This asynchronous overload uses the proxy's default context. The outcome is delivered
     * through the callback rather than through a holder.
     */
    public void async_userFeedback(iShareLogicServerPrxCallback cb,
                                   reqUserFeedBack req) {
        async_userFeedback(cb, req, __defaultContext());
    }

    public void async_userFeedback(iShareLogicServerPrxCallback cb,
                                   reqUserFeedBack req, Map __ctx) {
        // Asynchronous calls only ever write the request at tag 1. There is no holder to send as
        // tag 2, so the server sees only the request here.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // The empty map is a fresh, per-call status map passed alongside the context. The
        // operation name must match the server-side method name exactly for dispatch to work.
        taf_invokeAsync(cb, "userFeedback", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * This synchronous overload delegates with the proxy's default context. The holder must be
     * non-null, because its value field is read and then always overwritten.
     */
    public int userGetInfo(reqUser req, rsqUserInfoHolder rsp) {
        return userGetInfo(req, rsp, __defaultContext());
    }

    /**
     * Every synchronous method here follows the same order: write the request as tag 1, optionally
     * write the holder as tag 2, invoke, then read the return code from tag 0 and the body from
     * tag 2. Reordering the reads has no effect on the tags, but the tag numbers must stay in step
     * with the server.
     */
    public int userGetInfo(reqUser req, rsqUserInfoHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // The holder's current value, if any, goes out as tag 2 next to the request at tag 1. A
        // null value is simply left out, so callers may pass an empty holder.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        // This call blocks until the reply bytes arrive. Those bytes are then decoded with the
        // same encoding used to send the request.
        byte[] _resp = taf_invoke("userGetInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        // Tag 0 carries the integer return code and is read before the response body. The third
        // argument marks it as required, so a reply without tag 0 does not decode.
        _ret = _is.read(_ret, 0, true);
        // A fresh instance is always created here, so whatever the caller put in the holder is
        // replaced. It serves as the template that the stream fills from tag 2.
        rsp.value = new rsqUserInfo();
        // The read result is cast back to the concrete response type. Tag 2 must match the tag the
        // server writes the response under, and it is also marked required.
        rsp.value = (rsqUserInfo) _is.read(rsp.value, 2, true);
        // The return code is handed back as read from tag 0. The proxy does not act on its value;
        // deciding what a nonzero code means is left to the caller.
        return _ret;
    }

    public void async_userGetInfo(iShareLogicServerPrxCallback cb, reqUser req) {
        async_userGetInfo(cb, req, __defaultContext());
    }

    public void async_userGetInfo(iShareLogicServerPrxCallback cb, reqUser req,
                                  Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userGetMile(reqUser req, rsqUserMileHolder rsp) {
        return userGetMile(req, rsp, __defaultContext());
    }

    /**
     * The layout matches userGetInfo. Only the operation name and the response type differ.
     */
    public int userGetMile(reqUser req, rsqUserMileHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetMile", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // A new response object replaces any value the caller supplied. It is then filled from tag
        // 2 of the reply.
        rsp.value = new rsqUserMile();
        rsp.value = (rsqUserMile) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userGetMile(iShareLogicServerPrxCallback cb, reqUser req) {
        async_userGetMile(cb, req, __defaultContext());
    }

    public void async_userGetMile(iShareLogicServerPrxCallback cb, reqUser req,
                                  Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetMile", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userGetMsgCenter(reqUserMsg req, rsqUserMsgHolder rsp) {
        return userGetMsgCenter(req, rsp, __defaultContext());
    }

    /**
     * The request and response types differ from the others, but the tags are the same: 1 for the
     * request, 0 for the return code, and 2 for the response.
     */
    public int userGetMsgCenter(reqUserMsg req, rsqUserMsgHolder rsp,
                                Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetMsgCenter", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        rsp.value = new rsqUserMsg();
        rsp.value = (rsqUserMsg) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userGetMsgCenter(iShareLogicServerPrxCallback cb,
                                       reqUserMsg req) {
        async_userGetMsgCenter(cb, req, __defaultContext());
    }

    public void async_userGetMsgCenter(iShareLogicServerPrxCallback cb,
                                       reqUserMsg req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetMsgCenter", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userGetMsgCenterUpdate(getUpdates_Req req,
                                      getUpdates_RspHolder rsp) {
        return userGetMsgCenterUpdate(req, rsp, __defaultContext());
    }

    /**
     * Both the request and the holder use the getUpdates_ types. The wire layout is the same as in
     * the other synchronous calls.
     */
    public int userGetMsgCenterUpdate(getUpdates_Req req,
                                      getUpdates_RspHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetMsgCenterUpdate", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        rsp.value = new getUpdates_Rsp();
        rsp.value = (getUpdates_Rsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userGetMsgCenterUpdate(iShareLogicServerPrxCallback cb,
                                             getUpdates_Req req) {
        async_userGetMsgCenterUpdate(cb, req, __defaultContext());
    }

    public void async_userGetMsgCenterUpdate(iShareLogicServerPrxCallback cb,
                                             getUpdates_Req req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetMsgCenterUpdate", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userGetOrderInfo(reqUserGetOrderInfo req,
                                rspUserGetOrderInfoHolder rsp) {
        return userGetOrderInfo(req, rsp, __defaultContext());
    }

    /**
     * The holder's value is echoed at tag 2 when present. It is then always replaced by the
     * decoded reply.
     */
    public int userGetOrderInfo(reqUserGetOrderInfo req,
                                rspUserGetOrderInfoHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        rsp.value = new rspUserGetOrderInfo();
        rsp.value = (rspUserGetOrderInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userGetOrderInfo(iShareLogicServerPrxCallback cb,
                                       reqUserGetOrderInfo req) {
        async_userGetOrderInfo(cb, req, __defaultContext());
    }

    public void async_userGetOrderInfo(iShareLogicServerPrxCallback cb,
                                       reqUserGetOrderInfo req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userGetRegionOrderInfo(reqUserGetRegionOrderInfo req,
                                      rspUserGetRegionOrderInfoHolder rsp) {
        return userGetRegionOrderInfo(req, rsp, __defaultContext());
    }

    /**
     * The region variant follows the shared pattern. Only the types and the operation name change.
     */
    public int userGetRegionOrderInfo(reqUserGetRegionOrderInfo req,
                                      rspUserGetRegionOrderInfoHolder rsp,
                                      Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetRegionOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        rsp.value = new rspUserGetRegionOrderInfo();
        rsp.value = (rspUserGetRegionOrderInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userGetRegionOrderInfo(iShareLogicServerPrxCallback cb,
                                             reqUserGetRegionOrderInfo req) {
        async_userGetRegionOrderInfo(cb, req, __defaultContext());
    }

    public void async_userGetRegionOrderInfo(iShareLogicServerPrxCallback cb,
                                             reqUserGetRegionOrderInfo req,
                                             Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetRegionOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userGetRoadUpdateOrderInfo(reqUserGetRoadUpdateOrderInfo req,
                                          rspUserGetRoadUpdateOrderInfoHolder rsp) {
        return userGetRoadUpdateOrderInfo(req, rsp, __defaultContext());
    }

    /**
     * The response read is wrapped across two lines, but it still reads tag 2 as required.
     */
    public int userGetRoadUpdateOrderInfo(reqUserGetRoadUpdateOrderInfo req,
                                          rspUserGetRoadUpdateOrderInfoHolder rsp,
                                          Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetRoadUpdateOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        rsp.value = new rspUserGetRoadUpdateOrderInfo();
        rsp.value = (rspUserGetRoadUpdateOrderInfo) _is.read(rsp.value, 2,
                true);
        return _ret;
    }

    public void async_userGetRoadUpdateOrderInfo(
            iShareLogicServerPrxCallback cb, reqUserGetRoadUpdateOrderInfo req) {
        async_userGetRoadUpdateOrderInfo(cb, req, __defaultContext());
    }

    public void async_userGetRoadUpdateOrderInfo(
            iShareLogicServerPrxCallback cb, reqUserGetRoadUpdateOrderInfo req,
            Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetRoadUpdateOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userGetScore(reqUserScore req, rsqUserScoreHolder rsp) {
        return userGetScore(req, rsp, __defaultContext());
    }

    /**
     * Same pattern as the other calls: the return code comes from tag 0 and the body from tag 2.
     */
    public int userGetScore(reqUserScore req, rsqUserScoreHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetScore", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        rsp.value = new rsqUserScore();
        rsp.value = (rsqUserScore) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userGetScore(iShareLogicServerPrxCallback cb,
                                   reqUserScore req) {
        async_userGetScore(cb, req, __defaultContext());
    }

    public void async_userGetScore(iShareLogicServerPrxCallback cb,
                                   reqUserScore req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetScore", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userGetShareInfo(reqUserShare req, rspUserShareHolder rsp) {
        return userGetShareInfo(req, rsp, __defaultContext());
    }

    /**
     * The response type is rspUserShare. The holder value is written out only when it is non-null.
     */
    public int userGetShareInfo(reqUserShare req, rspUserShareHolder rsp,
                                Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetShareInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        rsp.value = new rspUserShare();
        rsp.value = (rspUserShare) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userGetShareInfo(iShareLogicServerPrxCallback cb,
                                       reqUserShare req) {
        async_userGetShareInfo(cb, req, __defaultContext());
    }

    public void async_userGetShareInfo(iShareLogicServerPrxCallback cb,
                                       reqUserShare req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetShareInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userGetWallet(reqUserWallet req, rsqUserWalletHolder rsp) {
        return userGetWallet(req, rsp, __defaultContext());
    }

    /**
     * Same pattern; the response type here is rsqUserWallet.
     */
    public int userGetWallet(reqUserWallet req, rsqUserWalletHolder rsp,
                             Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetWallet", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        rsp.value = new rsqUserWallet();
        rsp.value = (rsqUserWallet) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userGetWallet(iShareLogicServerPrxCallback cb,
                                    reqUserWallet req) {
        async_userGetWallet(cb, req, __defaultContext());
    }

    public void async_userGetWallet(iShareLogicServerPrxCallback cb,
                                    reqUserWallet req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetWallet", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userGetWithdraw(reqUserWithdrawInfo req,
                               rsqUserWithdrawInfoHolder rsp) {
        return userGetWithdraw(req, rsp, __defaultContext());
    }

    /**
     * Same pattern; the response type here is rsqUserWithdrawInfo.
     */
    public int userGetWithdraw(reqUserWithdrawInfo req,
                               rsqUserWithdrawInfoHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetWithdraw", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        rsp.value = new rsqUserWithdrawInfo();
        rsp.value = (rsqUserWithdrawInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userGetWithdraw(iShareLogicServerPrxCallback cb,
                                      reqUserWithdrawInfo req) {
        async_userGetWithdraw(cb, req, __defaultContext());
    }

    public void async_userGetWithdraw(iShareLogicServerPrxCallback cb,
                                      reqUserWithdrawInfo req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetWithdraw", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userLogin(reqUserLogin req, rspUserLoginHolder rsp) {
        return userLogin(req, rsp, __defaultContext());
    }

    /**
     * Same pattern. The holder value is echoed at tag 2 when present, then replaced by a fresh
     * rspUserLogin read from the reply.
     */
    public int userLogin(reqUserLogin req, rspUserLoginHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userLogin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        rsp.value = new rspUserLogin();
        rsp.value = (rspUserLogin) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userLogin(iShareLogicServerPrxCallback cb,
                                reqUserLogin req) {
        async_userLogin(cb, req, __defaultContext());
    }

    public void async_userLogin(iShareLogicServerPrxCallback cb,
                                reqUserLogin req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userLogin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    public int userWithdraw(reqUserWithdraw req, rspInfoHolder rsp) {
        return userWithdraw(req, rsp, __defaultContext());
    }

    /**
     * The response is the rspInfo type rather than a withdraw-specific one. Tags 0 and 2 are read
     * the same way as in the other calls.
     */
    public int userWithdraw(reqUserWithdraw req, rspInfoHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userWithdraw", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // A fresh rspInfo is created as the template for decoding tag 2.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_userWithdraw(iShareLogicServerPrxCallback cb,
                                   reqUserWithdraw req) {
        async_userWithdraw(cb, req, __defaultContext());
    }

    /**
     * Only the request is written, at tag 1. The callback receives the outcome.
     */
    public void async_userWithdraw(iShareLogicServerPrxCallback cb,
                                   reqUserWithdraw req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userWithdraw", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }
}
