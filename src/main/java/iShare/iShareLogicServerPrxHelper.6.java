package iShare;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Client proxy for the iShareLogicServer servant. Every call frames its arguments with JCE tags:
 * the request at tag 1 and the in/out holder value at tag 2. The reply carries the int result at
 * tag 0 and the response struct at tag 2, so the tag numbers must stay in step with the server's
 * interface definition.
 */
public final class iShareLogicServerPrxHelper extends ServantProxy implements iShareLogicServerPrx {
    /**
     * Applied to every output and input stream so that strings are encoded and decoded the same
     * way on both ends. Changing it here without changing the server would garble any non-ASCII
     * text.
     */
    protected String sServerEncoding = "utf-8";

    @Override
    public void async_poiorderSaveLocal(iShareLogicServerPrxCallback callback, poireqOrderSave poireqOrderSave, Map _ctx) {
        // Starts with a zero-size buffer that JceOutputStream grows as it writes. getJceBufArray
        // then takes only the written bytes rather than the whole backing array.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqOrderSave, 1);
        // The async variants send only the request at tag 1. The holder is never written, so the
        // server sees tag 2 as absent, and the response struct arrives through the callback
        // instead of a holder.
        taf_invokeAsync(callback, "poiorderSaveLocal", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int poiorderSaveOrSubmit(poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit, poirsqOrderSaveOrSubmitHolder poirsqOrderSaveOrSubmitHolder) {
        // Convenience overload that runs the call under the proxy's default context.
        return poiorderSaveOrSubmit(poireqOrderSaveOrSubmit, poirsqOrderSaveOrSubmitHolder, __defaultContext());
    }

    @Override
    public int poiorderSaveOrSubmit(poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit, poirsqOrderSaveOrSubmitHolder poirsqOrderSaveOrSubmitHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqOrderSaveOrSubmit, 1);
        // Tag 2 is optional on the way out. A null holder value simply omits the field instead of
        // failing inside the encoder.
        if (poirsqOrderSaveOrSubmitHolder.value != null) {
            _os.write(poirsqOrderSaveOrSubmitHolder.value, 2);
        }
        // Blocks until the reply bytes come back. The framework's invoke raises errors itself, so
        // nothing below runs on a failed call.
        byte[] _byteTmp = taf_invoke("poiorderSaveOrSubmit", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        // Tag 0 is required (the last argument is true), so a reply without a return code makes
        // read throw instead of yielding the default 0. The 0 passed first is only the type
        // template for an int.
        int _ret = _is.read(0, 0, true);
        // A fresh instance is needed as the type template that read fills in. Any value the caller
        // put in the holder is discarded here, not merged with the reply.
        poirsqOrderSaveOrSubmitHolder.value = new poirsqOrderSaveOrSubmit();
        // Also read as required, so a reply lacking tag 2 fails the whole call even when the
        // return code at tag 0 was decoded.
        poirsqOrderSaveOrSubmitHolder.value = (poirsqOrderSaveOrSubmit) _is.read(poirsqOrderSaveOrSubmitHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poiorderSaveOrSubmit(iShareLogicServerPrxCallback callback, poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit) {
        // Fires and returns at once. The outcome reaches callback on the framework's thread, not
        // the caller's.
        async_poiorderSaveOrSubmit(callback, poireqOrderSaveOrSubmit, __defaultContext());
    }

    @Override
    public void async_poiorderSaveOrSubmit(iShareLogicServerPrxCallback callback, poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqOrderSaveOrSubmit, 1);
        // The operation name string must match the server-side method name exactly, since it is
        // the only thing that selects the handler.
        taf_invokeAsync(callback, "poiorderSaveOrSubmit", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int poiorderSubmit(poireqOrderSubmit poireqOrderSubmit, rspInfoHolder rspInfoHolder) {
        return poiorderSubmit(poireqOrderSubmit, rspInfoHolder, __defaultContext());
    }

    @Override
    public int poiorderSubmit(poireqOrderSubmit poireqOrderSubmit, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqOrderSubmit, 1);
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        // The empty HashMap is the per-call status map. Each call gets its own so that entries
        // never leak between invocations.
        byte[] _byteTmp = taf_invoke("poiorderSubmit", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poiorderSubmit(iShareLogicServerPrxCallback callback, poireqOrderSubmit poireqOrderSubmit) {
        async_poiorderSubmit(callback, poireqOrderSubmit, __defaultContext());
    }

    @Override
    public void async_poiorderSubmit(iShareLogicServerPrxCallback callback, poireqOrderSubmit poireqOrderSubmit, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqOrderSubmit, 1);
        taf_invokeAsync(callback, "poiorderSubmit", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int poitaskGetListByLocation(poireqUserLocationAndRange poireqUserLocationAndRange, poirsqTaskListByLocationHolder poirsqTaskListByLocationHolder) {
        return poitaskGetListByLocation(poireqUserLocationAndRange, poirsqTaskListByLocationHolder, __defaultContext());
    }

    @Override
    public int poitaskGetListByLocation(poireqUserLocationAndRange poireqUserLocationAndRange, poirsqTaskListByLocationHolder poirsqTaskListByLocationHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqUserLocationAndRange, 1);
        if (poirsqTaskListByLocationHolder.value != null) {
            _os.write(poirsqTaskListByLocationHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("poitaskGetListByLocation", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        poirsqTaskListByLocationHolder.value = new poirsqTaskListByLocation();
        poirsqTaskListByLocationHolder.value = (poirsqTaskListByLocation) _is.read(poirsqTaskListByLocationHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poitaskGetListByLocation(iShareLogicServerPrxCallback callback, poireqUserLocationAndRange poireqUserLocationAndRange) {
        async_poitaskGetListByLocation(callback, poireqUserLocationAndRange, __defaultContext());
    }

    @Override
    public void async_poitaskGetListByLocation(iShareLogicServerPrxCallback callback, poireqUserLocationAndRange poireqUserLocationAndRange, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqUserLocationAndRange, 1);
        taf_invokeAsync(callback, "poitaskGetListByLocation", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int poiuserGetActivity(poireqUserGetActivity poireqUserGetActivity, rspInfoHolder rspInfoHolder) {
        return poiuserGetActivity(poireqUserGetActivity, rspInfoHolder, __defaultContext());
    }

    @Override
    public int poiuserGetActivity(poireqUserGetActivity poireqUserGetActivity, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqUserGetActivity, 1);
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("poiuserGetActivity", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poiuserGetActivity(iShareLogicServerPrxCallback callback, poireqUserGetActivity poireqUserGetActivity) {
        async_poiuserGetActivity(callback, poireqUserGetActivity, __defaultContext());
    }

    @Override
    public void async_poiuserGetActivity(iShareLogicServerPrxCallback callback, poireqUserGetActivity poireqUserGetActivity, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(poireqUserGetActivity, 1);
        taf_invokeAsync(callback, "poiuserGetActivity", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int recollectRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspInfoHolder) {
        return recollectRegion(resume_record_region_req, rspInfoHolder, __defaultContext());
    }

    /**
     * recollectRegion and resumeRecordRegion take the same resume_record_region_req type. Only the
     * operation name string tells the server which action to run, so mixing up those names would
     * send the request to the other handler without any error.
     */
    @Override
    public int recollectRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_region_req, 1);
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("recollectRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_recollectRegion(iShareLogicServerPrxCallback callback, resume_record_region_req resume_record_region_req) {
        async_recollectRegion(callback, resume_record_region_req, __defaultContext());
    }

    @Override
    public void async_recollectRegion(iShareLogicServerPrxCallback callback, resume_record_region_req resume_record_region_req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_region_req, 1);
        taf_invokeAsync(callback, "recollectRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int refreshToken(reqRefreshToken reqRefreshToken, resTokenHolder resTokenHolder) {
        return refreshToken(reqRefreshToken, resTokenHolder, __defaultContext());
    }

    /**
     * The token reply is decoded into a new resToken. Callers that cache the old holder value keep
     * a stale object, because the holder's reference is replaced, not updated in place.
     */
    @Override
    public int refreshToken(reqRefreshToken reqRefreshToken, resTokenHolder resTokenHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(reqRefreshToken, 1);
        if (resTokenHolder.value != null) {
            _os.write(resTokenHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("refreshToken", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        resTokenHolder.value = new resToken();
        resTokenHolder.value = (resToken) _is.read(resTokenHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_refreshToken(iShareLogicServerPrxCallback callback, reqRefreshToken reqRefreshToken) {
        async_refreshToken(callback, reqRefreshToken, __defaultContext());
    }

    @Override
    public void async_refreshToken(iShareLogicServerPrxCallback callback, reqRefreshToken reqRefreshToken, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(reqRefreshToken, 1);
        taf_invokeAsync(callback, "refreshToken", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int regionGetExpiringTasks(regionGetExpiringTasksReq regionGetExpiringTasksReq, regionGetExpiringTasksRspHolder regionGetExpiringTasksRspHolder) {
        return regionGetExpiringTasks(regionGetExpiringTasksReq, regionGetExpiringTasksRspHolder, __defaultContext());
    }

    /**
     * Decodes a regionGetExpiringTasksRsp at tag 2. The int return at tag 0 is separate from any
     * status inside that struct.
     */
    @Override
    public int regionGetExpiringTasks(regionGetExpiringTasksReq regionGetExpiringTasksReq, regionGetExpiringTasksRspHolder regionGetExpiringTasksRspHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(regionGetExpiringTasksReq, 1);
        if (regionGetExpiringTasksRspHolder.value != null) {
            _os.write(regionGetExpiringTasksRspHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("regionGetExpiringTasks", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        regionGetExpiringTasksRspHolder.value = new regionGetExpiringTasksRsp();
        regionGetExpiringTasksRspHolder.value = (regionGetExpiringTasksRsp) _is.read(regionGetExpiringTasksRspHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_regionGetExpiringTasks(iShareLogicServerPrxCallback callback, regionGetExpiringTasksReq regionGetExpiringTasksReq) {
        async_regionGetExpiringTasks(callback, regionGetExpiringTasksReq, __defaultContext());
    }

    @Override
    public void async_regionGetExpiringTasks(iShareLogicServerPrxCallback callback, regionGetExpiringTasksReq regionGetExpiringTasksReq, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(regionGetExpiringTasksReq, 1);
        taf_invokeAsync(callback, "regionGetExpiringTasks", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int regionUpLoadFailed(upload_failed_req upload_failed_req, rspInfoHolder rspInfoHolder) {
        return regionUpLoadFailed(upload_failed_req, rspInfoHolder, __defaultContext());
    }

    @Override
    public int regionUpLoadFailed(upload_failed_req upload_failed_req, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(upload_failed_req, 1);
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("regionUpLoadFailed", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_regionUpLoadFailed(iShareLogicServerPrxCallback callback, upload_failed_req upload_failed_req) {
        async_regionUpLoadFailed(callback, upload_failed_req, __defaultContext());
    }

    @Override
    public void async_regionUpLoadFailed(iShareLogicServerPrxCallback callback, upload_failed_req upload_failed_req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(upload_failed_req, 1);
        taf_invokeAsync(callback, "regionUpLoadFailed", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int regionUploadBegin(begion_upload_req begion_upload_req, rspInfoHolder rspInfoHolder) {
        return regionUploadBegin(begion_upload_req, rspInfoHolder, __defaultContext());
    }

    /**
     * The request type name is used exactly as declared. It must match the generated struct class
     * for the call to compile.
     */
    @Override
    public int regionUploadBegin(begion_upload_req begion_upload_req, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(begion_upload_req, 1);
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("regionUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_regionUploadBegin(iShareLogicServerPrxCallback callback, begion_upload_req begion_upload_req) {
        async_regionUploadBegin(callback, begion_upload_req, __defaultContext());
    }

    @Override
    public void async_regionUploadBegin(iShareLogicServerPrxCallback callback, begion_upload_req begion_upload_req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(begion_upload_req, 1);
        taf_invokeAsync(callback, "regionUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int reportRoadTaskError(reportRoadTaskError_Req reportRoadTaskError_Req, reportRoadTaskError_RspHolder reportRoadTaskError_RspHolder) {
        return reportRoadTaskError(reportRoadTaskError_Req, reportRoadTaskError_RspHolder, __defaultContext());
    }

    /**
     * The reply type here is reportRoadTaskError_Rsp rather than rspInfo. The cast must match the
     * type of the instance created just before it, or read returns an object that fails the cast.
     */
    @Override
    public int reportRoadTaskError(reportRoadTaskError_Req reportRoadTaskError_Req, reportRoadTaskError_RspHolder reportRoadTaskError_RspHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(reportRoadTaskError_Req, 1);
        if (reportRoadTaskError_RspHolder.value != null) {
            _os.write(reportRoadTaskError_RspHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("reportRoadTaskError", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        reportRoadTaskError_RspHolder.value = new reportRoadTaskError_Rsp();
        reportRoadTaskError_RspHolder.value = (reportRoadTaskError_Rsp) _is.read(reportRoadTaskError_RspHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_reportRoadTaskError(iShareLogicServerPrxCallback callback, reportRoadTaskError_Req reportRoadTaskError_Req) {
        async_reportRoadTaskError(callback, reportRoadTaskError_Req, __defaultContext());
    }

    @Override
    public void async_reportRoadTaskError(iShareLogicServerPrxCallback callback, reportRoadTaskError_Req reportRoadTaskError_Req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(reportRoadTaskError_Req, 1);
        taf_invokeAsync(callback, "reportRoadTaskError", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int resumeRecordPkg(resume_record_pkg_req resume_record_pkg_req, rspInfoHolder rspInfoHolder) {
        return resumeRecordPkg(resume_record_pkg_req, rspInfoHolder, __defaultContext());
    }

    @Override
    public int resumeRecordPkg(resume_record_pkg_req resume_record_pkg_req, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_pkg_req, 1);
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("resumeRecordPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_resumeRecordPkg(iShareLogicServerPrxCallback callback, resume_record_pkg_req resume_record_pkg_req) {
        async_resumeRecordPkg(callback, resume_record_pkg_req, __defaultContext());
    }

    @Override
    public void async_resumeRecordPkg(iShareLogicServerPrxCallback callback, resume_record_pkg_req resume_record_pkg_req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_pkg_req, 1);
        taf_invokeAsync(callback, "resumeRecordPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int resumeRecordRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspInfoHolder) {
        return resumeRecordRegion(resume_record_region_req, rspInfoHolder, __defaultContext());
    }

    /**
     * Same wire shape as recollectRegion, with the operation name "resumeRecordRegion".
     */
    @Override
    public int resumeRecordRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspInfoHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_region_req, 1);
        if (rspInfoHolder.value != null) {
            _os.write(rspInfoHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("resumeRecordRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        rspInfoHolder.value = new rspInfo();
        rspInfoHolder.value = (rspInfo) _is.read(rspInfoHolder.value, 2, true);
        return _ret;
    }

    @Override
    public void async_resumeRecordRegion(iShareLogicServerPrxCallback callback, resume_record_region_req resume_record_region_req) {
        async_resumeRecordRegion(callback, resume_record_region_req, __defaultContext());
    }

    @Override
    public void async_resumeRecordRegion(iShareLogicServerPrxCallback callback, resume_record_region_req resume_record_region_req, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(resume_record_region_req, 1);
        taf_invokeAsync(callback, "resumeRecordRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
    }

    @Override
    public int roadFirstOpen(reqUserLocation reqUserLocation, rspRoadFirstOpenHolder rspRoadFirstOpenHolder) {
        return roadFirstOpen(reqUserLocation, rspRoadFirstOpenHolder, __defaultContext());
    }

    /**
     * Last blocking call. It sends reqUserLocation at tag 1 and decodes rspRoadFirstOpen at tag 2,
     * following the same required-read rules as the others.
     */
    @Override
    public int roadFirstOpen(reqUserLocation reqUserLocation, rspRoadFirstOpenHolder rspRoadFirstOpenHolder, Map _ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(reqUserLocation, 1);
        if (rspRoadFirstOpenHolder.value != null) {
            _os.write(rspRoadFirstOpenHolder.value, 2);
        }
        byte[] _byteTmp = taf_invoke("roadFirstOpen", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_byteTmp);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        rspRoadFirstOpenHolder.value = new rspRoadFirstOpen();
        rspRoadFirstOpenHolder.value = (rspRoadFirstOpen) _is.read(rspRoadFirstOpenHolder.value, 2, true);
        return _ret;
    }
}
