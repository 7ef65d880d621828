package iShare;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Client proxy for the iShareLogicServer service. Each remote method has a blocking form that
 * returns the server's int result and fills an out holder, and an async form that hands the reply
 * to an iShareLogicServerPrxCallback. Every form exists with and without an explicit context map.
 */
public final class iShareLogicServerPrxHelper extends ServantProxy	implements iShareLogicServerPrx
{


    /**
     * Encoding for strings in both the request and the reply streams. It must match the server's
     * encoding, or string fields will decode wrongly.
     */
    protected String sServerEncoding = "utf-8";

    @Override
    public void async_roadFirstOpen(iShareLogicServerPrxCallback callback, reqUserLocation req)
    {
        // The overload without a context passes __defaultContext(), so both overloads send the
        // same request.
        this.async_roadFirstOpen(callback, req, __defaultContext());
    }

    @Override
    public void async_roadFirstOpen(iShareLogicServerPrxCallback callback, reqUserLocation req, Map __ctx)
    {
        // The async form writes only the request at tag 1. The reply is parsed by the callback
        // side, not here.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "roadFirstOpen", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int roadTaskReportError(reqRoadTaskReportError req, rspInfoHolder rsp)
    {
        return this.roadTaskReportError(req, rsp, __defaultContext());
    }

    @Override
    public int roadTaskReportError(reqRoadTaskReportError req, rspInfoHolder rsp, Map __ctx)
    {
        // Wire layout shared by every blocking call: the request goes at tag 1 and the optional
        // in/out response struct at tag 2. In the reply, the int return value is at tag 0 and the
        // response struct at tag 2. The tag numbers must stay aligned with the server's interface
        // definition.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        // The holder's current value is sent only when set. Either way, a fresh object replaces it
        // once the reply is decoded.
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        // taf_invoke blocks until the reply bytes arrive. Any transport failure surfaces from
        // inside ServantProxy before anything is decoded.
        byte[] __buf = this.taf_invoke("roadTaskReportError", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        // Set the encoding on the input stream as well as the output stream, so strings in the
        // reply decode the same way they were encoded.
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        // The read is marked required, so a reply without tag 0 fails to decode rather than
        // returning the default 0.
        __ret = __is.read(__ret, 0, true);
        // A new instance is passed as the prototype for the struct read. The reader fills it and
        // returns it, and the cast restores the concrete type.
        rsp.value = new rspInfo();
        // Tag 2 is also required. After a successful return, rsp.value is never null and never the
        // object the caller passed in.
        rsp.value = (rspInfo)__is.read(rsp.value, 2, true);
        // The int comes straight from the server. This proxy attaches no meaning to it, and
        // callers decide what a nonzero value signals.
        return __ret;
    }

    @Override
    public void async_roadTaskReportError(iShareLogicServerPrxCallback callback, reqRoadTaskReportError req)
    {
        this.async_roadTaskReportError(callback, req, __defaultContext());
    }

    @Override
    public void async_roadTaskReportError(iShareLogicServerPrxCallback callback, reqRoadTaskReportError req, Map __ctx)
    {
        // Unlike the blocking form, the async form never sends a response struct, because there is
        // no holder to take one from.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "roadTaskReportError", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int startRecordPkg(start_record_pkg_req req, rspInfoHolder rsp)
    {
        return this.startRecordPkg(req, rsp, __defaultContext());
    }

    @Override
    public int startRecordPkg(start_record_pkg_req req, rspInfoHolder rsp, Map __ctx)
    {
        // Same layout as roadTaskReportError: request at tag 1, optional rspInfo at tag 2, int
        // result at reply tag 0.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("startRecordPkg", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // rspInfoHolder is rebuilt from the reply, and any value the caller set beforehand is
        // dropped.
        rsp.value = new rspInfo();
        rsp.value = (rspInfo)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_startRecordPkg(iShareLogicServerPrxCallback callback, start_record_pkg_req req)
    {
        this.async_startRecordPkg(callback, req, __defaultContext());
    }

    @Override
    public void async_startRecordPkg(iShareLogicServerPrxCallback callback, start_record_pkg_req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "startRecordPkg", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int startRecordRegion(start_record_region_req req, rspInfoHolder rsp)
    {
        return this.startRecordRegion(req, rsp, __defaultContext());
    }

    @Override
    public int startRecordRegion(start_record_region_req req, rspInfoHolder rsp, Map __ctx)
    {
        // Same layout as the other rspInfo calls. Only the request type and the method name
        // "startRecordRegion" differ.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("startRecordRegion", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_startRecordRegion(iShareLogicServerPrxCallback callback, start_record_region_req req)
    {
        this.async_startRecordRegion(callback, req, __defaultContext());
    }

    @Override
    public void async_startRecordRegion(iShareLogicServerPrxCallback callback, start_record_region_req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "startRecordRegion", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int taskAccept(reqTask req, taskAccept_RspHolder rsp)
    {
        return this.taskAccept(req, rsp, __defaultContext());
    }

    @Override
    public int taskAccept(reqTask req, taskAccept_RspHolder rsp, Map __ctx)
    {
        // taskAccept and taskAcceptNew both return taskAccept_Rsp through the same holder type,
        // but take different request types and are sent under different method names.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskAccept", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // The holder receives a new taskAccept_Rsp decoded from reply tag 2.
        rsp.value = new taskAccept_Rsp();
        rsp.value = (taskAccept_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_taskAccept(iShareLogicServerPrxCallback callback, reqTask req)
    {
        this.async_taskAccept(callback, req, __defaultContext());
    }

    @Override
    public void async_taskAccept(iShareLogicServerPrxCallback callback, reqTask req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskAccept", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int taskAcceptNew(taskAccept_Req req, taskAccept_RspHolder rsp)
    {
        return this.taskAcceptNew(req, rsp, __defaultContext());
    }

    @Override
    public int taskAcceptNew(taskAccept_Req req, taskAccept_RspHolder rsp, Map __ctx)
    {
        // taskAcceptNew takes a taskAccept_Req at tag 1. Otherwise the layout matches taskAccept.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskAcceptNew", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        rsp.value = new taskAccept_Rsp();
        rsp.value = (taskAccept_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_taskAcceptNew(iShareLogicServerPrxCallback callback, taskAccept_Req req)
    {
        this.async_taskAcceptNew(callback, req, __defaultContext());
    }

    @Override
    public void async_taskAcceptNew(iShareLogicServerPrxCallback callback, taskAccept_Req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskAcceptNew", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int taskCancel(reqTaskandOrder req, rspInfoHolder rsp)
    {
        return this.taskCancel(req, rsp, __defaultContext());
    }

    @Override
    public int taskCancel(reqTaskandOrder req, rspInfoHolder rsp, Map __ctx)
    {
        // reqTaskandOrder is the request type for both taskCancel and taskGetCosSign. Only the
        // method name sent to the server tells the two apart.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskCancel", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_taskCancel(iShareLogicServerPrxCallback callback, reqTaskandOrder req)
    {
        this.async_taskCancel(callback, req, __defaultContext());
    }

    @Override
    public void async_taskCancel(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskCancel", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int taskGetAesKey(reqTaskGetAesKey req, rspTaskGetAesKeyHolder rsp)
    {
        return this.taskGetAesKey(req, rsp, __defaultContext());
    }

    @Override
    public int taskGetAesKey(reqTaskGetAesKey req, rspTaskGetAesKeyHolder rsp, Map __ctx)
    {
        // The reply struct rspTaskGetAesKey is read from tag 2 into a new instance. The key
        // material is then held in rsp.value, which the caller owns.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskGetAesKey", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        // The holder gets a new object here, so any earlier contents are not reused or overwritten
        // in place.
        rsp.value = new rspTaskGetAesKey();
        rsp.value = (rspTaskGetAesKey)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_taskGetAesKey(iShareLogicServerPrxCallback callback, reqTaskGetAesKey req)
    {
        this.async_taskGetAesKey(callback, req, __defaultContext());
    }

    @Override
    public void async_taskGetAesKey(iShareLogicServerPrxCallback callback, reqTaskGetAesKey req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetAesKey", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int taskGetCosSign(reqTaskandOrder req, rspCosSignHolder rsp)
    {
        return this.taskGetCosSign(req, rsp, __defaultContext());
    }

    @Override
    public int taskGetCosSign(reqTaskandOrder req, rspCosSignHolder rsp, Map __ctx)
    {
        // The result comes back as rspCosSign at tag 2 of the reply.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskGetCosSign", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        rsp.value = new rspCosSign();
        rsp.value = (rspCosSign)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_taskGetCosSign(iShareLogicServerPrxCallback callback, reqTaskandOrder req)
    {
        this.async_taskGetCosSign(callback, req, __defaultContext());
    }

    @Override
    public void async_taskGetCosSign(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetCosSign", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int taskGetInfoByTaskNo(taskGetInfoByTaskNo_Req req, taskGetInfoByTaskNo_RspHolder rsp)
    {
        return this.taskGetInfoByTaskNo(req, rsp, __defaultContext());
    }

    @Override
    public int taskGetInfoByTaskNo(taskGetInfoByTaskNo_Req req, taskGetInfoByTaskNo_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        // The method name string must match the server's operation name exactly, because the
        // server dispatches on it.
        byte[] __buf = this.taf_invoke("taskGetInfoByTaskNo", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        rsp.value = new taskGetInfoByTaskNo_Rsp();
        rsp.value = (taskGetInfoByTaskNo_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_taskGetInfoByTaskNo(iShareLogicServerPrxCallback callback, taskGetInfoByTaskNo_Req req)
    {
        this.async_taskGetInfoByTaskNo(callback, req, __defaultContext());
    }

    @Override
    public void async_taskGetInfoByTaskNo(iShareLogicServerPrxCallback callback, taskGetInfoByTaskNo_Req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetInfoByTaskNo", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int taskGetListByDistance(taskGetListByDistance_Req req, taskGetListByDistance_RspHolder rsp)
    {
        return this.taskGetListByDistance(req, rsp, __defaultContext());
    }

    @Override
    public int taskGetListByDistance(taskGetListByDistance_Req req, taskGetListByDistance_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        // Same layout as the other list queries: taskGetListByDistance_Req at tag 1,
        // taskGetListByDistance_Rsp read back from tag 2.
        byte[] __buf = this.taf_invoke("taskGetListByDistance", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        rsp.value = new taskGetListByDistance_Rsp();
        rsp.value = (taskGetListByDistance_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_taskGetListByDistance(iShareLogicServerPrxCallback callback, taskGetListByDistance_Req req)
    {
        this.async_taskGetListByDistance(callback, req, __defaultContext());
    }

    @Override
    public void async_taskGetListByDistance(iShareLogicServerPrxCallback callback, taskGetListByDistance_Req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetListByDistance", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int taskGetListByLocation(taskGetListByLocation_Req req, taskGetListByLocation_RspHolder rsp)
    {
        return this.taskGetListByLocation(req, rsp, __defaultContext());
    }

    @Override
    public int taskGetListByLocation(taskGetListByLocation_Req req, taskGetListByLocation_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        // Same pattern again, using the taskGetListByLocation request and response types.
        byte[] __buf = this.taf_invoke("taskGetListByLocation", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx,
                new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        rsp.value = new taskGetListByLocation_Rsp();
        rsp.value = (taskGetListByLocation_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_taskGetListByLocation(iShareLogicServerPrxCallback callback, taskGetListByLocation_Req req)
    {
        this.async_taskGetListByLocation(callback, req, __defaultContext());
    }

    @Override
    public void async_taskGetListByLocation(iShareLogicServerPrxCallback callback, taskGetListByLocation_Req req, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        this.taf_invokeAsync(callback, "taskGetListByLocation", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
    }

    @Override
    public int taskGetListByUser(taskGetListByUser_Req req, taskGetListByUser_RspHolder rsp)
    {
        return this.taskGetListByUser(req, rsp, __defaultContext());
    }

    @Override
    public int taskGetListByUser(taskGetListByUser_Req req, taskGetListByUser_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        // Same pattern again, using the taskGetListByUser request and response types.
        byte[] __buf = this.taf_invoke("taskGetListByUser", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        rsp.value = new taskGetListByUser_Rsp();
        rsp.value = (taskGetListByUser_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    @Override
    public void async_taskGetListByUser(iShareLogicServerPrxCallback callback, taskGetListByUser_Req req)
    {
        this.async_taskGetListByUser(callback, req, __defaultContext());
    }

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
     * taskGetSpecial reuses reqUserLocation, the same request type as roadFirstOpen, but returns
     * taskGetSpecial_Rsp.
     */
    @Override
    public int taskGetSpecial(reqUserLocation req, taskGetSpecial_RspHolder rsp)
    {
        return this.taskGetSpecial(req, rsp, __defaultContext());
    }

    /**
     * The optional taskGetSpecial_Rsp goes out at tag 2, and a new one is decoded from the
     * required reply tag 2.
     */
    @Override
    public int taskGetSpecial(reqUserLocation req, taskGetSpecial_RspHolder rsp, Map __ctx)
    {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(req, 1);
        if(rsp.value != null) {
            __os.write(rsp.value, 2);
        }
        byte[] __buf = this.taf_invoke("taskGetSpecial", JceUtil.getJceBufArray(__os
                .getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__buf);
        __is.setServerEncoding(this.sServerEncoding);
        int __ret = 0;
        __ret = __is.read(__ret, 0, true);
        rsp.value = new taskGetSpecial_Rsp();
        rsp.value = (taskGetSpecial_Rsp)__is.read(rsp.value, 2, true);
        return __ret;
    }

    /**
     * Only the default-context overload of async_taskGetSpecial appears in this class. It
     * delegates to the three-argument form.
     */
    @Override
    public void async_taskGetSpecial(iShareLogicServerPrxCallback callback, reqUserLocation req) {
        this.async_taskGetSpecial(callback, req, __defaultContext());
    }

}
