/*
 * Turns calls on this proxy into remote invocations of a TAF servant and turns the replies back
 * into Java objects. A blocking call Jce-encodes its request struct at tag 1, adds the holder's
 * current value at tag 2 when there is one, and sends the bytes with taf_invoke under the
 * operation's string name. It then decodes a status at tag 0 and a new response struct at tag 2,
 * which goes into the caller's holder. An asynchronous variant encodes only the request and hands
 * it, with the caller's callback, to taf_invokeAsync, and decodes nothing itself. Overloads
 * without a context map get a new empty one from __defaultContext, and the only shared state is
 * sServerEncoding, which every call reads when it builds its streams.
 */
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
     * Character set given to every JceOutputStream and JceInputStream that this proxy builds, so
     * request strings are written and reply strings are read with the same encoding. It starts as
     * utf-8 and changes only through setServerEncoding.
     */
    protected String sServerEncoding = "utf-8";

    /**
     * Passes the value to the base proxy and returns this same helper rather than the base type,
     * so a caller can chain it straight into an operation, for example
     * prx.taf_hash(7).heartBeat(req, holder).
     */
    public iShareLogicServerPrxHelper taf_hash(int e) {
        super.taf_hash(e);
        return this;
    }

    /**
     * Builds a new empty map on every call instead of sharing one instance, so nothing placed in
     * one invocation's context is seen by another. Every overload that takes no context map goes
     * through here.
     */
    public Map __defaultContext() {
        return new HashMap<String, String>();
    }

    /**
     * Stores the name without checking it and always returns 0. Every stream built after this
     * point uses the new value, on the request side and the reply side alike.
     */
    public int setServerEncoding(String se) {
        this.sServerEncoding = se;
        return 0;
    }

    /**
     * Delegates with a new empty context. rsp must not be null, because the full form reads
     * rsp.value before sending.
     */
    public int PkgErrorReport(pkg_error_report_req req, rspInfoHolder rsp) {
        return PkgErrorReport(req, rsp, __defaultContext());
    }

    /**
     * Blocks until taf_invoke returns the reply bytes, then returns the status found at tag 0 and
     * leaves the decoded rspInfo in rsp.value. Example: with a new rspInfoHolder whose value is
     * null, only the request goes out at tag 1; afterwards the holder holds a new rspInfo and the
     * method returns whatever int the server put at tag 0.
     */
    public int PkgErrorReport(pkg_error_report_req req, rspInfoHolder rsp, Map _ex) {
        // The argument is the stream's starting buffer capacity; the buffer grows as the fields
        // are written.
        JceOutputStream _os = new JceOutputStream(0);
        // Set before the first write so that any string fields inside req are encoded with the
        // proxy's charset.
        _os.setServerEncoding(sServerEncoding);
        // Tag numbers, not field order, identify arguments in a Jce message, so the request must
        // go out at tag 1 for the server to find it.
        _os.write(req, 1);
        // A holder that still holds a struct from an earlier call sends that struct to the server
        // at tag 2 along with the request; a holder whose value is null adds nothing.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        // Each invocation gets its own status map for taf_invoke's fourth argument, so concurrent
        // calls never write into the same map.
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        // JceUtil.getJceBufArray copies out only the bytes written so far, not the whole backing
        // buffer; taf_invoke then waits for the reply and returns its payload bytes.
        byte[] _sBuffer = taf_invoke("PkgErrorReport", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        // The reply is decoded with the same charset as the request because the stream takes
        // sServerEncoding before any read.
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        // Reads the int status at tag 0. The first argument is only a default for an absent tag,
        // and the true flag turns an absent tag into a decode error instead.
        _ret = _is.read(0, 0, true);
        // A blank rspInfo is created first so that the read knows which struct type to decode at
        // tag 2. The decoded object then replaces it, and the object the caller had put in the
        // holder is not written to.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Convenience form that supplies a new empty context map.
     */
    public void async_PkgErrorReport(iShareLogicServerPrxCallback callback, pkg_error_report_req req) {
        async_PkgErrorReport(callback, req, __defaultContext());
    }

    /**
     * Does not wait for the reply or decode it. The callback is handed to taf_invokeAsync, and the
     * reply is delivered there. There is no holder in this form, so only tag 1 is written.
     */
    public void async_PkgErrorReport(iShareLogicServerPrxCallback callback, pkg_error_report_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // Each async call passes its own new status map, just as the blocking calls do.
        taf_invokeAsync(callback, "PkgErrorReport", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Convenience form with a new empty context; rsp must be non-null.
     */
    public int RegionErrorReport(region_error_report_req req, rspInfoHolder rsp) {
        return RegionErrorReport(req, rsp, __defaultContext());
    }

    /**
     * Same encode, invoke and decode sequence as PkgErrorReport, but it is sent under the name
     * RegionErrorReport with a region_error_report_req at tag 1. The reply shape is identical: an
     * int at tag 0 and an rspInfo at tag 2.
     */
    public int RegionErrorReport(region_error_report_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A holder value left over from a previous call is echoed to the server at tag 2; clear
        // rsp.value first if that is not wanted.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        // The server dispatches on this string, so it must match the server's operation name
        // exactly; renaming the Java method does not change it.
        byte[] _sBuffer = taf_invoke("RegionErrorReport", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        // A reply without tag 0 makes this read fail rather than return 0.
        _ret = _is.read(0, 0, true);
        // If the decode below throws, rsp.value has already been replaced by this blank rspInfo,
        // so the caller's earlier value is gone even though no result was decoded.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new empty context.
     */
    public void async_RegionErrorReport(iShareLogicServerPrxCallback callback, region_error_report_req req) {
        async_RegionErrorReport(callback, req, __defaultContext());
    }

    /**
     * Encodes the region_error_report_req and returns without blocking; any reply goes to the
     * callback.
     */
    public void async_RegionErrorReport(iShareLogicServerPrxCallback callback, region_error_report_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "RegionErrorReport", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new context; rsp must be non-null, because the full form dereferences it.
     */
    public int UploadRealtimeError(UploadRealTimeErrorInfo info, rspInfoHolder rsp) {
        return UploadRealtimeError(info, rsp, __defaultContext());
    }

    /**
     * Sends an UploadRealTimeErrorInfo instead of a *_req struct, but the wire layout matches the
     * other report calls: request at tag 1, optional holder value at tag 2, status at tag 0 and
     * rspInfo at tag 2 in the reply.
     */
    public int UploadRealtimeError(UploadRealTimeErrorInfo info, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(info, 1);
        // Skipped for a null holder value so that only the info struct is sent.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        // Sent as UploadRealtimeError; note that the case of this string differs from the request
        // type's name, and only this string reaches the server.
        byte[] _sBuffer = taf_invoke("UploadRealtimeError", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        // The status comes back as the method's return value, and the rspInfo holds the reply
        // body.
        _ret = _is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_UploadRealtimeError(iShareLogicServerPrxCallback callback, UploadRealTimeErrorInfo info) {
        async_UploadRealtimeError(callback, info, __defaultContext());
    }

    /**
     * Writes only the info struct at tag 1, since no holder takes part in an async call, and hands
     * the bytes to taf_invokeAsync with the callback.
     */
    public void async_UploadRealtimeError(iShareLogicServerPrxCallback callback, UploadRealTimeErrorInfo info, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(info, 1);
        taf_invokeAsync(callback, "UploadRealtimeError", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new context; the reply ends up in rsp as an accept_pkg_rsp.
     */
    public int accpetPkg(accept_pkg_req req, accept_pkg_rspHolder rsp) {
        return accpetPkg(req, rsp, __defaultContext());
    }

    /**
     * Unlike the report calls, this one decodes an accept_pkg_rsp at tag 2, so callers read the
     * outcome from rsp.value as that type; the int return is the status at tag 0.
     */
    public int accpetPkg(accept_pkg_req req, accept_pkg_rspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A non-null accept_pkg_rsp from an earlier call travels to the server at tag 2 together
        // with the accept_pkg_req.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        // The string sent here, accpetPkg, selects the server operation; it must stay exactly as
        // the server registers it.
        byte[] _sBuffer = taf_invoke("accpetPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        // A blank accept_pkg_rsp gives the stream the target type for tag 2; the returned object
        // replaces it in the holder.
        rsp.value = new accept_pkg_rsp();
        rsp.value = (accept_pkg_rsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new context map.
     */
    public void async_accpetPkg(iShareLogicServerPrxCallback callback, accept_pkg_req req) {
        async_accpetPkg(callback, req, __defaultContext());
    }

    /**
     * Fire-and-return variant: encodes the accept_pkg_req only and passes it to taf_invokeAsync
     * with the callback.
     */
    public void async_accpetPkg(iShareLogicServerPrxCallback callback, accept_pkg_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "accpetPkg", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new context; rsp must be non-null.
     */
    public int accpetRegion(accept_region_req req, accept_region_rspHolder rsp) {
        return accpetRegion(req, rsp, __defaultContext());
    }

    /**
     * Region counterpart of accpetPkg: an accept_region_req at tag 1, with an accept_region_rsp
     * decoded into the holder from tag 2 and the tag-0 int returned.
     */
    public int accpetRegion(accept_region_req req, accept_region_rspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // Reusing a holder sends its previous accept_region_rsp at tag 2.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        // The remote operation is chosen by the string accpetRegion, not by this method's name.
        byte[] _sBuffer = taf_invoke("accpetRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        // On a decode failure after this line, the holder keeps this blank accept_region_rsp
        // rather than the caller's old value.
        rsp.value = new accept_region_rsp();
        rsp.value = (accept_region_rsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_accpetRegion(iShareLogicServerPrxCallback callback, accept_region_req req) {
        async_accpetRegion(callback, req, __defaultContext());
    }

    /**
     * Encodes the accept_region_req at tag 1 and returns without waiting; the reply reaches the
     * callback.
     */
    public void async_accpetRegion(iShareLogicServerPrxCallback callback, accept_region_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "accpetRegion", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context; rsp must be non-null.
     */
    public int cameraInfoReport(camera_info_report_req req, rspInfoHolder rsp) {
        return cameraInfoReport(req, rsp, __defaultContext());
    }

    /**
     * Sends a camera_info_report_req under cameraInfoReport and decodes the usual pair: the status
     * int at tag 0, returned, and an rspInfo at tag 2, placed in rsp.
     */
    public int cameraInfoReport(camera_info_report_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A holder value from an earlier call is echoed at tag 2; a null value is simply skipped.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        // The request bytes are copied out of the stream buffer before sending, so the stream is
        // not touched again after this line.
        byte[] _sBuffer = taf_invoke("cameraInfoReport", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; context is a new empty map.
     */
    public void async_cameraInfoReport(iShareLogicServerPrxCallback callback, camera_info_report_req req) {
        async_cameraInfoReport(callback, req, __defaultContext());
    }

    /**
     * Encodes only the camera_info_report_req and leaves reply handling to the callback given to
     * taf_invokeAsync.
     */
    public void async_cameraInfoReport(iShareLogicServerPrxCallback callback, camera_info_report_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "cameraInfoReport", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int cancelPkg(cancel_pkg_req req, rspInfoHolder rsp) {
        return cancelPkg(req, rsp, __defaultContext());
    }

    /**
     * Sends a cancel_pkg_req under cancelPkg. The returned int is the status at tag 0, and rsp
     * receives the rspInfo decoded at tag 2.
     */
    public int cancelPkg(cancel_pkg_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // Tag 2 is filled only when the caller's holder already holds an rspInfo.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("cancelPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        // The holder is overwritten before decoding, so the caller's previous rspInfo object is
        // never modified by this call.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new context.
     */
    public void async_cancelPkg(iShareLogicServerPrxCallback callback, cancel_pkg_req req) {
        async_cancelPkg(callback, req, __defaultContext());
    }

    /**
     * Encodes the cancel_pkg_req and returns; nothing is decoded here.
     */
    public void async_cancelPkg(iShareLogicServerPrxCallback callback, cancel_pkg_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "cancelPkg", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int cancelRegion(cancel_region_req req, rspInfoHolder rsp) {
        return cancelRegion(req, rsp, __defaultContext());
    }

    /**
     * Region twin of cancelPkg: the same rspInfo reply, but a cancel_region_req goes out under the
     * name cancelRegion.
     */
    public int cancelRegion(cancel_region_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A leftover rspInfo in the holder is included at tag 2.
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

    /**
     * Async convenience form; passes a new empty context.
     */
    public void async_cancelRegion(iShareLogicServerPrxCallback callback, cancel_region_req req) {
        async_cancelRegion(callback, req, __defaultContext());
    }

    /**
     * Encodes the cancel_region_req at tag 1 for taf_invokeAsync; the callback receives the
     * outcome.
     */
    public void async_cancelRegion(iShareLogicServerPrxCallback callback, cancel_region_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "cancelRegion", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context; the reply comes back in rsp as a checkUpdate_rsp.
     */
    public int checkUpdate(checkUpdate_req req, checkUpdate_rspHolder rsp) {
        return checkUpdate(req, rsp, __defaultContext());
    }

    /**
     * Sends a checkUpdate_req under checkUpdate and decodes a checkUpdate_rsp at tag 2. This is a
     * separate operation from iShareCheckUpdate, which uses different request and reply types.
     */
    public int checkUpdate(checkUpdate_req req, checkUpdate_rspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A checkUpdate_rsp still in the holder is sent back at tag 2.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("checkUpdate", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        // The blank checkUpdate_rsp fixes the decode type; the decoded object then replaces it.
        rsp.value = new checkUpdate_rsp();
        rsp.value = (checkUpdate_rsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new context.
     */
    public void async_checkUpdate(iShareLogicServerPrxCallback callback, checkUpdate_req req) {
        async_checkUpdate(callback, req, __defaultContext());
    }

    /**
     * Encodes the checkUpdate_req only; the reply goes to the callback through taf_invokeAsync.
     */
    public void async_checkUpdate(iShareLogicServerPrxCallback callback, checkUpdate_req req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "checkUpdate", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new context; the holder type is clearExpiredPkgssRspHolder, with its name
     * used as it stands.
     */
    public int clearExpiredPkgs(clearExpiredPkgsReq req, clearExpiredPkgssRspHolder rsp) {
        return clearExpiredPkgs(req, rsp, __defaultContext());
    }

    /**
     * Sends a clearExpiredPkgsReq under clearExpiredPkgs and decodes a clearExpiredPkgssRsp into
     * the holder; the int at tag 0 is the return value.
     */
    public int clearExpiredPkgs(clearExpiredPkgsReq req, clearExpiredPkgssRspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // The holder's current clearExpiredPkgssRsp, when present, is sent at tag 2.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("clearExpiredPkgs", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        // The type created here must match what the server puts at tag 2, since the cast on the
        // next line would fail for any other decoded class.
        rsp.value = new clearExpiredPkgssRsp();
        rsp.value = (clearExpiredPkgssRsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_clearExpiredPkgs(iShareLogicServerPrxCallback callback, clearExpiredPkgsReq req) {
        async_clearExpiredPkgs(callback, req, __defaultContext());
    }

    /**
     * Encodes the clearExpiredPkgsReq and hands it to taf_invokeAsync without waiting.
     */
    public void async_clearExpiredPkgs(iShareLogicServerPrxCallback callback, clearExpiredPkgsReq req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "clearExpiredPkgs", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int clearExpiredRegions(clearExpiredRegionsReq req, clearExpiredRegionsRspHolder rsp) {
        return clearExpiredRegions(req, rsp, __defaultContext());
    }

    /**
     * Same pattern as clearExpiredPkgs for regions: a clearExpiredRegionsReq goes out, and a
     * clearExpiredRegionsRsp is decoded at tag 2 into rsp.
     */
    public int clearExpiredRegions(clearExpiredRegionsReq req, clearExpiredRegionsRspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A non-null clearExpiredRegionsRsp from earlier is echoed at tag 2.
        if (rsp.value != null) {
            _os.write(rsp.value, 2);
        }
        Map<String, String> _resp = new HashMap<String, String>();
        int _ret = 0;
        byte[] _sBuffer = taf_invoke("clearExpiredRegions", JceUtil.getJceBufArray(_os.getByteBuffer()), _ex, _resp);
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        _ret = _is.read(0, 0, true);
        // A blank instance is set into the holder before decoding, so a failed decode leaves that
        // blank object in place.
        rsp.value = new clearExpiredRegionsRsp();
        rsp.value = (clearExpiredRegionsRsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    public void async_clearExpiredRegions(iShareLogicServerPrxCallback callback, clearExpiredRegionsReq req) {
        async_clearExpiredRegions(callback, req, __defaultContext());
    }

    /**
     * Encodes the clearExpiredRegionsReq at tag 1; the callback handles the reply.
     */
    public void async_clearExpiredRegions(iShareLogicServerPrxCallback callback, clearExpiredRegionsReq req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "clearExpiredRegions", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int clearExpiredTasks(clearExpiredTasksReq req, clearExpiredTasksRspHolder rsp) {
        return clearExpiredTasks(req, rsp, __defaultContext());
    }

    /**
     * Task variant of the clear-expired calls: sends a clearExpiredTasksReq under
     * clearExpiredTasks and fills rsp with a clearExpiredTasksRsp from tag 2.
     */
    public int clearExpiredTasks(clearExpiredTasksReq req, clearExpiredTasksRspHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // Reusing the holder sends its previous clearExpiredTasksRsp at tag 2.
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

    /**
     * Async convenience form with a new context.
     */
    public void async_clearExpiredTasks(iShareLogicServerPrxCallback callback, clearExpiredTasksReq req) {
        async_clearExpiredTasks(callback, req, __defaultContext());
    }

    /**
     * Encodes the clearExpiredTasksReq and returns once taf_invokeAsync has taken it.
     */
    public void async_clearExpiredTasks(iShareLogicServerPrxCallback callback, clearExpiredTasksReq req, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "clearExpiredTasks", JceUtil.getJceBufArray(_os
                .getByteBuffer()), _ex, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int completePkg(complete_pkg_req req, rspInfoHolder rsp) {
        return completePkg(req, rsp, __defaultContext());
    }

    /**
     * Sends a complete_pkg_req under completePkg. The return is the tag-0 status, and rsp receives
     * the rspInfo from tag 2.
     */
    public int completePkg(complete_pkg_req req, rspInfoHolder rsp, Map _ex) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // When the holder already holds an rspInfo, it is sent at tag 2.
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
     * Async convenience form; a new empty context is supplied.
     */
    public void async_completePkg(iShareLogicServerPrxCallback callback, complete_pkg_req req) {
        async_completePkg(callback, req, __defaultContext());
    }

	/**
	 * Encodes the complete_pkg_req only; __ctx is passed through to taf_invokeAsync unchanged, and
	 * the callback gets the reply.
	 */
	@Override
	public void async_completePkg(iShareLogicServerPrxCallback __cb, complete_pkg_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "completePkg", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context; rsp must be non-null.
	 */
	@Override
	public int completeRegion(complete_region_req req, rspInfoHolder rsp)
	{
		return completeRegion(req, rsp, __defaultContext());
	}

	/**
	 * Sends a complete_region_req under completeRegion and decodes the status and an rspInfo, just
	 * like completePkg, differing only in request type and operation name.
	 */
	@Override
	public int completeRegion(complete_region_req req, rspInfoHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A previous rspInfo left in the holder travels at tag 2.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}

		// The status map is built inline here rather than held in a local, which has the same
		// effect: a new map per call.
		byte[] _returns = taf_invoke("completeRegion", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		int __ret;
		// The (int) cast has no effect, since the read already yields an int; the value is the
		// tag-0 status.
		__ret = (int) _is.read(0, 0, true);
		// The blank rspInfo sets the decode type, and the result replaces it in the holder.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form with a new empty context.
	 */
	@Override
	public void async_completeRegion(iShareLogicServerPrxCallback __cb, complete_region_req req) {
		async_completeRegion(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the complete_region_req and passes it to taf_invokeAsync with the callback and the
	 * caller's context.
	 */
	@Override
	public void async_completeRegion(iShareLogicServerPrxCallback __cb, complete_region_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "completeRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context.
	 */
	@Override
	public int finishUploadPkg(finish_upload_pkg_req req, rspInfoHolder rsp)
	{
		return finishUploadPkg(req, rsp,__defaultContext());
	}

	/**
	 * Sends a finish_upload_pkg_req under finishUploadPkg, returns the status from tag 0 and
	 * places the rspInfo from tag 2 into rsp.
	 */
	@Override
	public int finishUploadPkg(finish_upload_pkg_req req, rspInfoHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A holder value from a prior call is echoed at tag 2.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		// taf_invoke waits for the reply; the returned bytes are the whole payload that is decoded
		// below.
		byte[] _returns = taf_invoke("finishUploadPkg", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// If the read below throws, the holder keeps this blank rspInfo.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form; passes a new context.
	 */
	@Override
	public void async_finishUploadPkg(iShareLogicServerPrxCallback __cb, finish_upload_pkg_req req) {
		async_finishUploadPkg(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the finish_upload_pkg_req at tag 1 and returns without decoding a reply.
	 */
	@Override
	public void async_finishUploadPkg(iShareLogicServerPrxCallback __cb, finish_upload_pkg_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "finishUploadPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context.
	 */
	@Override
	public int finishUploadRegion(finish_upload_region_req req, rspInfoHolder rsp)
	{
		return	finishUploadRegion(req, rsp,__defaultContext());
	}

	/**
	 * Region counterpart of finishUploadPkg: a finish_upload_region_req goes out under
	 * finishUploadRegion, and the same status-plus-rspInfo reply is decoded.
	 */
	@Override
	public int finishUploadRegion(finish_upload_region_req req, rspInfoHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// Only a non-null holder value is written at tag 2.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("finishUploadRegion", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// The rspInfo created here only fixes the decode type; the decoded instance replaces it.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form with a new context.
	 */
	@Override
	public void async_finishUploadRegion(iShareLogicServerPrxCallback __cb, finish_upload_region_req req) {
		async_finishUploadRegion(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the finish_upload_region_req and leaves reply handling to the callback.
	 */
	@Override
	public void async_finishUploadRegion(iShareLogicServerPrxCallback __cb, finish_upload_region_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "finishUploadRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context; the reply arrives in rsp as an ActiveInfoResponse.
	 */
	@Override
	public int getActiveInfo(ActiveInfoRequest req, ActiveInfoResponseHolder rsp) 
	{
		return getActiveInfo(req, rsp, __defaultContext());
	}

	/**
	 * Sends an ActiveInfoRequest under getActiveInfo and decodes an ActiveInfoResponse at tag 2,
	 * returning the int at tag 0. getActiveRecord takes the same request type but returns a
	 * boolean.
	 */
	@Override
	public int getActiveInfo(ActiveInfoRequest req, ActiveInfoResponseHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// An ActiveInfoResponse still in the holder is sent back at tag 2.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getActiveInfo", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// Creating the blank response before the read is what tells the stream which struct to
		// build at tag 2.
		rsp.value = new ActiveInfoResponse();
		rsp.value = (ActiveInfoResponse) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form with a new empty context.
	 */
	@Override
	public void async_getActiveInfo(iShareLogicServerPrxCallback __cb, ActiveInfoRequest req) {
		async_getActiveInfo(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the ActiveInfoRequest only; the callback passed to taf_invokeAsync receives the
	 * reply.
	 */
	@Override
	public void async_getActiveInfo(iShareLogicServerPrxCallback __cb, ActiveInfoRequest req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getActiveInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context; the parameter here is named resp rather than rsp.
	 */
	@Override
	public boolean getActiveRecord(ActiveInfoRequest req, ActiveRecordResponseHolder resp)
	{
		return	getActiveRecord(req, resp,__defaultContext());
	}

	/**
	 * The one blocking call in this proxy whose return is a boolean: the tag-0 field is read as a
	 * boolean, while the ActiveRecordResponse from tag 2 goes into resp as usual.
	 */
	@Override
	public boolean getActiveRecord(ActiveInfoRequest req, ActiveRecordResponseHolder resp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A previous ActiveRecordResponse in the holder is echoed at tag 2.
		if (resp.value != null) {
			_os.write(resp.value, 2);
		}
		byte[] _returns = taf_invoke("getActiveRecord", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		boolean __ret;
		// Reads tag 0 as a boolean; false is only the default for an absent tag, which the true
		// flag makes an error instead.
		__ret = (boolean) _is.read(false, 0, true);
		// If decoding tag 2 fails after this point, resp keeps this blank ActiveRecordResponse.
		resp.value = new ActiveRecordResponse();
		resp.value = (ActiveRecordResponse) _is.read(resp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form with a new empty context.
	 */
	@Override
	public void async_getActiveRecord(iShareLogicServerPrxCallback __cb, ActiveInfoRequest req) {
		async_getActiveRecord(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the ActiveInfoRequest under getActiveRecord; the boolean result and body reach the
	 * callback, not this method.
	 */
	@Override
	public void async_getActiveRecord(iShareLogicServerPrxCallback __cb, ActiveInfoRequest req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getActiveRecord", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context.
	 */
	@Override
	public int getAllStateNum(getAllStateNumReq req, getAllStateNumRspHolder rsp)
	{
		return	getAllStateNum(req, rsp,__defaultContext());
	}

	/**
	 * Sends a getAllStateNumReq under getAllStateNum and decodes a getAllStateNumRsp at tag 2 into
	 * rsp; the int at tag 0 is returned.
	 */
	@Override
	public int getAllStateNum(getAllStateNumReq req, getAllStateNumRspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A getAllStateNumRsp left in the holder is echoed at tag 2.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getAllStateNum", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// Blank instance first, decoded instance second; the caller's old object is not modified.
		rsp.value = new getAllStateNumRsp();
		rsp.value = (getAllStateNumRsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form; passes a new context.
	 */
	@Override
	public void async_getAllStateNum(iShareLogicServerPrxCallback __cb, getAllStateNumReq req) {
		async_getAllStateNum(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the getAllStateNumReq at tag 1 and returns once taf_invokeAsync has accepted it.
	 */
	@Override
	public void async_getAllStateNum(iShareLogicServerPrxCallback __cb, getAllStateNumReq req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getAllStateNum", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context.
	 */
	@Override
	public int getExpiringTaskNum(GetExpiringTaskNumReq req, GetExpiringTaskNumRspHolder rsp)
	{
		return	getExpiringTaskNum(req, rsp,__defaultContext());
	}

	/**
	 * Sends a GetExpiringTaskNumReq under getExpiringTaskNum and fills rsp with the
	 * GetExpiringTaskNumRsp from tag 2.
	 */
	@Override
	public int getExpiringTaskNum(GetExpiringTaskNumReq req, GetExpiringTaskNumRspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// The holder's existing GetExpiringTaskNumRsp, if any, goes out at tag 2.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getExpiringTaskNum", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// The type here must match the cast below; any other class decoded at tag 2 would fail the
		// cast.
		rsp.value = new GetExpiringTaskNumRsp();
		rsp.value = (GetExpiringTaskNumRsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form with a new context.
	 */
	@Override
	public void async_getExpiringTaskNum(iShareLogicServerPrxCallback __cb, GetExpiringTaskNumReq req) {
		async_getExpiringTaskNum(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the GetExpiringTaskNumReq only; the callback gets the reply.
	 */
	@Override
	public void async_getExpiringTaskNum(iShareLogicServerPrxCallback __cb, GetExpiringTaskNumReq req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getExpiringTaskNum", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context.
	 */
	@Override
	public int getForcedReleaseTaskNum(getForcedReleaseTaskNumReq req, getForcedReleaseTaskNumRspHolder rsp)
	{
		return	getForcedReleaseTaskNum(req, rsp,__defaultContext());
	}

	/**
	 * Sends a getForcedReleaseTaskNumReq under getForcedReleaseTaskNum, returns the tag-0 int and
	 * leaves a getForcedReleaseTaskNumRsp in rsp.
	 */
	@Override
	public int getForcedReleaseTaskNum(getForcedReleaseTaskNumReq req, getForcedReleaseTaskNumRspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A non-null holder value from an earlier call is written at tag 2.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getForcedReleaseTaskNum", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// A decode failure after this line leaves this blank getForcedReleaseTaskNumRsp in the
		// holder.
		rsp.value = new getForcedReleaseTaskNumRsp();
		rsp.value = (getForcedReleaseTaskNumRsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form; a new empty context is used.
	 */
	@Override
	public void async_getForcedReleaseTaskNum(iShareLogicServerPrxCallback __cb, getForcedReleaseTaskNumReq req) {
		async_getForcedReleaseTaskNum(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the getForcedReleaseTaskNumReq and returns without waiting for the reply.
	 */
	@Override
	public void async_getForcedReleaseTaskNum(iShareLogicServerPrxCallback __cb, getForcedReleaseTaskNumReq req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getForcedReleaseTaskNum", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context; the holder parameter is named res here.
	 */
	@Override
	public int getIndoorToken(reqIndoorToken req, resIndoorTokenHolder res)
	{
		return	getIndoorToken(req, res,__defaultContext());
	}

	/**
	 * Sends a reqIndoorToken under getIndoorToken and decodes a resIndoorToken at tag 2 into res;
	 * getToken is a separate operation with its own types.
	 */
	@Override
	public int getIndoorToken(reqIndoorToken req, resIndoorTokenHolder res, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A resIndoorToken still in the holder is echoed at tag 2.
		if (res.value != null) {
			_os.write(res.value, 2);
		}
		byte[] _returns = taf_invoke("getIndoorToken", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// The blank resIndoorToken fixes the decode type; the decoded object replaces it.
		res.value = new resIndoorToken();
		res.value = (resIndoorToken) _is.read(res.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form with a new context.
	 */
	@Override
	public void async_getIndoorToken(iShareLogicServerPrxCallback __cb, reqIndoorToken req) {
		async_getIndoorToken(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the reqIndoorToken at tag 1; the reply is left to the callback.
	 */
	@Override
	public void async_getIndoorToken(iShareLogicServerPrxCallback __cb, reqIndoorToken req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getIndoorToken", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context.
	 */
	@Override
	public int getMapPkg(getPkgByMap_req req, getPkgByMap_rspHolder rsp)
	{
		return	getMapPkg(req, rsp,__defaultContext());
	}

	/**
	 * Sends a getPkgByMap_req under getMapPkg; note that the operation string is getMapPkg while
	 * the struct names say getPkgByMap. The reply is a getPkgByMap_rsp at tag 2.
	 */
	@Override
	public int getMapPkg(getPkgByMap_req req, getPkgByMap_rspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// Reusing a holder sends its previous getPkgByMap_rsp at tag 2.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getMapPkg", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// Created blank so that the stream knows the target type; replaced by the decoded
		// instance.
		rsp.value = new getPkgByMap_rsp();
		rsp.value = (getPkgByMap_rsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form with a new empty context.
	 */
	@Override
	public void async_getMapPkg(iShareLogicServerPrxCallback __cb, getPkgByMap_req req) {
		async_getMapPkg(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the getPkgByMap_req and hands it to taf_invokeAsync.
	 */
	@Override
	public void async_getMapPkg(iShareLogicServerPrxCallback __cb, getPkgByMap_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getMapPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context.
	 */
	@Override
	public int getMapRegion(getMapRegion_req req, getMapRegions_rspHolder rsp)
	{
		return	getMapRegion(req, rsp,__defaultContext());
	}

	/**
	 * Sends a getMapRegion_req under getMapRegion and decodes a getMapRegions_rsp at tag 2;
	 * getMapRegionNew uses different, incompatible types.
	 */
	@Override
	public int getMapRegion(getMapRegion_req req, getMapRegions_rspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A getMapRegions_rsp from an earlier call is echoed at tag 2 when present.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getMapRegion", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// If the decode below throws, the holder is left with this blank getMapRegions_rsp.
		rsp.value = new getMapRegions_rsp();
		rsp.value = (getMapRegions_rsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form; passes a new context.
	 */
	@Override
	public void async_getMapRegion(iShareLogicServerPrxCallback __cb, getMapRegion_req req) {
		async_getMapRegion(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the getMapRegion_req only; the callback receives the reply.
	 */
	@Override
	public void async_getMapRegion(iShareLogicServerPrxCallback __cb, getMapRegion_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getMapRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * Delegates with a new empty context.
	 */
	@Override
	public int getMapRegionNew(getMapRegion_req_new req, getMapRegions_rsp_newHolder rsp)
	{
		return	getMapRegionNew(req, rsp,__defaultContext());
	}

	/**
	 * Sends a getMapRegion_req_new under getMapRegionNew and fills rsp with a
	 * getMapRegions_rsp_new. getRegionList3 uses exactly these request and reply types, so only
	 * the operation string tells the two calls apart.
	 */
	@Override
	public int getMapRegionNew(getMapRegion_req_new req, getMapRegions_rsp_newHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A previous getMapRegions_rsp_new in the holder is sent at tag 2.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getMapRegionNew", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// Blank instance for the decode type; the decoded one replaces it.
		rsp.value = new getMapRegions_rsp_new();
		rsp.value = (getMapRegions_rsp_new) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form with a new empty context.
	 */
	@Override
	public void async_getMapRegionNew(iShareLogicServerPrxCallback __cb, getMapRegion_req_new req) {
		async_getMapRegionNew(__cb, req, __defaultContext());
	}

	/**
	 * Encodes the getMapRegion_req_new at tag 1 and returns without decoding.
	 */
	@Override
	public void async_getMapRegionNew(iShareLogicServerPrxCallback __cb, getMapRegion_req_new req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getMapRegionNew", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	/**
	 * 查询处于每个状态的区域个数
	 */
	@Override
	public int getOnlyRegionNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp)
	{
		// Delegates with a new empty context map.
		return	getOnlyRegionNumByState(req, rsp,__defaultContext());
	}

	/**
	 * Sends a getTaskNumByStateReq under getOnlyRegionNumByState. getOnlyRoadNumByState and
	 * getOnlyUpdateNumByState share these exact request and reply types, so the operation string
	 * alone selects which count the server computes.
	 */
	@Override
	public int getOnlyRegionNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A getTaskNumByStateRsp from an earlier call, possibly from one of the sibling count
		// calls, is echoed at tag 2 if the holder is reused.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getOnlyRegionNumByState", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		// The returned int is the tag-0 status; the counts themselves arrive in rsp.value.
		__ret = (int) _is.read(0, 0, true);
		// If decoding tag 2 fails, the holder keeps this blank getTaskNumByStateRsp.
		rsp.value = new getTaskNumByStateRsp();
		rsp.value = (getTaskNumByStateRsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Async convenience form with a new empty context.
	 */
	@Override
	public void async_getOnlyRegionNumByState(iShareLogicServerPrxCallback __cb, getTaskNumByStateReq req) {
		async_getOnlyRegionNumByState(__cb, req, __defaultContext());
	}

    /**
     * Encodes the getTaskNumByStateReq under getOnlyRegionNumByState; the reply goes to the
     * callback.
     */
    public void async_getOnlyRegionNumByState(iShareLogicServerPrxCallback callback,getTaskNumByStateReq req, Map __ctx) {

        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A raw HashMap is passed here; it behaves like the typed maps used elsewhere, as a new
        // empty map per call.
        taf_invokeAsync(callback,"getOnlyRegionNumByState",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }

	/**@return result
	 *@param req
	 *@param rsp_holder
	 */
    public int getOnlyRoadNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp_holder ) {
        // Supplies a new empty context and delegates.
        return getOnlyRoadNumByState(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getOnlyRoadNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp_holder,Map __ctx) {
        // Same request and reply types as getOnlyRegionNumByState, sent under
        // getOnlyRoadNumByState instead; the tag layout is the same.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // When reusing a holder across the sibling count calls, its previous getTaskNumByStateRsp
        // is sent at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getOnlyRoadNumByState",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        // The Integer cast boxes the int returned by read and is unboxed again on assignment, so
        // the value is the plain tag-0 status.
        int _ret = (Integer)_is.read(0, 0, true);
        // If decoding fails after this line, rsp_holder is left with this blank instance.
        rsp_holder.value = new getTaskNumByStateRsp();
			rsp_holder.value = (getTaskNumByStateRsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_getOnlyRoadNumByState(iShareLogicServerPrxCallback callback,getTaskNumByStateReq req) {
        async_getOnlyRoadNumByState(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getOnlyRoadNumByState(iShareLogicServerPrxCallback callback,getTaskNumByStateReq req, Map __ctx) {

        // Encodes the getTaskNumByStateReq for getOnlyRoadNumByState and returns without waiting.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // The fourth argument is a new raw map, created per call as in the other async methods.
        taf_invokeAsync(callback,"getOnlyRoadNumByState",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getOnlyUpdateNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getOnlyUpdateNumByState(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getOnlyUpdateNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp_holder,Map __ctx) {
        // Third of the count calls on getTaskNumByStateReq, sent as getOnlyUpdateNumByState; the
        // reply layout matches the other two.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A reused holder's getTaskNumByStateRsp goes out at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getOnlyUpdateNumByState",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        // Boxing through Integer does not change the tag-0 value that is returned.
        int _ret = (Integer)_is.read(0, 0, true);
        // Blank first so that the read has a target type; a failed read leaves this blank instance
        // in the holder.
        rsp_holder.value = new getTaskNumByStateRsp();
			rsp_holder.value = (getTaskNumByStateRsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form; a new context is supplied.
     */
    public void async_getOnlyUpdateNumByState(iShareLogicServerPrxCallback callback,getTaskNumByStateReq req) {
        async_getOnlyUpdateNumByState(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getOnlyUpdateNumByState(iShareLogicServerPrxCallback callback,getTaskNumByStateReq req, Map __ctx) {

        // Encodes the getTaskNumByStateReq at tag 1; the result reaches the callback.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getOnlyUpdateNumByState",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getPkgDetail(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getPkgDetail(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgDetail(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder,Map __ctx) {
        // Sends a getPkgDetail_req under getPkgDetail. getPkgDetailOnly, getPkgNonTaskDetail and
        // getPkgTaskDetail use the same request and reply types, so the operation string decides
        // which server operation answers.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // Reusing one holder across these detail calls sends the last getPkgDetail_rsp at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getPkgDetail",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        // The tag-0 status is returned; the details are read from rsp_holder.value.
        int _ret = (Integer)_is.read(0, 0, true);
        // The blank getPkgDetail_rsp sets the decode type and is replaced by the decoded instance.
        rsp_holder.value = new getPkgDetail_rsp();
			rsp_holder.value = (getPkgDetail_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_getPkgDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req) {
        async_getPkgDetail(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req, Map __ctx) {

        // Encodes the getPkgDetail_req under getPkgDetail and returns without decoding.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getPkgDetail",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getPkgDetailOnly(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getPkgDetailOnly(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgDetailOnly(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder,Map __ctx) {
        // Same types as getPkgDetail, sent under getPkgDetailOnly; callers read the reply the same
        // way from rsp_holder.value.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // An earlier getPkgDetail_rsp in the holder is echoed at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getPkgDetailOnly",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        // Integer boxing leaves the tag-0 status unchanged.
        int _ret = (Integer)_is.read(0, 0, true);
        // A decode failure leaves this blank getPkgDetail_rsp in the holder.
        rsp_holder.value = new getPkgDetail_rsp();
			rsp_holder.value = (getPkgDetail_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form; a new context map is passed.
     */
    public void async_getPkgDetailOnly(iShareLogicServerPrxCallback callback,getPkgDetail_req req) {
        async_getPkgDetailOnly(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgDetailOnly(iShareLogicServerPrxCallback callback,getPkgDetail_req req, Map __ctx) {

        // Encodes the getPkgDetail_req for getPkgDetailOnly; the callback handles the reply.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getPkgDetailOnly",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getPkgEdge(getPkgEdge_req req, getPkgEdge_rspHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getPkgEdge(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgEdge(getPkgEdge_req req, getPkgEdge_rspHolder rsp_holder,Map __ctx) {
        // Sends a getPkgEdge_req under getPkgEdge and decodes a getPkgEdge_rsp at tag 2 into
        // rsp_holder; the int at tag 0 is returned.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A previous getPkgEdge_rsp in the holder is sent back at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getPkgEdge",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        // Blank instance as decode target; the caller's previous object is left untouched.
        rsp_holder.value = new getPkgEdge_rsp();
			rsp_holder.value = (getPkgEdge_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_getPkgEdge(iShareLogicServerPrxCallback callback,getPkgEdge_req req) {
        async_getPkgEdge(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgEdge(iShareLogicServerPrxCallback callback,getPkgEdge_req req, Map __ctx) {

        // Encodes the getPkgEdge_req and returns once taf_invokeAsync has it.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getPkgEdge",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getPkgList(getPkgList_req req, getPkgList_rspHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getPkgList(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgList(getPkgList_req req, getPkgList_rspHolder rsp_holder,Map __ctx) {
        // Sends a getPkgList_req under getPkgList and fills rsp_holder with the getPkgList_rsp
        // from tag 2.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A getPkgList_rsp kept in the holder from an earlier call is echoed at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getPkgList",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        // If the read below throws, the holder keeps this blank getPkgList_rsp.
        rsp_holder.value = new getPkgList_rsp();
			rsp_holder.value = (getPkgList_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form; passes a new empty context.
     */
    public void async_getPkgList(iShareLogicServerPrxCallback callback,getPkgList_req req) {
        async_getPkgList(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgList(iShareLogicServerPrxCallback callback,getPkgList_req req, Map __ctx) {

        // Encodes the getPkgList_req only; any reply is delivered to the callback.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getPkgList",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getPkgNonTaskDetail(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getPkgNonTaskDetail(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgNonTaskDetail(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder,Map __ctx) {
        // Shares getPkgDetail's request and reply types and is sent as getPkgNonTaskDetail; the
        // tag layout is identical.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A reused holder's getPkgDetail_rsp is included at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getPkgNonTaskDetail",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        // The blank getPkgDetail_rsp fixes the decode type; the decoded instance replaces it.
        rsp_holder.value = new getPkgDetail_rsp();
			rsp_holder.value = (getPkgDetail_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form with a new context.
     */
    public void async_getPkgNonTaskDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req) {
        async_getPkgNonTaskDetail(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgNonTaskDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req, Map __ctx) {

        // Encodes the getPkgDetail_req under getPkgNonTaskDetail for taf_invokeAsync.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getPkgNonTaskDetail",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getPkgTaskDetail(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getPkgTaskDetail(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgTaskDetail(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder,Map __ctx) {
        // Fourth call on the getPkgDetail types, sent as getPkgTaskDetail; only this string
        // differs from the other detail calls.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // The holder's current getPkgDetail_rsp, if any, goes out at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getPkgTaskDetail",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        // A failed decode leaves this blank instance in the holder.
        rsp_holder.value = new getPkgDetail_rsp();
			rsp_holder.value = (getPkgDetail_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form; a new empty context is used.
     */
    public void async_getPkgTaskDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req) {
        async_getPkgTaskDetail(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgTaskDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req, Map __ctx) {

        // Encodes the getPkgDetail_req for getPkgTaskDetail and returns without waiting.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getPkgTaskDetail",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getPkgsByState(get_pkg_by_state_req req, get_pkgs_by_state_rspHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getPkgsByState(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgsByState(get_pkg_by_state_req req, get_pkgs_by_state_rspHolder rsp_holder,Map __ctx) {
        // Sends a get_pkg_by_state_req under getPkgsByState and decodes a get_pkgs_by_state_rsp at
        // tag 2; note the plural in the reply type and the operation string.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // An earlier get_pkgs_by_state_rsp in the holder is echoed at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getPkgsByState",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        // The blank reply instance sets the decode type; the decoded one replaces it.
        rsp_holder.value = new get_pkgs_by_state_rsp();
			rsp_holder.value = (get_pkgs_by_state_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form with a new context.
     */
    public void async_getPkgsByState(iShareLogicServerPrxCallback callback,get_pkg_by_state_req req) {
        async_getPkgsByState(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgsByState(iShareLogicServerPrxCallback callback,get_pkg_by_state_req req, Map __ctx) {

        // Encodes the get_pkg_by_state_req only; the callback receives the outcome.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getPkgsByState",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getRegionByState(get_region_by_state_req req, get_regions_by_state_rspHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getRegionByState(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getRegionByState(get_region_by_state_req req, get_regions_by_state_rspHolder rsp_holder,Map __ctx) {
        // Sends a get_region_by_state_req under getRegionByState and fills rsp_holder with a
        // get_regions_by_state_rsp; the tag-0 int is returned.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A reused holder sends its previous get_regions_by_state_rsp at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getRegionByState",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        // If decoding fails, the holder keeps this blank get_regions_by_state_rsp.
        rsp_holder.value = new get_regions_by_state_rsp();
			rsp_holder.value = (get_regions_by_state_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form; passes a new empty context.
     */
    public void async_getRegionByState(iShareLogicServerPrxCallback callback,get_region_by_state_req req) {
        async_getRegionByState(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getRegionByState(iShareLogicServerPrxCallback callback,get_region_by_state_req req, Map __ctx) {

        // Encodes the get_region_by_state_req and hands it to taf_invokeAsync.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getRegionByState",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getRegionGroupInfo(GetRegionGroupInfoReq req, GetRegionGroupInfoListRspHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getRegionGroupInfo(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getRegionGroupInfo(GetRegionGroupInfoReq req, GetRegionGroupInfoListRspHolder rsp_holder,Map __ctx) {
        // Sends a GetRegionGroupInfoReq under getRegionGroupInfo and decodes a
        // GetRegionGroupInfoListRsp at tag 2 into the holder.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A GetRegionGroupInfoListRsp left from an earlier call is echoed at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getRegionGroupInfo",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        // The blank instance is the decode target; the caller's old object is not written to.
        rsp_holder.value = new GetRegionGroupInfoListRsp();
			rsp_holder.value = (GetRegionGroupInfoListRsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form with a new context.
     */
    public void async_getRegionGroupInfo(iShareLogicServerPrxCallback callback,GetRegionGroupInfoReq req) {
        async_getRegionGroupInfo(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getRegionGroupInfo(iShareLogicServerPrxCallback callback,GetRegionGroupInfoReq req, Map __ctx) {

        // Encodes the GetRegionGroupInfoReq at tag 1 and returns without decoding.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getRegionGroupInfo",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getRegionList3(getMapRegion_req_new req, getMapRegions_rsp_newHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getRegionList3(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getRegionList3(getMapRegion_req_new req, getMapRegions_rsp_newHolder rsp_holder,Map __ctx) {
        // Uses getMapRegionNew's request and reply types but is sent as getRegionList3, so the
        // server, not this proxy, decides how the two differ.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A reused getMapRegions_rsp_new, perhaps from getMapRegionNew, is sent at tag 2.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getRegionList3",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        // A failed read leaves this blank getMapRegions_rsp_new in the holder.
        rsp_holder.value = new getMapRegions_rsp_new();
			rsp_holder.value = (getMapRegions_rsp_new) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    /**
     * Async convenience form; a new empty context is supplied.
     */
    public void async_getRegionList3(iShareLogicServerPrxCallback callback,getMapRegion_req_new req) {
        async_getRegionList3(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getRegionList3(iShareLogicServerPrxCallback callback,getMapRegion_req_new req, Map __ctx) {

        // Encodes the getMapRegion_req_new under getRegionList3 for taf_invokeAsync.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getRegionList3",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getRegionListNew(getRegionList_req_new req, getRegionList_rsp_newHolder rsp_holder ) {
        // Delegates with a new empty context.
        return getRegionListNew(req,rsp_holder,__defaultContext());
    }

    /**
     * Sends a getRegionList_req_new under getRegionListNew and fills rsp with a
     * getRegionList_rsp_new from tag 2; despite the similar names, these types differ from
     * getMapRegionNew's.
     */
    public int getRegionListNew(getRegionList_req_new list_req_new, getRegionList_rsp_newHolder rsp, Map context)
    {
        // A stream with a starting capacity of 0, configured below with the proxy's charset before
        // anything is written.
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(list_req_new, 1);
        // A getRegionList_rsp_new left in the holder is echoed at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        // A typed String-to-String status map created for this call only.
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("getRegionListNew", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        // The first argument 0 is only the default for an absent tag; the required flag makes an
        // absent tag a decode error.
        int iRet = is.read(0, 0, true);
        // Blank instance for the decode type; replaced by the decoded reply.
        rsp.value = new getRegionList_rsp_new();
        rsp.value = (getRegionList_rsp_new) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_getRegionListNew(iShareLogicServerPrxCallback callback, getRegionList_req_new list_req_new)
    {
        async_getRegionListNew(callback, list_req_new, __defaultContext());
    }

    /**
     * Encodes the getRegionList_req_new and returns once taf_invokeAsync has taken it; the
     * callback gets the reply.
     */
    public void async_getRegionListNew(iShareLogicServerPrxCallback callback, getRegionList_req_new list_req_new,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(list_req_new, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "getRegionListNew", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int getTaskTypes(getTaskTypesReq req, getTaskTypesRspHolder rsp)
    {
        return getTaskTypes(req, rsp, __defaultContext());
    }

    /**
     * Async convenience form, declared here ahead of the blocking three-argument method; passes a
     * new context.
     */
    public void async_getTaskTypes(iShareLogicServerPrxCallback callback, getTaskTypesReq req)
    {
        async_getTaskTypes(callback, req, __defaultContext());
    }

    /**
     * Sends a getTaskTypesReq under getTaskTypes, returns the status at tag 0 and leaves a
     * getTaskTypesRsp in rsp.
     */
    public int getTaskTypes(getTaskTypesReq req, getTaskTypesRspHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        // A getTaskTypesRsp still in the holder is sent at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("getTaskTypes", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // If the read below throws, the holder keeps this blank getTaskTypesRsp.
        rsp.value = new getTaskTypesRsp();
        rsp.value = (getTaskTypesRsp) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Encodes the getTaskTypesReq only; the result goes to the callback.
     */
    public void async_getTaskTypes(iShareLogicServerPrxCallback callback, getTaskTypesReq req, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "getTaskTypes", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context; rsp must be non-null.
     */
    public int getToken(reqToken token, resTokenHolder rsp)
    {
        return getToken(token, rsp, __defaultContext());
    }

    /**
     * Sends a reqToken under getToken and decodes a resToken at tag 2 into rsp. refreshToken fills
     * the same holder type, so one holder can take either reply.
     */
    public int getToken(reqToken token, resTokenHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        // The request struct is written at tag 1 like every other request here.
        os.write(token, 1);
        // If the holder still holds a resToken from an earlier getToken or refreshToken, that
        // token is sent at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("getToken", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // The blank resToken sets the decode type; the decoded token replaces it.
        rsp.value = new resToken();
        rsp.value = (resToken) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_getToken(iShareLogicServerPrxCallback callback, reqToken token)
    {
        async_getToken(callback, token, __defaultContext());
    }

    /**
     * Encodes the reqToken and returns without waiting; the callback receives the token reply.
     */
    public void async_getToken(iShareLogicServerPrxCallback callback, reqToken token, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(token, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "getToken", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int getUserConfig(getUserConfig_req config_req, getUserConfig_rspHolder rsp)
    {
        return getUserConfig(config_req, rsp, __defaultContext());
    }

    /**
     * Sends a getUserConfig_req under getUserConfig and decodes a getUserConfig_rsp.
     * getUserConfigNew takes the same request but decodes a different reply type.
     */
    public int getUserConfig(getUserConfig_req config_req, getUserConfig_rspHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(config_req, 1);
        // A previous getUserConfig_rsp in the holder is echoed at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("getUserConfig", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // A failed decode leaves this blank getUserConfig_rsp in the holder.
        rsp.value = new getUserConfig_rsp();
        rsp.value = (getUserConfig_rsp) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form; passes a new context.
     */
    public void async_getUserConfig(iShareLogicServerPrxCallback callback, getUserConfig_req config_req)
    {
        async_getUserConfig(callback, config_req, __defaultContext());
    }

    /**
     * Encodes the getUserConfig_req at tag 1 for taf_invokeAsync; nothing is decoded here.
     */
    public void async_getUserConfig(iShareLogicServerPrxCallback callback, getUserConfig_req config_req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(config_req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "getUserConfig", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int getUserConfigNew(getUserConfig_req config_req, getUserConfig_rsp_newHolder rsp)
    {
        return getUserConfigNew(config_req, rsp, __defaultContext());
    }

    /**
     * Same request type as getUserConfig, but sent as getUserConfigNew and decoded as a
     * getUserConfig_rsp_new, so the holder types of the two calls cannot be swapped.
     */
    public int getUserConfigNew(getUserConfig_req config_req, getUserConfig_rsp_newHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(config_req, 1);
        // A getUserConfig_rsp_new from an earlier call is written at tag 2 when present.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("getUserConfigNew", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // The blank instance is the decode target; the decoded reply replaces it.
        rsp.value = new getUserConfig_rsp_new();
        rsp.value = (getUserConfig_rsp_new) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_getUserConfigNew(iShareLogicServerPrxCallback callback, getUserConfig_req config_req)
    {
        async_getUserConfigNew(callback, config_req, __defaultContext());
    }

    /**
     * Encodes the getUserConfig_req under getUserConfigNew and leaves the reply to the callback.
     */
    public void async_getUserConfigNew(iShareLogicServerPrxCallback callback, getUserConfig_req config_req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(config_req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "getUserConfigNew", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int heartBeat(heartBeatReq req, heartBeatRspHolder rsp)
    {
        return heartBeat(req, rsp, __defaultContext());
    }

    /**
     * Sends a heartBeatReq under heartBeat, returns the tag-0 status and fills rsp with a
     * heartBeatRsp.
     */
    public int heartBeat(heartBeatReq req, heartBeatRspHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        // When the same holder is reused for successive heartbeats, the previous heartBeatRsp goes
        // out at tag 2 each time.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("heartBeat", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // If decoding fails, the holder keeps this blank heartBeatRsp.
        rsp.value = new heartBeatRsp();
        rsp.value = (heartBeatRsp) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form; a new context map is passed.
     */
    public void async_heartBeat(iShareLogicServerPrxCallback callback, heartBeatReq req)
    {
        async_heartBeat(callback, req, __defaultContext());
    }

    /**
     * Encodes the heartBeatReq and returns without waiting for the reply.
     */
    public void async_heartBeat(iShareLogicServerPrxCallback callback, heartBeatReq req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "heartBeat", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int iShareCheckUpdate(reqIShareCheckUpdate update, rspIShareCheckUpdateHolder rsp)
    {
        return iShareCheckUpdate(update, rsp, __defaultContext());
    }

    /**
     * Sends a reqIShareCheckUpdate under iShareCheckUpdate and decodes an rspIShareCheckUpdate at
     * tag 2; this is distinct from checkUpdate and its types.
     */
    public int iShareCheckUpdate(reqIShareCheckUpdate update, rspIShareCheckUpdateHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(update, 1);
        // A previous rspIShareCheckUpdate in the holder is echoed at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("iShareCheckUpdate", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // The blank reply instance fixes the decode type and is replaced afterwards.
        rsp.value = new rspIShareCheckUpdate();
        rsp.value = (rspIShareCheckUpdate) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_iShareCheckUpdate(iShareLogicServerPrxCallback callback, reqIShareCheckUpdate update)
    {
        async_iShareCheckUpdate(callback, update, __defaultContext());
    }

    /**
     * Encodes the reqIShareCheckUpdate at tag 1; the callback receives the result.
     */
    public void async_iShareCheckUpdate(iShareLogicServerPrxCallback callback, reqIShareCheckUpdate update,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(update, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "iShareCheckUpdate", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int logOut(reqUser user, rspInfoHolder rsp)
    {
        return logOut(user, rsp, __defaultContext());
    }

    /**
     * Sends a reqUser under logOut; the reply is the plain status at tag 0 plus an rspInfo at tag
     * 2. The same reqUser type also drives userGetInfo, userGetMile and poigetUserActivityList.
     */
    public int logOut(reqUser user, rspInfoHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(user, 1);
        // A leftover rspInfo in the holder is sent at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("logOut", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // A failed decode leaves this blank rspInfo in the holder.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form; passes a new context.
     */
    public void async_logOut(iShareLogicServerPrxCallback callback, reqUser user)
    {
        async_logOut(callback, user, __defaultContext());
    }

    /**
     * Encodes the reqUser and returns once taf_invokeAsync has it.
     */
    public void async_logOut(iShareLogicServerPrxCallback callback, reqUser user, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(user, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "logOut", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int msgDelete(reqMsg msg, rspOptMsgHolder rsp)
    {
        return msgDelete(msg, rsp, __defaultContext());
    }

    /**
     * Sends a reqMsg under msgDelete and decodes an rspOptMsg at tag 2. msgRead uses the same
     * request and reply types, so only the operation string separates deleting from reading.
     */
    public int msgDelete(reqMsg msg, rspOptMsgHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(msg, 1);
        // A reused holder sends its previous rspOptMsg, possibly one from msgRead, at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("msgDelete", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // The blank rspOptMsg sets the decode type; the decoded one replaces it.
        rsp.value = new rspOptMsg();
        rsp.value = (rspOptMsg) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_msgDelete(iShareLogicServerPrxCallback callback, reqMsg msg)
    {
        async_msgDelete(callback, msg, __defaultContext());
    }

    /**
     * Encodes the reqMsg under msgDelete; the reply goes to the callback.
     */
    public void async_msgDelete(iShareLogicServerPrxCallback callback, reqMsg msg, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(msg, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "msgDelete", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int msgRead(reqMsg msg, rspOptMsgHolder rsp)
    {
        return msgRead(msg, rsp, __defaultContext());
    }

    /**
     * Same types as msgDelete, sent as msgRead; the wire layout is identical apart from that name.
     */
    public int msgRead(reqMsg msg, rspOptMsgHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(msg, 1);
        // The holder's existing rspOptMsg, if any, is echoed at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("msgRead", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // If decoding fails, the holder is left with this blank rspOptMsg.
        rsp.value = new rspOptMsg();
        rsp.value = (rspOptMsg) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    public void async_msgRead(iShareLogicServerPrxCallback callback, reqMsg msg)
    {
        async_msgRead(callback, msg, __defaultContext());
    }

    /**
     * Encodes the reqMsg under msgRead and returns without decoding.
     */
    public void async_msgRead(iShareLogicServerPrxCallback callback, reqMsg msg, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(msg, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "msgRead", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context; the parameter shares its name with its type,
     * pause_record_pkg_req.
     */
    public int pauseRecordPkg(pause_record_pkg_req pause_record_pkg_req, rspInfoHolder rsp)
    {
        return pauseRecordPkg(pause_record_pkg_req, rsp, __defaultContext());
    }

    /**
     * Sends the pause request under pauseRecordPkg and decodes the standard status-plus-rspInfo
     * reply.
     */
    public int pauseRecordPkg(pause_record_pkg_req pause_record_pkg_req, rspInfoHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(pause_record_pkg_req, 1);
        // A previous rspInfo in the holder goes out at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("pauseRecordPkg", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // Blank rspInfo as the decode target; the caller's earlier object is left untouched.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_pauseRecordPkg(iShareLogicServerPrxCallback callback, pause_record_pkg_req pause_record_pkg_req)
    {
        async_pauseRecordPkg(callback, pause_record_pkg_req, __defaultContext());
    }

    /**
     * Encodes the pause_record_pkg_req at tag 1 and hands it to taf_invokeAsync.
     */
    public void async_pauseRecordPkg(iShareLogicServerPrxCallback callback, pause_record_pkg_req pause_record_pkg_req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(pause_record_pkg_req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "pauseRecordPkg", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int pauseRecordRegion(pause_record_region_req pause_record_region_req, rspInfoHolder rsp)
    {
        return pauseRecordRegion(pause_record_region_req, rsp, __defaultContext());
    }

    /**
     * Region counterpart of pauseRecordPkg: a pause_record_region_req goes out under
     * pauseRecordRegion, and an rspInfo comes back at tag 2.
     */
    public int pauseRecordRegion(pause_record_region_req pause_record_region_req, rspInfoHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(pause_record_region_req, 1);
        // A leftover rspInfo in the holder is echoed at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("pauseRecordRegion", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // If the read below throws, rsp keeps this blank rspInfo.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form; passes a new context.
     */
    public void async_pauseRecordRegion(iShareLogicServerPrxCallback callback, pause_record_region_req pause_record_region_req)
    {
        async_pauseRecordRegion(callback, pause_record_region_req, __defaultContext());
    }

    /**
     * Encodes the pause_record_region_req only; the callback gets the reply.
     */
    public void async_pauseRecordRegion(iShareLogicServerPrxCallback callback, pause_record_region_req pause_record_region_req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(pause_record_region_req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "pauseRecordRegion", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int pkgGetExpiringTasks(pkgGetExpiringTasksReq req, pkgGetExpiringTasksRspHolder rsp)
    {
        return pkgGetExpiringTasks(req, rsp, __defaultContext());
    }

    /**
     * Sends a pkgGetExpiringTasksReq under pkgGetExpiringTasks and fills rsp with a
     * pkgGetExpiringTasksRsp; regionGetExpiringTasks is the region counterpart with its own types.
     */
    public int pkgGetExpiringTasks(pkgGetExpiringTasksReq req, pkgGetExpiringTasksRspHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        // A pkgGetExpiringTasksRsp still in the holder is written at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("pkgGetExpiringTasks", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // The blank instance fixes the decode type and is replaced by the decoded reply.
        rsp.value = new pkgGetExpiringTasksRsp();
        rsp.value = (pkgGetExpiringTasksRsp) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_pkgGetExpiringTasks(iShareLogicServerPrxCallback callback, pkgGetExpiringTasksReq req)
    {
        async_pkgGetExpiringTasks(callback, req, __defaultContext());
    }

    /**
     * Encodes the pkgGetExpiringTasksReq and returns without waiting.
     */
    public void async_pkgGetExpiringTasks(iShareLogicServerPrxCallback callback, pkgGetExpiringTasksReq req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "pkgGetExpiringTasks", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    /**
     * Delegates with a new empty context.
     */
    public int pkgUpLoadFailed(reqPkgUploadFailed failed, rspInfoHolder rsp)
    {
        return pkgUpLoadFailed(failed, rsp, __defaultContext());
    }

    /**
     * Sends a reqPkgUploadFailed under pkgUpLoadFailed (capital L in the operation string) and
     * decodes the usual rspInfo reply.
     */
    public int pkgUpLoadFailed(reqPkgUploadFailed failed, rspInfoHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(failed, 1);
        // A previous rspInfo in the holder is echoed at tag 2.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("pkgUpLoadFailed", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        // If decoding fails, the holder is left with this blank rspInfo.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) is.read(rsp.value, 2, true);
        return iRet;
    }

    /**
     * Async convenience form; passes a new empty context.
     */
    @Override
    public void async_pkgUpLoadFailed(iShareLogicServerPrxCallback callback,reqPkgUploadFailed req)
    {
        async_pkgUpLoadFailed(callback, req,  __defaultContext());
    }


    /**
     * Encodes the reqPkgUploadFailed under pkgUpLoadFailed and returns; the reply reaches the
     * callback.
     */
    @Override
    public void async_pkgUpLoadFailed(iShareLogicServerPrxCallback callback,reqPkgUploadFailed req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "pkgUpLoadFailed", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context; the holder parameter is named ret here.
     */
    @Override
    public int pkgUploadBegin(reqPkgUploadBegin req, rspInfoHolder ret)
    {
        return pkgUploadBegin(req,  ret,  __defaultContext());
    }

    /**
     * Sends a reqPkgUploadBegin under pkgUploadBegin; the status from tag 0 is returned and the
     * rspInfo from tag 2 lands in ret.
     */
    @Override
    public int pkgUploadBegin(reqPkgUploadBegin req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A non-null ret.value from an earlier call is sent at tag 2; a null one adds nothing.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("pkgUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // Blank rspInfo first, so a failed decode leaves it in ret instead of the caller's old
        // value.
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new context.
     */
    @Override
    public void async_pkgUploadBegin(iShareLogicServerPrxCallback callback,reqPkgUploadBegin req)
    {
        async_pkgUploadBegin(callback, req,  __defaultContext());
    }


    /**
     * Encodes the reqPkgUploadBegin at tag 1 and hands it to taf_invokeAsync.
     */
    @Override
    public void async_pkgUploadBegin(iShareLogicServerPrxCallback callback,reqPkgUploadBegin req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "pkgUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poicheckGold(poireqGoldCheck req, rspInfoHolder ret)
    {
        return poicheckGold(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poireqGoldCheck under poicheckGold and decodes the standard rspInfo reply into ret.
     */
    @Override
    public int poicheckGold(poireqGoldCheck req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // The holder's existing rspInfo, if any, is echoed at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poicheckGold", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The blank rspInfo sets the decode type; the decoded one replaces it.
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    @Override
    public void async_poicheckGold(iShareLogicServerPrxCallback callback,poireqGoldCheck req)
    {
        async_poicheckGold(callback, req,  __defaultContext());
    }


    /**
     * Encodes the poireqGoldCheck and returns without decoding.
     */
    @Override
    public void async_poicheckGold(iShareLogicServerPrxCallback callback,poireqGoldCheck req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poicheckGold", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poigetOrderInfoByOrderid(poireqOrderInfo req, poirsqOrderInfoHolder ret)
    {
        return poigetOrderInfoByOrderid(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poireqOrderInfo under poigetOrderInfoByOrderid and decodes a poirsqOrderInfo at tag
     * 2; poiorderDelete takes the same request type but returns only an rspInfo.
     */
    @Override
    public int poigetOrderInfoByOrderid(poireqOrderInfo req, poirsqOrderInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A poirsqOrderInfo kept in ret from earlier is sent at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetOrderInfoByOrderid", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // If the read below throws, ret keeps this blank poirsqOrderInfo.
        ret.value = new poirsqOrderInfo();
        ret.value = (poirsqOrderInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_poigetOrderInfoByOrderid(iShareLogicServerPrxCallback callback,poireqOrderInfo req)
    {
        async_poigetOrderInfoByOrderid(callback, req,  __defaultContext());
    }


    /**
     * Encodes the poireqOrderInfo under poigetOrderInfoByOrderid; the callback receives the reply.
     */
    @Override
    public void async_poigetOrderInfoByOrderid(iShareLogicServerPrxCallback callback,poireqOrderInfo req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetOrderInfoByOrderid", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poigetTaskInfo(poireqTaskInfo req, poirsqTaskInfoHolder ret)
    {
        return poigetTaskInfo(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poireqTaskInfo under poigetTaskInfo and fills ret with a poirsqTaskInfo; the int at
     * tag 0 is returned.
     */
    @Override
    public int poigetTaskInfo(poireqTaskInfo req, poirsqTaskInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A previous poirsqTaskInfo in ret is echoed at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetTaskInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The blank instance is the decode target and is replaced by the decoded reply.
        ret.value = new poirsqTaskInfo();
        ret.value = (poirsqTaskInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    @Override
    public void async_poigetTaskInfo(iShareLogicServerPrxCallback callback,poireqTaskInfo req)
    {
        async_poigetTaskInfo(callback, req,  __defaultContext());
    }


    /**
     * Encodes the poireqTaskInfo at tag 1 and returns without waiting.
     */
    @Override
    public void async_poigetTaskInfo(iShareLogicServerPrxCallback callback,poireqTaskInfo req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetTaskInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poigetUserActivityList(reqUser req, poirsqUserActivityListHolder ret)
    {
        return poigetUserActivityList(req,  ret,  __defaultContext());
    }

    /**
     * Sends a reqUser under poigetUserActivityList and decodes a poirsqUserActivityList at tag 2
     * into ret.
     */
    @Override
    public int poigetUserActivityList(reqUser req, poirsqUserActivityListHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A poirsqUserActivityList from an earlier call is sent at tag 2 when present.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetUserActivityList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // A failed decode leaves this blank instance in ret.
        ret.value = new poirsqUserActivityList();
        ret.value = (poirsqUserActivityList)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_poigetUserActivityList(iShareLogicServerPrxCallback callback,reqUser req)
    {
        async_poigetUserActivityList(callback, req,  __defaultContext());
    }


    /**
     * Encodes the reqUser for poigetUserActivityList; any reply is delivered to the callback.
     */
    @Override
    public void async_poigetUserActivityList(iShareLogicServerPrxCallback callback,reqUser req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetUserActivityList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poigetUserActivityReward(poireqUserActivityTid req, rspInfoHolder ret)
    {
        return poigetUserActivityReward(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poireqUserActivityTid under poigetUserActivityReward; the reply carries only the
     * status and an rspInfo.
     */
    @Override
    public int poigetUserActivityReward(poireqUserActivityTid req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A leftover rspInfo in ret is echoed at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetUserActivityReward", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The blank rspInfo fixes the decode type; the decoded one replaces it.
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; a new context is passed.
     */
    @Override
    public void async_poigetUserActivityReward(iShareLogicServerPrxCallback callback,poireqUserActivityTid req)
    {
        async_poigetUserActivityReward(callback, req,  __defaultContext());
    }


    /**
     * Encodes the poireqUserActivityTid and returns once taf_invokeAsync has it.
     */
    @Override
    public void async_poigetUserActivityReward(iShareLogicServerPrxCallback callback,poireqUserActivityTid req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetUserActivityReward", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poigetUserAppealList(poireqOrderAppealRecords req, poirsqOrderAppealRecordsHolder ret)
    {
        return poigetUserAppealList(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poireqOrderAppealRecords under poigetUserAppealList and decodes a
     * poirsqOrderAppealRecords at tag 2 into ret.
     */
    @Override
    public int poigetUserAppealList(poireqOrderAppealRecords req, poirsqOrderAppealRecordsHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A previous poirsqOrderAppealRecords in ret goes out at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetUserAppealList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // If decoding fails, ret keeps this blank instance.
        ret.value = new poirsqOrderAppealRecords();
        ret.value = (poirsqOrderAppealRecords)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_poigetUserAppealList(iShareLogicServerPrxCallback callback,poireqOrderAppealRecords req)
    {
        async_poigetUserAppealList(callback, req,  __defaultContext());
    }


    /**
     * Encodes the poireqOrderAppealRecords at tag 1; the callback handles the reply.
     */
    @Override
    public void async_poigetUserAppealList(iShareLogicServerPrxCallback callback,poireqOrderAppealRecords req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetUserAppealList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poigetUserOrderList(poireqUserOrderList req, poirsqUserOrderListHolder ret)
    {
        return poigetUserOrderList(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poireqUserOrderList under poigetUserOrderList and fills ret with a
     * poirsqUserOrderList; the tag-0 int is returned.
     */
    @Override
    public int poigetUserOrderList(poireqUserOrderList req, poirsqUserOrderListHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A reused holder sends its previous poirsqUserOrderList at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetUserOrderList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The blank instance sets the decode type; the decoded list replaces it.
        ret.value = new poirsqUserOrderList();
        ret.value = (poirsqUserOrderList)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    @Override
    public void async_poigetUserOrderList(iShareLogicServerPrxCallback callback,poireqUserOrderList req)
    {
        async_poigetUserOrderList(callback, req,  __defaultContext());
    }


    /**
     * Encodes the poireqUserOrderList and returns without decoding.
     */
    @Override
    public void async_poigetUserOrderList(iShareLogicServerPrxCallback callback,poireqUserOrderList req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetUserOrderList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poigetWalletInfo(poiReqUserWallet req, poiRsqUserWalletHolder ret)
    {
        return poigetWalletInfo(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poiReqUserWallet under poigetWalletInfo and decodes a poiRsqUserWallet at tag 2;
     * userGetWallet is a separate operation with differently named types.
     */
    @Override
    public int poigetWalletInfo(poiReqUserWallet req, poiRsqUserWalletHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A poiRsqUserWallet still in ret is echoed at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetWalletInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // If the read below throws, ret keeps this blank poiRsqUserWallet.
        ret.value = new poiRsqUserWallet();
        ret.value = (poiRsqUserWallet)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_poigetWalletInfo(iShareLogicServerPrxCallback callback,poiReqUserWallet req)
    {
        async_poigetWalletInfo(callback, req,  __defaultContext());
    }


    /**
     * Encodes the poiReqUserWallet at tag 1 for taf_invokeAsync.
     */
    @Override
    public void async_poigetWalletInfo(iShareLogicServerPrxCallback callback,poiReqUserWallet req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetWalletInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poiorderAppeal(poireqOrderAppeal req, rspInfoHolder ret)
    {
        return poiorderAppeal(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poireqOrderAppeal under poiorderAppeal and decodes the standard rspInfo reply into
     * ret.
     */
    @Override
    public int poiorderAppeal(poireqOrderAppeal req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A previous rspInfo in ret is sent at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poiorderAppeal", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // Blank rspInfo as the decode target; the caller's old object is left as it was.
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    @Override
    public void async_poiorderAppeal(iShareLogicServerPrxCallback callback,poireqOrderAppeal req)
    {
        async_poiorderAppeal(callback, req,  __defaultContext());
    }


    /**
     * Encodes the poireqOrderAppeal and returns without waiting.
     */
    @Override
    public void async_poiorderAppeal(iShareLogicServerPrxCallback callback,poireqOrderAppeal req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poiorderAppeal", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poiorderDelete(poireqOrderInfo req, rspInfoHolder ret)
    {
        return poiorderDelete(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poireqOrderInfo under poiorderDelete; unlike poigetOrderInfoByOrderid, which takes
     * the same request, the reply here is only the status and an rspInfo.
     */
    @Override
    public int poiorderDelete(poireqOrderInfo req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A leftover rspInfo in ret is echoed at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poiorderDelete", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // A failed decode leaves this blank rspInfo in ret.
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_poiorderDelete(iShareLogicServerPrxCallback callback,poireqOrderInfo req)
    {
        async_poiorderDelete(callback, req,  __defaultContext());
    }


    /**
     * Encodes the poireqOrderInfo under poiorderDelete; the callback receives the outcome.
     */
    @Override
    public void async_poiorderDelete(iShareLogicServerPrxCallback callback,poireqOrderInfo req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poiorderDelete", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poiorderDeleteBatch(poireqOrderDeleteBatch req, poirspOrderDeleteBatchHolder ret)
    {
        return poiorderDeleteBatch(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poireqOrderDeleteBatch under poiorderDeleteBatch and decodes a
     * poirspOrderDeleteBatch at tag 2, so per-batch results come back in ret rather than in an
     * rspInfo.
     */
    @Override
    public int poiorderDeleteBatch(poireqOrderDeleteBatch req, poirspOrderDeleteBatchHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A previous poirspOrderDeleteBatch in ret is written at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poiorderDeleteBatch", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The blank instance fixes the decode type and is replaced afterwards.
        ret.value = new poirspOrderDeleteBatch();
        ret.value = (poirspOrderDeleteBatch)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    @Override
    public void async_poiorderDeleteBatch(iShareLogicServerPrxCallback callback,poireqOrderDeleteBatch req)
    {
        async_poiorderDeleteBatch(callback, req,  __defaultContext());
    }


    /**
     * Encodes the poireqOrderDeleteBatch and hands it to taf_invokeAsync.
     */
    @Override
    public void async_poiorderDeleteBatch(iShareLogicServerPrxCallback callback,poireqOrderDeleteBatch req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poiorderDeleteBatch", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poiorderSaveLocal(poireqOrderSave req, rspInfoHolder ret)
    {
        return poiorderSaveLocal(req,  ret,  __defaultContext());
    }

    /**
     * Sends a poireqOrderSave under poiorderSaveLocal and decodes the standard status-plus-rspInfo
     * reply.
     */
    @Override
    public int poiorderSaveLocal(poireqOrderSave req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // The rspInfo already in ret, if any, is echoed at tag 2.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poiorderSaveLocal", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // If decoding fails, ret keeps this blank rspInfo.
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_poiorderSaveLocal(iShareLogicServerPrxCallback callback,poireqOrderSave req)
    {
        async_poiorderSaveLocal(callback, req,  __defaultContext());
    }

    /**
     * Encodes the poireqOrderSave at tag 1 and returns; the context map is named _ctx here but is
     * used the same way.
     */
    @Override
    public void async_poiorderSaveLocal(iShareLogicServerPrxCallback callback, poireqOrderSave poireqOrderSave, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqOrderSave, 1);
        taf_invokeAsync(callback, "poiorderSaveLocal", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context; the parameter names repeat their type names.
     */
    @Override
    public int poiorderSaveOrSubmit(poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit, poirsqOrderSaveOrSubmitHolder poirsqOrderSaveOrSubmitHolder) {
        return poiorderSaveOrSubmit(poireqOrderSaveOrSubmit, poirsqOrderSaveOrSubmitHolder, __defaultContext());
    }

    /**
     * Sends a poireqOrderSaveOrSubmit under poiorderSaveOrSubmit and decodes a
     * poirsqOrderSaveOrSubmit at tag 2. poiorderSubmit is a separate call that returns only an
     * rspInfo.
     */
    @Override
    public int poiorderSaveOrSubmit(poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit, poirsqOrderSaveOrSubmitHolder poirsqOrderSaveOrSubmitHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqOrderSaveOrSubmit, 1);
        // A previous poirsqOrderSaveOrSubmit in the holder is echoed at tag 2.
        if (poirsqOrderSaveOrSubmitHolder.value != null) {
            _os.write(poirsqOrderSaveOrSubmitHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("poiorderSaveOrSubmit", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The blank reply instance sets the decode type; the decoded one replaces it.
        poirsqOrderSaveOrSubmitHolder.value = new poirsqOrderSaveOrSubmit();
        poirsqOrderSaveOrSubmitHolder.value = (poirsqOrderSaveOrSubmit) _is.read(poirsqOrderSaveOrSubmitHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    @Override
    public void async_poiorderSaveOrSubmit(iShareLogicServerPrxCallback callback, poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit) {
        async_poiorderSaveOrSubmit(callback, poireqOrderSaveOrSubmit, __defaultContext());
    }

    /**
     * Encodes the poireqOrderSaveOrSubmit and returns without decoding.
     */
    @Override
    public void async_poiorderSaveOrSubmit(iShareLogicServerPrxCallback callback, poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqOrderSaveOrSubmit, 1);
        taf_invokeAsync(callback, "poiorderSaveOrSubmit", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poiorderSubmit(poireqOrderSubmit poireqOrderSubmit, rspInfoHolder rspInfoHolder) {
        return poiorderSubmit(poireqOrderSubmit, rspInfoHolder, __defaultContext());
    }

    /**
     * Sends a poireqOrderSubmit under poiorderSubmit; the reply is the status at tag 0 and an
     * rspInfo at tag 2.
     */
    @Override
    public int poiorderSubmit(poireqOrderSubmit poireqOrderSubmit, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqOrderSubmit, 1);
        // A leftover rspInfo in the holder is sent at tag 2.
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("poiorderSubmit", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // A failed decode leaves this blank rspInfo in the holder.
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_poiorderSubmit(iShareLogicServerPrxCallback callback, poireqOrderSubmit poireqOrderSubmit) {
        async_poiorderSubmit(callback, poireqOrderSubmit, __defaultContext());
    }

    /**
     * Encodes the poireqOrderSubmit at tag 1 for taf_invokeAsync.
     */
    @Override
    public void async_poiorderSubmit(iShareLogicServerPrxCallback callback, poireqOrderSubmit poireqOrderSubmit, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqOrderSubmit, 1);
        taf_invokeAsync(callback, "poiorderSubmit", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poitaskGetListByLocation(poireqUserLocationAndRange poireqUserLocationAndRange, poirsqTaskListByLocationHolder poirsqTaskListByLocationHolder) {
        return poitaskGetListByLocation(poireqUserLocationAndRange, poirsqTaskListByLocationHolder, __defaultContext());
    }

    /**
     * Sends a poireqUserLocationAndRange under poitaskGetListByLocation and decodes a
     * poirsqTaskListByLocation; taskGetListByLocation is a separate operation with its own types.
     */
    @Override
    public int poitaskGetListByLocation(poireqUserLocationAndRange poireqUserLocationAndRange, poirsqTaskListByLocationHolder poirsqTaskListByLocationHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqUserLocationAndRange, 1);
        // A previous poirsqTaskListByLocation in the holder is echoed at tag 2.
        if (poirsqTaskListByLocationHolder.value != null) {
            _os.write(poirsqTaskListByLocationHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("poitaskGetListByLocation", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // If the read below throws, the holder keeps this blank instance.
        poirsqTaskListByLocationHolder.value = new poirsqTaskListByLocation();
        poirsqTaskListByLocationHolder.value = (poirsqTaskListByLocation) _is.read(poirsqTaskListByLocationHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    @Override
    public void async_poitaskGetListByLocation(iShareLogicServerPrxCallback callback, poireqUserLocationAndRange poireqUserLocationAndRange) {
        async_poitaskGetListByLocation(callback, poireqUserLocationAndRange, __defaultContext());
    }

    /**
     * Encodes the poireqUserLocationAndRange and returns without waiting.
     */
    @Override
    public void async_poitaskGetListByLocation(iShareLogicServerPrxCallback callback, poireqUserLocationAndRange poireqUserLocationAndRange, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqUserLocationAndRange, 1);
        taf_invokeAsync(callback, "poitaskGetListByLocation", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int poiuserGetActivity(poireqUserGetActivity poireqUserGetActivity, rspInfoHolder rspInfoHolder) {
        return poiuserGetActivity(poireqUserGetActivity, rspInfoHolder, __defaultContext());
    }

    /**
     * Sends a poireqUserGetActivity under poiuserGetActivity and decodes the standard rspInfo
     * reply.
     */
    @Override
    public int poiuserGetActivity(poireqUserGetActivity poireqUserGetActivity, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqUserGetActivity, 1);
        // The holder's current rspInfo, when present, goes out at tag 2.
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("poiuserGetActivity", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // Blank rspInfo as the decode target; replaced by the decoded one.
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_poiuserGetActivity(iShareLogicServerPrxCallback callback, poireqUserGetActivity poireqUserGetActivity) {
        async_poiuserGetActivity(callback, poireqUserGetActivity, __defaultContext());
    }

    /**
     * Encodes the poireqUserGetActivity and hands it to taf_invokeAsync.
     */
    @Override
    public void async_poiuserGetActivity(iShareLogicServerPrxCallback callback, poireqUserGetActivity poireqUserGetActivity, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqUserGetActivity, 1);
        taf_invokeAsync(callback, "poiuserGetActivity", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int recollectRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspInfoHolder) {
        return recollectRegion(resume_record_region_req, rspInfoHolder, __defaultContext());
    }

    /**
     * Takes a resume_record_region_req, the same request type as resumeRecordRegion, but sends it
     * under recollectRegion; the server chooses the behaviour by that name.
     */
    @Override
    public int recollectRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_region_req, 1);
        // A previous rspInfo in the holder is echoed at tag 2.
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("recollectRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // If decoding fails, the holder keeps this blank rspInfo.
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    @Override
    public void async_recollectRegion(iShareLogicServerPrxCallback callback, resume_record_region_req resume_record_region_req) {
        async_recollectRegion(callback, resume_record_region_req, __defaultContext());
    }

    /**
     * Encodes the resume_record_region_req under recollectRegion; the callback receives the reply.
     */
    @Override
    public void async_recollectRegion(iShareLogicServerPrxCallback callback, resume_record_region_req resume_record_region_req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_region_req, 1);
        taf_invokeAsync(callback, "recollectRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int refreshToken(reqRefreshToken reqRefreshToken, resTokenHolder resTokenHolder) {
        return refreshToken(reqRefreshToken, resTokenHolder, __defaultContext());
    }

    /**
     * Sends a reqRefreshToken under refreshToken and decodes a resToken into the same holder type
     * getToken uses, so either call can refresh one holder.
     */
    @Override
    public int refreshToken(reqRefreshToken reqRefreshToken, resTokenHolder resTokenHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(reqRefreshToken, 1);
        // When the holder still holds the previous token, that resToken is sent at tag 2 along
        // with the refresh request.
        if (resTokenHolder.value != null) {
            _os.write(resTokenHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("refreshToken", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The blank resToken sets the decode type; the new token replaces it.
        resTokenHolder.value = new resToken();
        resTokenHolder.value = (resToken) _is.read(resTokenHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_refreshToken(iShareLogicServerPrxCallback callback, reqRefreshToken reqRefreshToken) {
        async_refreshToken(callback, reqRefreshToken, __defaultContext());
    }

    /**
     * Encodes the reqRefreshToken only; the new token reaches the callback.
     */
    @Override
    public void async_refreshToken(iShareLogicServerPrxCallback callback, reqRefreshToken reqRefreshToken, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(reqRefreshToken, 1);
        taf_invokeAsync(callback, "refreshToken", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int regionGetExpiringTasks(regionGetExpiringTasksReq regionGetExpiringTasksReq, regionGetExpiringTasksRspHolder regionGetExpiringTasksRspHolder) {
        return regionGetExpiringTasks(regionGetExpiringTasksReq, regionGetExpiringTasksRspHolder, __defaultContext());
    }

    /**
     * Region counterpart of pkgGetExpiringTasks: sends a regionGetExpiringTasksReq and decodes a
     * regionGetExpiringTasksRsp at tag 2.
     */
    @Override
    public int regionGetExpiringTasks(regionGetExpiringTasksReq regionGetExpiringTasksReq, regionGetExpiringTasksRspHolder regionGetExpiringTasksRspHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(regionGetExpiringTasksReq, 1);
        // A previous regionGetExpiringTasksRsp in the holder is echoed at tag 2.
        if (regionGetExpiringTasksRspHolder.value != null) {
            _os.write(regionGetExpiringTasksRspHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("regionGetExpiringTasks", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // A failed decode leaves this blank instance in the holder.
        regionGetExpiringTasksRspHolder.value = new regionGetExpiringTasksRsp();
        regionGetExpiringTasksRspHolder.value = (regionGetExpiringTasksRsp) _is.read(regionGetExpiringTasksRspHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; a new context is used.
     */
    @Override
    public void async_regionGetExpiringTasks(iShareLogicServerPrxCallback callback, regionGetExpiringTasksReq regionGetExpiringTasksReq) {
        async_regionGetExpiringTasks(callback, regionGetExpiringTasksReq, __defaultContext());
    }

    /**
     * Encodes the regionGetExpiringTasksReq and returns without waiting.
     */
    @Override
    public void async_regionGetExpiringTasks(iShareLogicServerPrxCallback callback, regionGetExpiringTasksReq regionGetExpiringTasksReq, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(regionGetExpiringTasksReq, 1);
        taf_invokeAsync(callback, "regionGetExpiringTasks", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int regionUpLoadFailed(upload_failed_req upload_failed_req, rspInfoHolder rspInfoHolder) {
        return regionUpLoadFailed(upload_failed_req, rspInfoHolder, __defaultContext());
    }

    /**
     * Sends an upload_failed_req under regionUpLoadFailed and decodes the standard rspInfo reply;
     * the package version, pkgUpLoadFailed, uses reqPkgUploadFailed instead.
     */
    @Override
    public int regionUpLoadFailed(upload_failed_req upload_failed_req, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(upload_failed_req, 1);
        // A leftover rspInfo in the holder is written at tag 2.
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("regionUpLoadFailed", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // If the read below throws, the holder keeps this blank rspInfo.
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_regionUpLoadFailed(iShareLogicServerPrxCallback callback, upload_failed_req upload_failed_req) {
        async_regionUpLoadFailed(callback, upload_failed_req, __defaultContext());
    }

    /**
     * Encodes the upload_failed_req at tag 1 for taf_invokeAsync.
     */
    @Override
    public void async_regionUpLoadFailed(iShareLogicServerPrxCallback callback, upload_failed_req upload_failed_req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(upload_failed_req, 1);
        taf_invokeAsync(callback, "regionUpLoadFailed", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context; the parameter's type is begion_upload_req, with its name
     * used as it stands.
     */
    @Override
    public int regionUploadBegin(begion_upload_req begion_upload_req, rspInfoHolder rspInfoHolder) {
        return regionUploadBegin(begion_upload_req, rspInfoHolder, __defaultContext());
    }

    /**
     * Sends the begion_upload_req under regionUploadBegin and decodes the status plus an rspInfo.
     */
    @Override
    public int regionUploadBegin(begion_upload_req begion_upload_req, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(begion_upload_req, 1);
        // A previous rspInfo in the holder is echoed at tag 2.
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("regionUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The blank rspInfo fixes the decode type and is replaced afterwards.
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    @Override
    public void async_regionUploadBegin(iShareLogicServerPrxCallback callback, begion_upload_req begion_upload_req) {
        async_regionUploadBegin(callback, begion_upload_req, __defaultContext());
    }

    /**
     * Encodes the begion_upload_req and returns without decoding.
     */
    @Override
    public void async_regionUploadBegin(iShareLogicServerPrxCallback callback, begion_upload_req begion_upload_req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(begion_upload_req, 1);
        taf_invokeAsync(callback, "regionUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int reportRoadTaskError(reportRoadTaskError_Req reportRoadTaskError_Req, reportRoadTaskError_RspHolder reportRoadTaskError_RspHolder) {
        return reportRoadTaskError(reportRoadTaskError_Req, reportRoadTaskError_RspHolder, __defaultContext());
    }

    /**
     * Sends a reportRoadTaskError_Req under reportRoadTaskError and decodes a
     * reportRoadTaskError_Rsp; roadTaskReportError is a different operation that returns an
     * rspInfo.
     */
    @Override
    public int reportRoadTaskError(reportRoadTaskError_Req reportRoadTaskError_Req, reportRoadTaskError_RspHolder reportRoadTaskError_RspHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(reportRoadTaskError_Req, 1);
        // A previous reportRoadTaskError_Rsp in the holder goes out at tag 2.
        if (reportRoadTaskError_RspHolder.value != null) {
            _os.write(reportRoadTaskError_RspHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("reportRoadTaskError", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // A failed decode leaves this blank instance in the holder.
        reportRoadTaskError_RspHolder.value = new reportRoadTaskError_Rsp();
        reportRoadTaskError_RspHolder.value = (reportRoadTaskError_Rsp) _is.read(reportRoadTaskError_RspHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_reportRoadTaskError(iShareLogicServerPrxCallback callback, reportRoadTaskError_Req reportRoadTaskError_Req) {
        async_reportRoadTaskError(callback, reportRoadTaskError_Req, __defaultContext());
    }

    /**
     * Encodes the reportRoadTaskError_Req and hands it to taf_invokeAsync.
     */
    @Override
    public void async_reportRoadTaskError(iShareLogicServerPrxCallback callback, reportRoadTaskError_Req reportRoadTaskError_Req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(reportRoadTaskError_Req, 1);
        taf_invokeAsync(callback, "reportRoadTaskError", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int resumeRecordPkg(resume_record_pkg_req resume_record_pkg_req, rspInfoHolder rspInfoHolder) {
        return resumeRecordPkg(resume_record_pkg_req, rspInfoHolder, __defaultContext());
    }

    /**
     * Sends a resume_record_pkg_req under resumeRecordPkg and decodes the standard rspInfo reply.
     */
    @Override
    public int resumeRecordPkg(resume_record_pkg_req resume_record_pkg_req, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_pkg_req, 1);
        // The holder's existing rspInfo, if any, is echoed at tag 2.
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("resumeRecordPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // If decoding fails, the holder keeps this blank rspInfo.
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    @Override
    public void async_resumeRecordPkg(iShareLogicServerPrxCallback callback, resume_record_pkg_req resume_record_pkg_req) {
        async_resumeRecordPkg(callback, resume_record_pkg_req, __defaultContext());
    }

    /**
     * Encodes the resume_record_pkg_req at tag 1 and returns.
     */
    @Override
    public void async_resumeRecordPkg(iShareLogicServerPrxCallback callback, resume_record_pkg_req resume_record_pkg_req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_pkg_req, 1);
        taf_invokeAsync(callback, "resumeRecordPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int resumeRecordRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspInfoHolder) {
        return resumeRecordRegion(resume_record_region_req, rspInfoHolder, __defaultContext());
    }

    /**
     * Sends a resume_record_region_req under resumeRecordRegion; recollectRegion sends this same
     * type under another name, so check the string when editing either call.
     */
    @Override
    public int resumeRecordRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_region_req, 1);
        // A leftover rspInfo in the holder is sent at tag 2.
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("resumeRecordRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The blank rspInfo sets the decode type; the decoded one replaces it.
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_resumeRecordRegion(iShareLogicServerPrxCallback callback, resume_record_region_req resume_record_region_req) {
        async_resumeRecordRegion(callback, resume_record_region_req, __defaultContext());
    }

    /**
     * Encodes the resume_record_region_req under resumeRecordRegion for taf_invokeAsync.
     */
    @Override
    public void async_resumeRecordRegion(iShareLogicServerPrxCallback callback, resume_record_region_req resume_record_region_req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_region_req, 1);
        taf_invokeAsync(callback, "resumeRecordRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int roadFirstOpen(reqUserLocation reqUserLocation, rspRoadFirstOpenHolder rspRoadFirstOpenHolder) {
        return roadFirstOpen(reqUserLocation, rspRoadFirstOpenHolder, __defaultContext());
    }

    /**
     * Sends a reqUserLocation under roadFirstOpen and decodes an rspRoadFirstOpen at tag 2;
     * taskGetSpecial takes the same request type.
     */
    @Override
    public int roadFirstOpen(reqUserLocation reqUserLocation, rspRoadFirstOpenHolder rspRoadFirstOpenHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(reqUserLocation, 1);
        // A previous rspRoadFirstOpen in the holder is echoed at tag 2.
        if (rspRoadFirstOpenHolder.value != null) {
            _os.write(rspRoadFirstOpenHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("roadFirstOpen", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // If the read below throws, the holder keeps this blank rspRoadFirstOpen.
        rspRoadFirstOpenHolder.value = new rspRoadFirstOpen();
        rspRoadFirstOpenHolder.value = (rspRoadFirstOpen) _is.read(rspRoadFirstOpenHolder.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; the explicit this makes no difference to which method runs.
     */
    @Override
    public void async_roadFirstOpen(iShareLogicServerPrxCallback callback, reqUserLocation req)
    {
        this.async_roadFirstOpen(callback, req, __defaultContext());
    }

    /**
     * Encodes the reqUserLocation under roadFirstOpen and returns without waiting.
     */
    @Override
    public void async_roadFirstOpen(iShareLogicServerPrxCallback callback, reqUserLocation req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "roadFirstOpen", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int roadTaskReportError(reqRoadTaskReportError req, rspInfoHolder rsp)
    {
        return this.roadTaskReportError(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqRoadTaskReportError under roadTaskReportError and decodes the standard
     * status-plus-rspInfo reply.
     */
    @Override
    public int roadTaskReportError(reqRoadTaskReportError req, rspInfoHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A leftover rspInfo in the holder goes out at tag 2.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("roadTaskReportError", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        // __ret, still 0, is passed only as the default for an absent tag; the required flag makes
        // a missing tag an error, so the default is not returned.
        __ret = __is.read(__ret, 0, true);
        // A failed decode after this line leaves this blank rspInfo in the holder.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    @Override
    public void async_roadTaskReportError(iShareLogicServerPrxCallback callback, reqRoadTaskReportError req)
    {
        this.async_roadTaskReportError(callback, req, __defaultContext());
    }

    /**
     * Encodes the reqRoadTaskReportError and hands it to taf_invokeAsync.
     */
    @Override
    public void async_roadTaskReportError(iShareLogicServerPrxCallback callback, reqRoadTaskReportError req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "roadTaskReportError", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int startRecordPkg(start_record_pkg_req req, rspInfoHolder rsp)
    {
        return this.startRecordPkg(req, rsp, __defaultContext());
    }

    /**
     * Sends a start_record_pkg_req under startRecordPkg; the status at tag 0 is returned and the
     * rspInfo at tag 2 goes into rsp.
     */
    @Override
    public int startRecordPkg(start_record_pkg_req req, rspInfoHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A previous rspInfo in the holder is echoed at tag 2.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("startRecordPkg", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        // The starting value 0 of __ret acts only as the default for a missing tag, which the
        // required flag rules out.
        __ret = __is.read(__ret, 0, true);
        // The blank rspInfo fixes the decode type and is replaced by the decoded one.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_startRecordPkg(iShareLogicServerPrxCallback callback, start_record_pkg_req req)
    {
        this.async_startRecordPkg(callback, req, __defaultContext());
    }

    /**
     * Encodes the start_record_pkg_req and returns without decoding.
     */
    @Override
    public void async_startRecordPkg(iShareLogicServerPrxCallback callback, start_record_pkg_req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "startRecordPkg", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int startRecordRegion(start_record_region_req req, rspInfoHolder rsp)
    {
        return this.startRecordRegion(req, rsp, __defaultContext());
    }

    /**
     * Region counterpart of startRecordPkg: sends a start_record_region_req under
     * startRecordRegion and decodes an rspInfo.
     */
    @Override
    public int startRecordRegion(start_record_region_req req, rspInfoHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // The holder's existing rspInfo is written at tag 2 when present.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("startRecordRegion", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // If decoding fails, rsp keeps this blank rspInfo.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    @Override
    public void async_startRecordRegion(iShareLogicServerPrxCallback callback, start_record_region_req req)
    {
        this.async_startRecordRegion(callback, req, __defaultContext());
    }

    /**
     * Encodes the start_record_region_req at tag 1 for taf_invokeAsync.
     */
    @Override
    public void async_startRecordRegion(iShareLogicServerPrxCallback callback, start_record_region_req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "startRecordRegion", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int taskAccept(reqTask req, taskAccept_RspHolder rsp)
    {
        return this.taskAccept(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqTask under taskAccept and decodes a taskAccept_Rsp at tag 2. taskAcceptNew
     * decodes the same reply type from a taskAccept_Req, so one holder type serves both.
     */
    @Override
    public int taskAccept(reqTask req, taskAccept_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A taskAccept_Rsp left from either accept call is echoed at tag 2.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskAccept", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        // The default 0 is only used for a missing optional tag; here the tag is required.
        __ret = __is.read(__ret, 0, true);
        // The blank taskAccept_Rsp sets the decode type; the decoded reply replaces it.
        rsp.value = new taskAccept_Rsp();
        rsp.value = (taskAccept_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_taskAccept(iShareLogicServerPrxCallback callback, reqTask req)
    {
        this.async_taskAccept(callback, req, __defaultContext());
    }

    /**
     * Encodes the reqTask under taskAccept and returns; the reply reaches the callback.
     */
    @Override
    public void async_taskAccept(iShareLogicServerPrxCallback callback, reqTask req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskAccept", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int taskAcceptNew(taskAccept_Req req, taskAccept_RspHolder rsp)
    {
        return this.taskAcceptNew(req, rsp, __defaultContext());
    }

    /**
     * Same reply type as taskAccept, but the request is a taskAccept_Req and the operation string
     * is taskAcceptNew.
     */
    @Override
    public int taskAcceptNew(taskAccept_Req req, taskAccept_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A previous taskAccept_Rsp in the holder goes out at tag 2.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskAcceptNew", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // A failed decode leaves this blank taskAccept_Rsp in the holder.
        rsp.value = new taskAccept_Rsp();
        rsp.value = (taskAccept_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    @Override
    public void async_taskAcceptNew(iShareLogicServerPrxCallback callback, taskAccept_Req req)
    {
        this.async_taskAcceptNew(callback, req, __defaultContext());
    }

    /**
     * Encodes the taskAccept_Req under taskAcceptNew for taf_invokeAsync.
     */
    @Override
    public void async_taskAcceptNew(iShareLogicServerPrxCallback callback, taskAccept_Req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskAcceptNew", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int taskCancel(reqTaskandOrder req, rspInfoHolder rsp)
    {
        return this.taskCancel(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqTaskandOrder under taskCancel and decodes the standard rspInfo reply.
     * reqTaskandOrder is also the request for taskGetCosSign, taskRecordBegin, taskRecordEnd,
     * taskUploadBegin and taskUploadFailed.
     */
    @Override
    public int taskCancel(reqTaskandOrder req, rspInfoHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A leftover rspInfo in the holder is echoed at tag 2.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskCancel", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // If the read below throws, rsp keeps this blank rspInfo.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_taskCancel(iShareLogicServerPrxCallback callback, reqTaskandOrder req)
    {
        this.async_taskCancel(callback, req, __defaultContext());
    }

    /**
     * Encodes the reqTaskandOrder under taskCancel and returns without waiting.
     */
    @Override
    public void async_taskCancel(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskCancel", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int taskGetAesKey(reqTaskGetAesKey req, rspTaskGetAesKeyHolder rsp)
    {
        return this.taskGetAesKey(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqTaskGetAesKey under taskGetAesKey and decodes an rspTaskGetAesKey at tag 2 into
     * rsp; the int at tag 0 is returned.
     */
    @Override
    public int taskGetAesKey(reqTaskGetAesKey req, rspTaskGetAesKeyHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A previous rspTaskGetAesKey in the holder is sent back to the server at tag 2, so clear
        // rsp.value before reusing the holder if that is not wanted.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskGetAesKey", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // The blank instance fixes the decode type and is replaced afterwards.
        rsp.value = new rspTaskGetAesKey();
        rsp.value = (rspTaskGetAesKey)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    @Override
    public void async_taskGetAesKey(iShareLogicServerPrxCallback callback, reqTaskGetAesKey req)
    {
        this.async_taskGetAesKey(callback, req, __defaultContext());
    }

    /**
     * Encodes the reqTaskGetAesKey and hands it to taf_invokeAsync; the reply reaches the
     * callback.
     */
    @Override
    public void async_taskGetAesKey(iShareLogicServerPrxCallback callback, reqTaskGetAesKey req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetAesKey", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int taskGetCosSign(reqTaskandOrder req, rspCosSignHolder rsp)
    {
        return this.taskGetCosSign(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqTaskandOrder under taskGetCosSign and decodes an rspCosSign at tag 2 into rsp.
     */
    @Override
    public int taskGetCosSign(reqTaskandOrder req, rspCosSignHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A previous rspCosSign in the holder is echoed at tag 2.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskGetCosSign", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // If decoding fails, rsp keeps this blank rspCosSign.
        rsp.value = new rspCosSign();
        rsp.value = (rspCosSign)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_taskGetCosSign(iShareLogicServerPrxCallback callback, reqTaskandOrder req)
    {
        this.async_taskGetCosSign(callback, req, __defaultContext());
    }

    /**
     * Encodes the reqTaskandOrder under taskGetCosSign and returns without decoding.
     */
    @Override
    public void async_taskGetCosSign(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetCosSign", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int taskGetInfoByTaskNo(taskGetInfoByTaskNo_Req req, taskGetInfoByTaskNo_RspHolder rsp)
    {
        return this.taskGetInfoByTaskNo(req, rsp, __defaultContext());
    }

    /**
     * Sends a taskGetInfoByTaskNo_Req under taskGetInfoByTaskNo and decodes a
     * taskGetInfoByTaskNo_Rsp at tag 2.
     */
    @Override
    public int taskGetInfoByTaskNo(taskGetInfoByTaskNo_Req req, taskGetInfoByTaskNo_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // The holder's existing taskGetInfoByTaskNo_Rsp goes out at tag 2 when present.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskGetInfoByTaskNo", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // The blank reply instance sets the decode type; the decoded one replaces it.
        rsp.value = new taskGetInfoByTaskNo_Rsp();
        rsp.value = (taskGetInfoByTaskNo_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    @Override
    public void async_taskGetInfoByTaskNo(iShareLogicServerPrxCallback callback, taskGetInfoByTaskNo_Req req)
    {
        this.async_taskGetInfoByTaskNo(callback, req, __defaultContext());
    }

    /**
     * Encodes the taskGetInfoByTaskNo_Req at tag 1 for taf_invokeAsync.
     */
    @Override
    public void async_taskGetInfoByTaskNo(iShareLogicServerPrxCallback callback, taskGetInfoByTaskNo_Req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetInfoByTaskNo", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int taskGetListByDistance(taskGetListByDistance_Req req, taskGetListByDistance_RspHolder rsp)
    {
        return this.taskGetListByDistance(req, rsp, __defaultContext());
    }

    /**
     * Sends a taskGetListByDistance_Req under taskGetListByDistance and fills rsp with a
     * taskGetListByDistance_Rsp.
     */
    @Override
    public int taskGetListByDistance(taskGetListByDistance_Req req, taskGetListByDistance_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A previous taskGetListByDistance_Rsp in the holder is echoed at tag 2.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskGetListByDistance", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // A failed decode leaves this blank instance in the holder.
        rsp.value = new taskGetListByDistance_Rsp();
        rsp.value = (taskGetListByDistance_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_taskGetListByDistance(iShareLogicServerPrxCallback callback, taskGetListByDistance_Req req)
    {
        this.async_taskGetListByDistance(callback, req, __defaultContext());
    }

    /**
     * Encodes the taskGetListByDistance_Req and returns without waiting.
     */
    @Override
    public void async_taskGetListByDistance(iShareLogicServerPrxCallback callback, taskGetListByDistance_Req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetListByDistance", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int taskGetListByLocation(taskGetListByLocation_Req req, taskGetListByLocation_RspHolder rsp)
    {
        return this.taskGetListByLocation(req, rsp, __defaultContext());
    }

    /**
     * Sends a taskGetListByLocation_Req under taskGetListByLocation and decodes a
     * taskGetListByLocation_Rsp; poitaskGetListByLocation is a separate call with different types.
     */
    @Override
    public int taskGetListByLocation(taskGetListByLocation_Req req, taskGetListByLocation_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A previous taskGetListByLocation_Rsp in the holder is written at tag 2.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskGetListByLocation", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx,
                new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // If the read below throws, rsp keeps this blank instance.
        rsp.value = new taskGetListByLocation_Rsp();
        rsp.value = (taskGetListByLocation_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    @Override
    public void async_taskGetListByLocation(iShareLogicServerPrxCallback callback, taskGetListByLocation_Req req)
    {
        this.async_taskGetListByLocation(callback, req, __defaultContext());
    }

    /**
     * Encodes the taskGetListByLocation_Req for taf_invokeAsync; the callback gets the list.
     */
    @Override
    public void async_taskGetListByLocation(iShareLogicServerPrxCallback callback, taskGetListByLocation_Req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetListByLocation", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int taskGetListByUser(taskGetListByUser_Req req, taskGetListByUser_RspHolder rsp)
    {
        return this.taskGetListByUser(req, rsp, __defaultContext());
    }

    /**
     * Sends a taskGetListByUser_Req under taskGetListByUser and decodes a taskGetListByUser_Rsp at
     * tag 2 into rsp.
     */
    @Override
    public int taskGetListByUser(taskGetListByUser_Req req, taskGetListByUser_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A leftover taskGetListByUser_Rsp in the holder is echoed at tag 2.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskGetListByUser", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // The blank reply fixes the decode type and is replaced by the decoded one.
        rsp.value = new taskGetListByUser_Rsp();
        rsp.value = (taskGetListByUser_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    @Override
    public void async_taskGetListByUser(iShareLogicServerPrxCallback callback, taskGetListByUser_Req req)
    {
        this.async_taskGetListByUser(callback, req, __defaultContext());
    }

    /**
     * Encodes the taskGetListByUser_Req and returns without decoding.
     */
    @Override
    public void async_taskGetListByUser(iShareLogicServerPrxCallback callback, taskGetListByUser_Req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetListByUser", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    /**
     * Delegates with a new empty context.
     */
    @Override
    public int taskGetSpecial(reqUserLocation req, taskGetSpecial_RspHolder rsp)
    {
        return this.taskGetSpecial(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserLocation under taskGetSpecial and decodes a taskGetSpecial_Rsp; roadFirstOpen
     * sends the same request type under another name.
     */
    @Override
    public int taskGetSpecial(reqUserLocation req, taskGetSpecial_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // A previous taskGetSpecial_Rsp in the holder goes out at tag 2.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskGetSpecial", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // A failed decode leaves this blank taskGetSpecial_Rsp in the holder.
        rsp.value = new taskGetSpecial_Rsp();
        rsp.value = (taskGetSpecial_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    @Override
    public void async_taskGetSpecial(iShareLogicServerPrxCallback callback, reqUserLocation req) {
        this.async_taskGetSpecial(callback, req, __defaultContext());
    }

	/**
	 * Encodes the reqUserLocation under taskGetSpecial and hands it to taf_invokeAsync.
	 */
	public void async_taskGetSpecial(iShareLogicServerPrxCallback callback, reqUserLocation req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskGetSpecial", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int taskGetTrack(reqTaskTrack req, rsqTaskLocationHolder rsp) {
		return taskGetTrack(req, rsp, __defaultContext());
	}

	/**
	 * Sends a reqTaskTrack under taskGetTrack and decodes an rsqTaskLocation at tag 2 into rsp;
	 * taskTrackUpload is the matching upload call.
	 */
	public int taskGetTrack(reqTaskTrack req, rsqTaskLocationHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// The unbraced if covers only the next statement; a previous rsqTaskLocation in the holder
		// is sent at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskGetTrack", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		// The (int) cast changes nothing; the value is the tag-0 status, and 0 is only the default
		// for a missing tag.
		_ret = (int) _is.read(_ret, 0, true);
		// If the read below throws, rsp keeps this blank rsqTaskLocation.
		rsp.value = new rsqTaskLocation();
		rsp.value = (rsqTaskLocation) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form with a new empty context.
	 */
	public void async_taskGetTrack(iShareLogicServerPrxCallback callback, reqTaskTrack req) {
		async_taskGetTrack(callback, req, __defaultContext());
	}

	/**
	 * Encodes the reqTaskTrack and returns without waiting; the reply goes to the callback.
	 */
	public void async_taskGetTrack(iShareLogicServerPrxCallback callback, reqTaskTrack req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskGetTrack", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int taskRecordBegin(reqTaskandOrder req, rspInfoHolder rsp) {
		return taskRecordBegin(req, rsp, __defaultContext());
	}

	/**
	 * Sends a reqTaskandOrder under taskRecordBegin and decodes the standard rspInfo reply;
	 * taskRecordEnd sends the same request type under its own name.
	 */
	public int taskRecordBegin(reqTaskandOrder req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A leftover rspInfo in the holder is echoed at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskRecordBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// The blank rspInfo sets the decode type; the decoded one replaces it.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form; a new context is supplied.
	 */
	public void async_taskRecordBegin(iShareLogicServerPrxCallback callback, reqTaskandOrder req) {
		async_taskRecordBegin(callback, req, __defaultContext());
	}

	/**
	 * Encodes the reqTaskandOrder under taskRecordBegin for taf_invokeAsync.
	 */
	public void async_taskRecordBegin(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskRecordBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int taskRecordEnd(reqTaskandOrder req, rspInfoHolder rsp) {
		return taskRecordEnd(req, rsp, __defaultContext());
	}

	/**
	 * Sends a reqTaskandOrder under taskRecordEnd; the reply is the status at tag 0 and an rspInfo
	 * at tag 2.
	 */
	public int taskRecordEnd(reqTaskandOrder req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A previous rspInfo, for example the one taskRecordBegin left in a shared holder, goes
		// out at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskRecordEnd", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// If decoding fails, rsp keeps this blank rspInfo.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form with a new empty context.
	 */
	public void async_taskRecordEnd(iShareLogicServerPrxCallback callback, reqTaskandOrder req) {
		async_taskRecordEnd(callback, req, __defaultContext());
	}

	/**
	 * Encodes the reqTaskandOrder under taskRecordEnd and returns without decoding.
	 */
	public void async_taskRecordEnd(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskRecordEnd", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int taskRecovState(reqTaskRecovState req, rspInfoHolder rsp) {
		return taskRecovState(req, rsp, __defaultContext());
	}

	/**
	 * Sends a reqTaskRecovState under taskRecovState and decodes the standard status-plus-rspInfo
	 * reply.
	 */
	public int taskRecovState(reqTaskRecovState req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// The holder's existing rspInfo is written at tag 2 when present.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskRecovState", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// Blank rspInfo as the decode target; the caller's earlier object is not modified.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form; passes a new context.
	 */
	public void async_taskRecovState(iShareLogicServerPrxCallback callback, reqTaskRecovState req) {
		async_taskRecovState(callback, req, __defaultContext());
	}

	/**
	 * Encodes the reqTaskRecovState at tag 1 for taf_invokeAsync.
	 */
	public void async_taskRecovState(iShareLogicServerPrxCallback callback, reqTaskRecovState req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskRecovState", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int taskTrackUpload(taskTrackUpload_Req req, rspInfoHolder rsp) {
		return taskTrackUpload(req, rsp, __defaultContext());
	}

	/**
	 * Sends a taskTrackUpload_Req under taskTrackUpload; only the status and an rspInfo come back.
	 */
	public int taskTrackUpload(taskTrackUpload_Req req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A leftover rspInfo in the holder is echoed at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskTrackUpload", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// A failed decode leaves this blank rspInfo in the holder.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form with a new empty context.
	 */
	public void async_taskTrackUpload(iShareLogicServerPrxCallback callback, taskTrackUpload_Req req) {
		async_taskTrackUpload(callback, req, __defaultContext());
	}

	/**
	 * Encodes the taskTrackUpload_Req and returns without waiting.
	 */
	public void async_taskTrackUpload(iShareLogicServerPrxCallback callback, taskTrackUpload_Req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskTrackUpload", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int taskUpload(taskUpload_Req req, taskUpload_RspHolder rsp) {
		return taskUpload(req, rsp, __defaultContext());
	}

	/**
	 * Sends a taskUpload_Req under taskUpload and decodes a taskUpload_Rsp at tag 2.
	 * taskUploadCloud fills the same holder type from a different request.
	 */
	public int taskUpload(taskUpload_Req req, taskUpload_RspHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A previous taskUpload_Rsp, possibly from taskUploadCloud, is echoed at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskUpload", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// If the read below throws, rsp keeps this blank taskUpload_Rsp.
		rsp.value = new taskUpload_Rsp();
		rsp.value = (taskUpload_Rsp) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form; a new context is supplied.
	 */
	public void async_taskUpload(iShareLogicServerPrxCallback callback, taskUpload_Req req) {
		async_taskUpload(callback, req, __defaultContext());
	}

	/**
	 * Encodes the taskUpload_Req under taskUpload for taf_invokeAsync.
	 */
	public void async_taskUpload(iShareLogicServerPrxCallback callback, taskUpload_Req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskUpload", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int taskUploadBegin(reqTaskandOrder req, rspInfoHolder rsp) {
		return taskUploadBegin(req, rsp, __defaultContext());
	}

	/**
	 * Sends a reqTaskandOrder under taskUploadBegin and decodes the standard rspInfo reply;
	 * taskUploadFailed uses the same request type.
	 */
	public int taskUploadBegin(reqTaskandOrder req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// The holder's existing rspInfo goes out at tag 2 when present.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// The blank rspInfo fixes the decode type and is then replaced.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form with a new empty context.
	 */
	public void async_taskUploadBegin(iShareLogicServerPrxCallback callback, reqTaskandOrder req) {
		async_taskUploadBegin(callback, req, __defaultContext());
	}

	/**
	 * Encodes the reqTaskandOrder under taskUploadBegin and returns.
	 */
	public void async_taskUploadBegin(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int taskUploadCloud(taskUploadCloud_Req req, taskUpload_RspHolder rsp) {
		return taskUploadCloud(req, rsp, __defaultContext());
	}

	/**
	 * Sends a taskUploadCloud_Req under taskUploadCloud but decodes the same taskUpload_Rsp as
	 * taskUpload, so callers handle both replies alike.
	 */
	public int taskUploadCloud(taskUploadCloud_Req req, taskUpload_RspHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A previous taskUpload_Rsp in the holder is sent at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskUploadCloud", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// A failed decode leaves this blank taskUpload_Rsp in the holder.
		rsp.value = new taskUpload_Rsp();
		rsp.value = (taskUpload_Rsp) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form; passes a new context.
	 */
	public void async_taskUploadCloud(iShareLogicServerPrxCallback callback, taskUploadCloud_Req req) {
		async_taskUploadCloud(callback, req, __defaultContext());
	}

	/**
	 * Encodes the taskUploadCloud_Req and hands it to taf_invokeAsync.
	 */
	public void async_taskUploadCloud(iShareLogicServerPrxCallback callback, taskUploadCloud_Req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskUploadCloud", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int taskUploadFailed(reqTaskandOrder req, rspInfoHolder rsp) {
		return taskUploadFailed(req, rsp, __defaultContext());
	}

	/**
	 * Sends a reqTaskandOrder under taskUploadFailed; the reply is the status at tag 0 and an
	 * rspInfo at tag 2.
	 */
	public int taskUploadFailed(reqTaskandOrder req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A leftover rspInfo, perhaps from taskUploadBegin on a shared holder, is echoed at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskUploadFailed", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// If decoding fails, rsp keeps this blank rspInfo.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form with a new empty context.
	 */
	public void async_taskUploadFailed(iShareLogicServerPrxCallback callback, reqTaskandOrder req) {
		async_taskUploadFailed(callback, req, __defaultContext());
	}

	/**
	 * Encodes the reqTaskandOrder under taskUploadFailed and returns without decoding.
	 */
	public void async_taskUploadFailed(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskUploadFailed", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int updateLinkState(updateLinkStateReq req, rspInfoHolder rsp) {
		return updateLinkState(req, rsp, __defaultContext());
	}

	/**
	 * Sends an updateLinkStateReq under updateLinkState and decodes the standard
	 * status-plus-rspInfo reply.
	 */
	public int updateLinkState(updateLinkStateReq req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A previous rspInfo in the holder goes out at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("updateLinkState", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// The blank rspInfo sets the decode type; the decoded one replaces it.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form; a new context is supplied.
	 */
	public void async_updateLinkState(iShareLogicServerPrxCallback callback, updateLinkStateReq req) {
		async_updateLinkState(callback, req, __defaultContext());
	}

	/**
	 * Encodes the updateLinkStateReq at tag 1 for taf_invokeAsync.
	 */
	public void async_updateLinkState(iShareLogicServerPrxCallback callback, updateLinkStateReq req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "updateLinkState", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int uploadGroup(upload_group_req req, rspInfoHolder rsp) {
		return uploadGroup(req, rsp, __defaultContext());
	}

	/**
	 * Sends an upload_group_req under uploadGroup; only the status and an rspInfo come back.
	 */
	public int uploadGroup(upload_group_req req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// The holder's existing rspInfo is echoed at tag 2 when present.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("uploadGroup", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// A failed decode leaves this blank rspInfo in the holder.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form with a new empty context.
	 */
	public void async_uploadGroup(iShareLogicServerPrxCallback callback, upload_group_req req) {
		async_uploadGroup(callback, req, __defaultContext());
	}

	/**
	 * Encodes the upload_group_req and returns without waiting.
	 */
	public void async_uploadGroup(iShareLogicServerPrxCallback callback, upload_group_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "uploadGroup", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int uploadPoiTask(uploadPoiTaskReq req, uploadPoiTaskRspHolder rsp) {
		return uploadPoiTask(req, rsp, __defaultContext());
	}

	/**
	 * Sends an uploadPoiTaskReq under uploadPoiTask and decodes an uploadPoiTaskRsp at tag 2 into
	 * rsp.
	 */
	public int uploadPoiTask(uploadPoiTaskReq req, uploadPoiTaskRspHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A previous uploadPoiTaskRsp in the holder is sent at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("uploadPoiTask", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// If the read below throws, rsp keeps this blank uploadPoiTaskRsp.
		rsp.value = new uploadPoiTaskRsp();
		rsp.value = (uploadPoiTaskRsp) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form; passes a new context.
	 */
	public void async_uploadPoiTask(iShareLogicServerPrxCallback callback, uploadPoiTaskReq req) {
		async_uploadPoiTask(callback, req, __defaultContext());
	}

	/**
	 * Encodes the uploadPoiTaskReq and hands it to taf_invokeAsync.
	 */
	public void async_uploadPoiTask(iShareLogicServerPrxCallback callback, uploadPoiTaskReq req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "uploadPoiTask", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int userAddPhoneNumber(reqUserPhone req, rspInfoHolder rsp) {
		return userAddPhoneNumber(req, rsp, __defaultContext());
	}

	/**
	 * Sends a reqUserPhone under userAddPhoneNumber and decodes the standard rspInfo reply.
	 */
	public int userAddPhoneNumber(reqUserPhone req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A leftover rspInfo in the holder is echoed at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("userAddPhoneNumber", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// The blank rspInfo fixes the decode type and is replaced afterwards.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	/**
	 * Async convenience form with a new empty context.
	 */
	public void async_userAddPhoneNumber(iShareLogicServerPrxCallback callback, reqUserPhone req) {
		async_userAddPhoneNumber(callback, req, __defaultContext());
	}

	/**
	 * Encodes the reqUserPhone and returns; the callback receives the reply.
	 */
	public void async_userAddPhoneNumber(iShareLogicServerPrxCallback callback, reqUserPhone req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "userAddPhoneNumber", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Delegates with a new empty context.
	 */
	public int userFeedback(reqUserFeedBack req, rspInfoHolder rsp) {
		return userFeedback(req, rsp, __defaultContext());
	}

	/**
	 * Sends a reqUserFeedBack under userFeedback (lower-case b in the operation string) and
	 * decodes the status plus an rspInfo.
	 */
	public int userFeedback(reqUserFeedBack req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// A previous rspInfo in the holder goes out at tag 2.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("userFeedback", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		// A failed decode leaves this blank rspInfo in the holder.
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

    /**
     * Async convenience form; a new context is supplied.
     */
    public void async_userFeedback(iShareLogicServerPrxCallback cb,
                                   reqUserFeedBack req) {
        async_userFeedback(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserFeedBack at tag 1 for taf_invokeAsync.
     */
    public void async_userFeedback(iShareLogicServerPrxCallback cb,
                                   reqUserFeedBack req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userFeedback", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetInfo(reqUser req, rsqUserInfoHolder rsp) {
        return userGetInfo(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUser under userGetInfo and decodes an rsqUserInfo at tag 2 into rsp.
     */
    public int userGetInfo(reqUser req, rsqUserInfoHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // The holder's existing rsqUserInfo is echoed at tag 2 when present.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        // _ret starts at 0 and serves only as the default for a missing tag, which the required
        // flag turns into an error.
        _ret = _is.read(_ret, 0, true);
        // If decoding fails, rsp keeps this blank rsqUserInfo.
        rsp.value = new rsqUserInfo();
        rsp.value = (rsqUserInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_userGetInfo(iShareLogicServerPrxCallback cb, reqUser req) {
        async_userGetInfo(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUser under userGetInfo and returns without decoding.
     */
    public void async_userGetInfo(iShareLogicServerPrxCallback cb, reqUser req,
                                  Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetMile(reqUser req, rsqUserMileHolder rsp) {
        return userGetMile(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUser under userGetMile and decodes an rsqUserMile; the request type is shared
     * with userGetInfo and logOut.
     */
    public int userGetMile(reqUser req, rsqUserMileHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A previous rsqUserMile in the holder is sent at tag 2.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetMile", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // The blank rsqUserMile sets the decode type; the decoded one replaces it.
        rsp.value = new rsqUserMile();
        rsp.value = (rsqUserMile) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    public void async_userGetMile(iShareLogicServerPrxCallback cb, reqUser req) {
        async_userGetMile(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUser under userGetMile for taf_invokeAsync.
     */
    public void async_userGetMile(iShareLogicServerPrxCallback cb, reqUser req,
                                  Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetMile", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetMsgCenter(reqUserMsg req, rsqUserMsgHolder rsp) {
        return userGetMsgCenter(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserMsg under userGetMsgCenter and decodes an rsqUserMsg at tag 2;
     * userGetMsgCenterUpdate is a separate call with its own types.
     */
    public int userGetMsgCenter(reqUserMsg req, rsqUserMsgHolder rsp,
                                Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A leftover rsqUserMsg in the holder is echoed at tag 2.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetMsgCenter", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // A failed decode leaves this blank rsqUserMsg in the holder.
        rsp.value = new rsqUserMsg();
        rsp.value = (rsqUserMsg) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_userGetMsgCenter(iShareLogicServerPrxCallback cb,
                                       reqUserMsg req) {
        async_userGetMsgCenter(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserMsg and returns without waiting.
     */
    public void async_userGetMsgCenter(iShareLogicServerPrxCallback cb,
                                       reqUserMsg req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetMsgCenter", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetMsgCenterUpdate(getUpdates_Req req,
                                      getUpdates_RspHolder rsp) {
        return userGetMsgCenterUpdate(req, rsp, __defaultContext());
    }

    /**
     * Sends a getUpdates_Req under userGetMsgCenterUpdate and decodes a getUpdates_Rsp; the
     * operation string and the type names differ, and only the string reaches the server.
     */
    public int userGetMsgCenterUpdate(getUpdates_Req req,
                                      getUpdates_RspHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A previous getUpdates_Rsp in the holder goes out at tag 2.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetMsgCenterUpdate", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // If the read below throws, rsp keeps this blank getUpdates_Rsp.
        rsp.value = new getUpdates_Rsp();
        rsp.value = (getUpdates_Rsp) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    public void async_userGetMsgCenterUpdate(iShareLogicServerPrxCallback cb,
                                             getUpdates_Req req) {
        async_userGetMsgCenterUpdate(cb, req, __defaultContext());
    }

    /**
     * Encodes the getUpdates_Req under userGetMsgCenterUpdate for taf_invokeAsync.
     */
    public void async_userGetMsgCenterUpdate(iShareLogicServerPrxCallback cb,
                                             getUpdates_Req req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetMsgCenterUpdate", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetOrderInfo(reqUserGetOrderInfo req,
                                rspUserGetOrderInfoHolder rsp) {
        return userGetOrderInfo(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserGetOrderInfo under userGetOrderInfo and decodes an rspUserGetOrderInfo; the
     * region and road-update variants follow with their own types.
     */
    public int userGetOrderInfo(reqUserGetOrderInfo req,
                                rspUserGetOrderInfoHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // The holder's existing rspUserGetOrderInfo is echoed at tag 2 when present.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // The blank instance fixes the decode type and is replaced afterwards.
        rsp.value = new rspUserGetOrderInfo();
        rsp.value = (rspUserGetOrderInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_userGetOrderInfo(iShareLogicServerPrxCallback cb,
                                       reqUserGetOrderInfo req) {
        async_userGetOrderInfo(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserGetOrderInfo and returns without decoding.
     */
    public void async_userGetOrderInfo(iShareLogicServerPrxCallback cb,
                                       reqUserGetOrderInfo req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetRegionOrderInfo(reqUserGetRegionOrderInfo req,
                                      rspUserGetRegionOrderInfoHolder rsp) {
        return userGetRegionOrderInfo(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserGetRegionOrderInfo under userGetRegionOrderInfo and decodes an
     * rspUserGetRegionOrderInfo at tag 2.
     */
    public int userGetRegionOrderInfo(reqUserGetRegionOrderInfo req,
                                      rspUserGetRegionOrderInfoHolder rsp,
                                      Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A previous rspUserGetRegionOrderInfo in the holder is sent at tag 2.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetRegionOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // A failed decode leaves this blank instance in the holder.
        rsp.value = new rspUserGetRegionOrderInfo();
        rsp.value = (rspUserGetRegionOrderInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    public void async_userGetRegionOrderInfo(iShareLogicServerPrxCallback cb,
                                             reqUserGetRegionOrderInfo req) {
        async_userGetRegionOrderInfo(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserGetRegionOrderInfo at tag 1 for taf_invokeAsync.
     */
    public void async_userGetRegionOrderInfo(iShareLogicServerPrxCallback cb,
                                             reqUserGetRegionOrderInfo req,
                                             Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetRegionOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetRoadUpdateOrderInfo(reqUserGetRoadUpdateOrderInfo req,
                                          rspUserGetRoadUpdateOrderInfoHolder rsp) {
        return userGetRoadUpdateOrderInfo(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserGetRoadUpdateOrderInfo under userGetRoadUpdateOrderInfo and decodes an
     * rspUserGetRoadUpdateOrderInfo into rsp.
     */
    public int userGetRoadUpdateOrderInfo(reqUserGetRoadUpdateOrderInfo req,
                                          rspUserGetRoadUpdateOrderInfoHolder rsp,
                                          Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A leftover rspUserGetRoadUpdateOrderInfo in the holder is echoed at tag 2.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetRoadUpdateOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // If decoding fails, rsp keeps this blank instance.
        rsp.value = new rspUserGetRoadUpdateOrderInfo();
        rsp.value = (rspUserGetRoadUpdateOrderInfo) _is.read(rsp.value, 2,
                true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_userGetRoadUpdateOrderInfo(
            iShareLogicServerPrxCallback cb, reqUserGetRoadUpdateOrderInfo req) {
        async_userGetRoadUpdateOrderInfo(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserGetRoadUpdateOrderInfo and returns without waiting.
     */
    public void async_userGetRoadUpdateOrderInfo(
            iShareLogicServerPrxCallback cb, reqUserGetRoadUpdateOrderInfo req,
            Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetRoadUpdateOrderInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetScore(reqUserScore req, rsqUserScoreHolder rsp) {
        return userGetScore(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserScore under userGetScore and decodes an rsqUserScore at tag 2 into rsp.
     */
    public int userGetScore(reqUserScore req, rsqUserScoreHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A previous rsqUserScore in the holder goes out at tag 2.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetScore", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // The blank rsqUserScore sets the decode type; the decoded one replaces it.
        rsp.value = new rsqUserScore();
        rsp.value = (rsqUserScore) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    public void async_userGetScore(iShareLogicServerPrxCallback cb,
                                   reqUserScore req) {
        async_userGetScore(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserScore for taf_invokeAsync; the callback gets the score reply.
     */
    public void async_userGetScore(iShareLogicServerPrxCallback cb,
                                   reqUserScore req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetScore", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetShareInfo(reqUserShare req, rspUserShareHolder rsp) {
        return userGetShareInfo(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserShare under userGetShareInfo and decodes an rspUserShare at tag 2.
     */
    public int userGetShareInfo(reqUserShare req, rspUserShareHolder rsp,
                                Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // The holder's existing rspUserShare is echoed at tag 2 when present.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetShareInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // A failed decode leaves this blank rspUserShare in the holder.
        rsp.value = new rspUserShare();
        rsp.value = (rspUserShare) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_userGetShareInfo(iShareLogicServerPrxCallback cb,
                                       reqUserShare req) {
        async_userGetShareInfo(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserShare and returns without decoding.
     */
    public void async_userGetShareInfo(iShareLogicServerPrxCallback cb,
                                       reqUserShare req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetShareInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetWallet(reqUserWallet req, rsqUserWalletHolder rsp) {
        return userGetWallet(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserWallet under userGetWallet and decodes an rsqUserWallet; poigetWalletInfo is
     * a separate operation with differently named types.
     */
    public int userGetWallet(reqUserWallet req, rsqUserWalletHolder rsp,
                             Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A previous rsqUserWallet in the holder is sent at tag 2.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetWallet", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // If the read below throws, rsp keeps this blank rsqUserWallet.
        rsp.value = new rsqUserWallet();
        rsp.value = (rsqUserWallet) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; passes a new context.
     */
    public void async_userGetWallet(iShareLogicServerPrxCallback cb,
                                    reqUserWallet req) {
        async_userGetWallet(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserWallet at tag 1 for taf_invokeAsync.
     */
    public void async_userGetWallet(iShareLogicServerPrxCallback cb,
                                    reqUserWallet req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetWallet", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userGetWithdraw(reqUserWithdrawInfo req,
                               rsqUserWithdrawInfoHolder rsp) {
        return userGetWithdraw(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserWithdrawInfo under userGetWithdraw and decodes an rsqUserWithdrawInfo at tag
     * 2; userWithdraw is the separate call that takes a reqUserWithdraw.
     */
    public int userGetWithdraw(reqUserWithdrawInfo req,
                               rsqUserWithdrawInfoHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A leftover rsqUserWithdrawInfo in the holder is echoed at tag 2.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userGetWithdraw", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // The blank instance fixes the decode type and is replaced afterwards.
        rsp.value = new rsqUserWithdrawInfo();
        rsp.value = (rsqUserWithdrawInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_userGetWithdraw(iShareLogicServerPrxCallback cb,
                                      reqUserWithdrawInfo req) {
        async_userGetWithdraw(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserWithdrawInfo and returns without waiting.
     */
    public void async_userGetWithdraw(iShareLogicServerPrxCallback cb,
                                      reqUserWithdrawInfo req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userGetWithdraw", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userLogin(reqUserLogin req, rspUserLoginHolder rsp) {
        return userLogin(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserLogin under userLogin and decodes an rspUserLogin at tag 2 into rsp; the int
     * status at tag 0 is the return value.
     */
    public int userLogin(reqUserLogin req, rspUserLoginHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // A previous rspUserLogin in the holder is sent back at tag 2, so a holder reused across
        // logins carries the last reply with it.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userLogin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // If decoding fails, rsp keeps this blank rspUserLogin instead of the earlier reply.
        rsp.value = new rspUserLogin();
        rsp.value = (rspUserLogin) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form; a new context is supplied.
     */
    public void async_userLogin(iShareLogicServerPrxCallback cb,
                                reqUserLogin req) {
        async_userLogin(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserLogin and hands it to taf_invokeAsync; the login reply reaches the
     * callback.
     */
    public void async_userLogin(iShareLogicServerPrxCallback cb,
                                reqUserLogin req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userLogin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }

    /**
     * Delegates with a new empty context.
     */
    public int userWithdraw(reqUserWithdraw req, rspInfoHolder rsp) {
        return userWithdraw(req, rsp, __defaultContext());
    }

    /**
     * Sends a reqUserWithdraw under userWithdraw; the reply is only the status at tag 0 and an
     * rspInfo at tag 2, unlike userGetWithdraw's detailed reply.
     */
    public int userWithdraw(reqUserWithdraw req, rspInfoHolder rsp, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // The holder's existing rspInfo is echoed at tag 2 when present.
        if (null != rsp.value) {
            _os.write(rsp.value, 2);
        }
        byte[] _resp = taf_invoke("userWithdraw", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
        JceInputStream _is = new JceInputStream(_resp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = 0;
        _ret = _is.read(_ret, 0, true);
        // A failed decode leaves this blank rspInfo in the holder.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
        return _ret;
    }

    /**
     * Async convenience form with a new empty context.
     */
    public void async_userWithdraw(iShareLogicServerPrxCallback cb,
                                   reqUserWithdraw req) {
        async_userWithdraw(cb, req, __defaultContext());
    }

    /**
     * Encodes the reqUserWithdraw at tag 1 and returns without decoding; the callback receives the
     * outcome.
     */
    public void async_userWithdraw(iShareLogicServerPrxCallback cb,
                                   reqUserWithdraw req, Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(cb, "userWithdraw", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
    }
}
