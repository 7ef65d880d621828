package iShare;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

// Client proxy for the iShareLogicServer service: each call encodes its request, invokes the
// remote server synchronously or asynchronously, and decodes the response.
public final class iShareLogicServerPrxHelper extends ServantProxy implements iShareLogicServerPrx {
    /**
     * Charset for strings in both the request and the response streams. Both sides must agree on
     * it, or non-ASCII text will be garbled.
     */
    protected String sServerEncoding = "utf-8";

    /**
     * Narrows the covariant return type so hash routing can be chained on the proxy, for example
     * prx.taf_hash(userId).checkUpdate(...).
     */
    public iShareLogicServerPrxHelper taf_hash(int e) {
        super.taf_hash(e);
        return this;
    }

    /**
     * A new empty map on every call, so a caller that adds context entries to one request never
     * carries them into later requests.
     */
    public Map __defaultContext() {
        return new HashMap<String, String>();
    }

    /**
     * Applies only to calls started after this point, because each call reads the field when it
     * builds its streams. It always returns 0.
     */
    public int setServerEncoding(String se) {
        this.sServerEncoding = se;
        return 0;
    }

    public int PkgErrorReport(pkg_error_report_req req, rspInfoHolder rsp) {
        return PkgErrorReport(req, rsp, __defaultContext());
    }

    /**
     * Synchronous call. Tag 0 of the reply holds the server's return code, which is returned as
     * is, and tag 2 replaces rsp.value. rsp must not be null, because its value is dereferenced.
     * The tags 1, 2 and 0 must match the server's interface definition.
     */
    public int PkgErrorReport(pkg_error_report_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // rsp acts as an in/out parameter. A non-null value is also sent as tag 2, and a null
        // value leaves tag 2 out of the request.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        // Receives the response context from taf_invoke. The code never reads it after the call.
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        // The operation name is matched by the server exactly, so the string must stay identical
        // to the server-side method name.
        byte[] _sBuffer = taf_invoke("PkgErrorReport", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        // Required field. If tag 0 is absent from the reply, decoding fails instead of defaulting
        // to 0.
        _ret = _is.read(0, 0, true);
        // The fresh instance tells the stream which struct type to decode at tag 2. It is then
        // replaced by the decoded result, which is why the cast is needed.
        rsp.value = new rspInfo();
        // Required as well. A reply without tag 2 fails here after the return code has already
        // been read, and rsp.value is left holding the empty instance.
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_PkgErrorReport(iShareLogicServerPrxCallback callback, pkg_error_report_req req) {
        async_PkgErrorReport(callback, req, __defaultContext());
    }

    /**
     * Asynchronous variant. Only the request goes out as tag 1, and no response holder is sent.
     * The callback receives the return code and decoded response, and this method returns before
     * the server replies.
     */
    public void async_PkgErrorReport(iShareLogicServerPrxCallback callback, pkg_error_report_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A fresh status map is passed for each call, so concurrent async calls on the same proxy
        // never share response context.
        taf_invokeAsync(callback, "PkgErrorReport", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int RegionErrorReport(region_error_report_req req, rspInfoHolder rsp) {
        return RegionErrorReport(req, rsp, __defaultContext());
    }

    /**
     * Same encoding as PkgErrorReport. Request at tag 1, optional prior response at tag 2, then
     * return code at tag 0 and rspInfo at tag 2 in the reply.
     */
    public int RegionErrorReport(region_error_report_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("RegionErrorReport", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_RegionErrorReport(iShareLogicServerPrxCallback callback, region_error_report_req req) {
        async_RegionErrorReport(callback, req, __defaultContext());
    }

    public void async_RegionErrorReport(iShareLogicServerPrxCallback callback, region_error_report_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "RegionErrorReport", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int UploadRealtimeError(UploadRealTimeErrorInfo info, rspInfoHolder rsp) {
        return UploadRealtimeError(info, rsp, __defaultContext());
    }

    /**
     * The request struct is UploadRealTimeErrorInfo, but the operation string below is spelled
     * "UploadRealtimeError". The string is what the server matches, so keep it as written.
     */
    public int UploadRealtimeError(UploadRealTimeErrorInfo info, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(info, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("UploadRealtimeError", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_UploadRealtimeError(iShareLogicServerPrxCallback callback, UploadRealTimeErrorInfo info) {
        async_UploadRealtimeError(callback, info, __defaultContext());
    }

    public void async_UploadRealtimeError(iShareLogicServerPrxCallback callback, UploadRealTimeErrorInfo info, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(info, 1);
        taf_invokeAsync(callback, "UploadRealtimeError", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int accpetPkg(accept_pkg_req req, accept_pkg_rspHolder rsp) {
        return accpetPkg(req, rsp, __defaultContext());
    }

    /**
     * The operation name "accpetPkg" is sent as written. Changing its spelling here without the
     * server would make every call fail to resolve on the server.
     */
    public int accpetPkg(accept_pkg_req req, accept_pkg_rspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("accpetPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        // The type placeholder differs from the rspInfo-based calls. The reply's tag 2 must decode
        // as accept_pkg_rsp.
        rsp.value = new accept_pkg_rsp();
        rsp.value = (accept_pkg_rsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_accpetPkg(iShareLogicServerPrxCallback callback, accept_pkg_req req) {
        async_accpetPkg(callback, req, __defaultContext());
    }

    public void async_accpetPkg(iShareLogicServerPrxCallback callback, accept_pkg_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "accpetPkg", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int accpetRegion(accept_region_req req, accept_region_rspHolder rsp) {
        return accpetRegion(req, rsp, __defaultContext());
    }

    /**
     * The operation name "accpetRegion" is sent as written. The reply's tag 2 decodes as
     * accept_region_rsp.
     */
    public int accpetRegion(accept_region_req req, accept_region_rspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("accpetRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new accept_region_rsp();
        rsp.value = (accept_region_rsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_accpetRegion(iShareLogicServerPrxCallback callback, accept_region_req req) {
        async_accpetRegion(callback, req, __defaultContext());
    }

    public void async_accpetRegion(iShareLogicServerPrxCallback callback, accept_region_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "accpetRegion", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int cameraInfoReport(camera_info_report_req req, rspInfoHolder rsp) {
        return cameraInfoReport(req, rsp, __defaultContext());
    }

    /**
     * Same wire layout as the other report calls: tag 1 request, tag 0 return code, tag 2 rspInfo.
     */
    public int cameraInfoReport(camera_info_report_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("cameraInfoReport", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_cameraInfoReport(iShareLogicServerPrxCallback callback, camera_info_report_req req) {
        async_cameraInfoReport(callback, req, __defaultContext());
    }

    public void async_cameraInfoReport(iShareLogicServerPrxCallback callback, camera_info_report_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "cameraInfoReport", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int cancelPkg(cancel_pkg_req req, rspInfoHolder rsp) {
        return cancelPkg(req, rsp, __defaultContext());
    }

    /**
     * The reply carries tag 0 and a required rspInfo at tag 2. A failing cancel is reported
     * through the returned code, not through an exception, unless a tag is missing.
     */
    public int cancelPkg(cancel_pkg_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("cancelPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_cancelPkg(iShareLogicServerPrxCallback callback, cancel_pkg_req req) {
        async_cancelPkg(callback, req, __defaultContext());
    }

    public void async_cancelPkg(iShareLogicServerPrxCallback callback, cancel_pkg_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "cancelPkg", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int cancelRegion(cancel_region_req req, rspInfoHolder rsp) {
        return cancelRegion(req, rsp, __defaultContext());
    }

    /**
     * Region counterpart of cancelPkg, with the same tags and response type.
     */
    public int cancelRegion(cancel_region_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("cancelRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_cancelRegion(iShareLogicServerPrxCallback callback, cancel_region_req req) {
        async_cancelRegion(callback, req, __defaultContext());
    }

    public void async_cancelRegion(iShareLogicServerPrxCallback callback, cancel_region_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "cancelRegion", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int checkUpdate(checkUpdate_req req, checkUpdate_rspHolder rsp) {
        return checkUpdate(req, rsp, __defaultContext());
    }

    /**
     * The reply's tag 2 must decode as checkUpdate_rsp. A non-null rsp.value supplied by the
     * caller is also sent to the server.
     */
    public int checkUpdate(checkUpdate_req req, checkUpdate_rspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("checkUpdate", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new checkUpdate_rsp();
        rsp.value = (checkUpdate_rsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_checkUpdate(iShareLogicServerPrxCallback callback, checkUpdate_req req) {
        async_checkUpdate(callback, req, __defaultContext());
    }

    public void async_checkUpdate(iShareLogicServerPrxCallback callback, checkUpdate_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "checkUpdate", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * The response holder type is spelled clearExpiredPkgssRsp with a double "s". It is used as it
     * stands, and the operation name string is "clearExpiredPkgs".
     */
    public int clearExpiredPkgs(clearExpiredPkgsReq req, clearExpiredPkgssRspHolder rsp) {
        return clearExpiredPkgs(req, rsp, __defaultContext());
    }

    /**
     * The return code and response come from the same reply buffer. A decoding failure on either
     * tag propagates as an exception, with no partial return.
     */
    public int clearExpiredPkgs(clearExpiredPkgsReq req, clearExpiredPkgssRspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("clearExpiredPkgs", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new clearExpiredPkgssRsp();
        rsp.value = (clearExpiredPkgssRsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_clearExpiredPkgs(iShareLogicServerPrxCallback callback, clearExpiredPkgsReq req) {
        async_clearExpiredPkgs(callback, req, __defaultContext());
    }

    public void async_clearExpiredPkgs(iShareLogicServerPrxCallback callback, clearExpiredPkgsReq req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "clearExpiredPkgs", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int clearExpiredRegions(clearExpiredRegionsReq req, clearExpiredRegionsRspHolder rsp) {
        return clearExpiredRegions(req, rsp, __defaultContext());
    }

    /**
     * Same layout as clearExpiredPkgs, with clearExpiredRegionsRsp decoded from tag 2.
     */
    public int clearExpiredRegions(clearExpiredRegionsReq req, clearExpiredRegionsRspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("clearExpiredRegions", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new clearExpiredRegionsRsp();
        rsp.value = (clearExpiredRegionsRsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_clearExpiredRegions(iShareLogicServerPrxCallback callback, clearExpiredRegionsReq req) {
        async_clearExpiredRegions(callback, req, __defaultContext());
    }

    public void async_clearExpiredRegions(iShareLogicServerPrxCallback callback, clearExpiredRegionsReq req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "clearExpiredRegions", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int clearExpiredTasks(clearExpiredTasksReq req, clearExpiredTasksRspHolder rsp) {
        return clearExpiredTasks(req, rsp, __defaultContext());
    }

    /**
     * Same layout as clearExpiredPkgs, with clearExpiredTasksRsp decoded from tag 2.
     */
    public int clearExpiredTasks(clearExpiredTasksReq req, clearExpiredTasksRspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("clearExpiredTasks", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new clearExpiredTasksRsp();
        rsp.value = (clearExpiredTasksRsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    public void async_clearExpiredTasks(iShareLogicServerPrxCallback callback, clearExpiredTasksReq req) {
        async_clearExpiredTasks(callback, req, __defaultContext());
    }

    public void async_clearExpiredTasks(iShareLogicServerPrxCallback callback, clearExpiredTasksReq req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "clearExpiredTasks", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    public int completePkg(complete_pkg_req req, rspInfoHolder rsp) {
        return completePkg(req, rsp, __defaultContext());
    }

    /**
     * The reply's tag 2 decodes as rspInfo, and rsp.value is always replaced on success, even when
     * the caller supplied a value.
     */
    public int completePkg(complete_pkg_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("completePkg", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Uses the default context. The call is forwarded to the three-argument form with a fresh
     * empty map.
     */
    public void async_completePkg(iShareLogicServerPrxCallback callback, complete_pkg_req req) {
        async_completePkg(callback, req, __defaultContext());
    }

}
