package iShare;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Client proxy for the iShareLogicServer servant. Each call is packed with the same Jce tag
 * layout: request at tag 1, response holder at tag 2, and the reply's return code at tag 0. The
 * server side must use the same tags, or fields will be read into the wrong slots.
 */
public final class iShareLogicServerPrxHelper extends ServantProxy implements iShareLogicServerPrx
{
    /**
     * The same encoding is set on every output and input stream, so strings are written and read
     * in one charset. Changing it on one side only would garble text fields in replies.
     */
    protected String sServerEncoding="utf-8";

    /**
     * Only this call has no overload without a context, so callers must supply the context map
     * themselves.
     */
    public int getRegionListNew(getRegionList_req_new list_req_new, getRegionList_rsp_newHolder rsp, Map context)
    {
        // The initial capacity is 0. The stream grows as fields are written, so the size of the
        // request does not need to be known up front.
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(list_req_new, 1);
        // The holder's current value is sent as tag 2 only when one is set, so a caller can pass
        // an empty holder. The holder itself must not be null, since rsp.value is read here and
        // assigned after the call.
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        // The status map is built fresh for every call and never read afterwards, so per-call
        // status does not leak between calls. Only the written part of the buffer is passed on,
        // not the whole backing array.
        byte[] sBuffer = taf_invoke("getRegionListNew", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        // The return code is always read first from tag 0 and is required. The int is the server's
        // status; the holder is filled only after it has been read. The 0 passed as the default
        // only sets the type to read.
        int iRet = is.read(0, 0, true);
        // A fresh object is put in the holder before reading, so nothing sent in the request
        // carries over into the result. Jce fills the given instance and returns it, which is why
        // the result is cast back to the concrete type.
        rsp.value = new getRegionList_rsp_new();
        // The reply is read at tag 2, the slot the request used for the holder. Passing true marks
        // the field as required, so a reply without tag 2 fails here and never returns a partly
        // filled holder.
        rsp.value = (getRegionList_rsp_new) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_getRegionListNew(iShareLogicServerPrxCallback callback, getRegionList_req_new list_req_new)
    {
        // Uses the proxy's default context, so the async call carries the same context as the sync
        // overloads that take no context.
        async_getRegionListNew(callback, list_req_new, __defaultContext());
    }

    public void async_getRegionListNew(iShareLogicServerPrxCallback callback, getRegionList_req_new list_req_new,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(list_req_new, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        // The async form sends only the request at tag 1, with no holder at tag 2. The reply goes
        // to the callback, so this method returns before any response is decoded, and no return
        // code reaches the caller here.
        taf_invokeAsync(callback, "getRegionListNew", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int getTaskTypes(getTaskTypesReq req, getTaskTypesRspHolder rsp)
    {
        // Delegates with the default context. The overload that takes a context does the actual
        // encoding and decoding.
        return getTaskTypes(req, rsp, __defaultContext());
    }

    public void async_getTaskTypes(iShareLogicServerPrxCallback callback, getTaskTypesReq req)
    {
        async_getTaskTypes(callback, req, __defaultContext());
    }

    /**
     * Sync call to getTaskTypes. The method name string must match the servant's operation name
     * exactly, or the server cannot dispatch it.
     */
    public int getTaskTypes(getTaskTypesReq req, getTaskTypesRspHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("getTaskTypes", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new getTaskTypesRsp();
        rsp.value = (getTaskTypesRsp) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_getTaskTypes(iShareLogicServerPrxCallback callback, getTaskTypesReq req, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "getTaskTypes", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int getToken(reqToken token, resTokenHolder rsp)
    {
        return getToken(token, rsp, __defaultContext());
    }

    /**
     * Sync getToken. The token request goes at tag 1, and the resToken reply replaces whatever the
     * holder held before.
     */
    public int getToken(reqToken token, resTokenHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(token, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("getToken", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new resToken();
        rsp.value = (resToken) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_getToken(iShareLogicServerPrxCallback callback, reqToken token)
    {
        async_getToken(callback, token, __defaultContext());
    }

    public void async_getToken(iShareLogicServerPrxCallback callback, reqToken token, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(token, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "getToken", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int getUserConfig(getUserConfig_req config_req, getUserConfig_rspHolder rsp)
    {
        return getUserConfig(config_req, rsp, __defaultContext());
    }

    /**
     * getUserConfig and getUserConfigNew send the same request type. They differ only in the
     * operation name and in the reply type read at tag 2, so each name must stay paired with its
     * own holder type.
     */
    public int getUserConfig(getUserConfig_req config_req, getUserConfig_rspHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(config_req, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("getUserConfig", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new getUserConfig_rsp();
        rsp.value = (getUserConfig_rsp) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_getUserConfig(iShareLogicServerPrxCallback callback, getUserConfig_req config_req)
    {
        async_getUserConfig(callback, config_req, __defaultContext());
    }

    public void async_getUserConfig(iShareLogicServerPrxCallback callback, getUserConfig_req config_req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(config_req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "getUserConfig", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int getUserConfigNew(getUserConfig_req config_req, getUserConfig_rsp_newHolder rsp)
    {
        return getUserConfigNew(config_req, rsp, __defaultContext());
    }

    /**
     * Reads getUserConfig_rsp_new at tag 2. The reply type has to match what the server writes for
     * "getUserConfigNew".
     */
    public int getUserConfigNew(getUserConfig_req config_req, getUserConfig_rsp_newHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(config_req, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("getUserConfigNew", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new getUserConfig_rsp_new();
        rsp.value = (getUserConfig_rsp_new) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_getUserConfigNew(iShareLogicServerPrxCallback callback, getUserConfig_req config_req)
    {
        async_getUserConfigNew(callback, config_req, __defaultContext());
    }

    public void async_getUserConfigNew(iShareLogicServerPrxCallback callback, getUserConfig_req config_req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(config_req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "getUserConfigNew", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int heartBeat(heartBeatReq req, heartBeatRspHolder rsp)
    {
        return heartBeat(req, rsp, __defaultContext());
    }

    /**
     * Sync heartBeat. Each call blocks in taf_invoke until the reply buffer arrives.
     */
    public int heartBeat(heartBeatReq req, heartBeatRspHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("heartBeat", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new heartBeatRsp();
        rsp.value = (heartBeatRsp) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_heartBeat(iShareLogicServerPrxCallback callback, heartBeatReq req)
    {
        async_heartBeat(callback, req, __defaultContext());
    }

    public void async_heartBeat(iShareLogicServerPrxCallback callback, heartBeatReq req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "heartBeat", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int iShareCheckUpdate(reqIShareCheckUpdate update, rspIShareCheckUpdateHolder rsp)
    {
        return iShareCheckUpdate(update, rsp, __defaultContext());
    }

    /**
     * Sync iShareCheckUpdate. The result code from tag 0 is returned, and the update reply is left
     * in the holder.
     */
    public int iShareCheckUpdate(reqIShareCheckUpdate update, rspIShareCheckUpdateHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(update, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("iShareCheckUpdate", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new rspIShareCheckUpdate();
        rsp.value = (rspIShareCheckUpdate) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_iShareCheckUpdate(iShareLogicServerPrxCallback callback, reqIShareCheckUpdate update)
    {
        async_iShareCheckUpdate(callback, update, __defaultContext());
    }

    public void async_iShareCheckUpdate(iShareLogicServerPrxCallback callback, reqIShareCheckUpdate update,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(update, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "iShareCheckUpdate", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int logOut(reqUser user, rspInfoHolder rsp)
    {
        return logOut(user, rsp, __defaultContext());
    }

    /**
     * logOut, the pause calls and pkgUpLoadFailed all return an rspInfo in the holder. Only the
     * operation name and the request type differ.
     */
    public int logOut(reqUser user, rspInfoHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(user, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("logOut", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_logOut(iShareLogicServerPrxCallback callback, reqUser user)
    {
        async_logOut(callback, user, __defaultContext());
    }

    public void async_logOut(iShareLogicServerPrxCallback callback, reqUser user, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(user, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "logOut", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int msgDelete(reqMsg msg, rspOptMsgHolder rsp)
    {
        return msgDelete(msg, rsp, __defaultContext());
    }

    /**
     * msgDelete and msgRead share both the request type and the reply type. Only the operation
     * name string selects which one the server runs.
     */
    public int msgDelete(reqMsg msg, rspOptMsgHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(msg, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("msgDelete", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new rspOptMsg();
        rsp.value = (rspOptMsg) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_msgDelete(iShareLogicServerPrxCallback callback, reqMsg msg)
    {
        async_msgDelete(callback, msg, __defaultContext());
    }

    public void async_msgDelete(iShareLogicServerPrxCallback callback, reqMsg msg, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(msg, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "msgDelete", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int msgRead(reqMsg msg, rspOptMsgHolder rsp)
    {
        return msgRead(msg, rsp, __defaultContext());
    }

    public int msgRead(reqMsg msg, rspOptMsgHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(msg, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("msgRead", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new rspOptMsg();
        rsp.value = (rspOptMsg) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_msgRead(iShareLogicServerPrxCallback callback, reqMsg msg)
    {
        async_msgRead(callback, msg, __defaultContext());
    }

    public void async_msgRead(iShareLogicServerPrxCallback callback, reqMsg msg, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(msg, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "msgRead", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int pauseRecordPkg(pause_record_pkg_req pause_record_pkg_req, rspInfoHolder rsp)
    {
        return pauseRecordPkg(pause_record_pkg_req, rsp, __defaultContext());
    }

    /**
     * The parameter name is the same as its type name. Inside this method the name refers to the
     * variable, and the type is still resolved where a type is expected.
     */
    public int pauseRecordPkg(pause_record_pkg_req pause_record_pkg_req, rspInfoHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(pause_record_pkg_req, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("pauseRecordPkg", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_pauseRecordPkg(iShareLogicServerPrxCallback callback, pause_record_pkg_req pause_record_pkg_req)
    {
        async_pauseRecordPkg(callback, pause_record_pkg_req, __defaultContext());
    }

    public void async_pauseRecordPkg(iShareLogicServerPrxCallback callback, pause_record_pkg_req pause_record_pkg_req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(pause_record_pkg_req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "pauseRecordPkg", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int pauseRecordRegion(pause_record_region_req pause_record_region_req, rspInfoHolder rsp)
    {
        return pauseRecordRegion(pause_record_region_req, rsp, __defaultContext());
    }

    public int pauseRecordRegion(pause_record_region_req pause_record_region_req, rspInfoHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(pause_record_region_req, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("pauseRecordRegion", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_pauseRecordRegion(iShareLogicServerPrxCallback callback, pause_record_region_req pause_record_region_req)
    {
        async_pauseRecordRegion(callback, pause_record_region_req, __defaultContext());
    }

    public void async_pauseRecordRegion(iShareLogicServerPrxCallback callback, pause_record_region_req pause_record_region_req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(pause_record_region_req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "pauseRecordRegion", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int pkgGetExpiringTasks(pkgGetExpiringTasksReq req, pkgGetExpiringTasksRspHolder rsp)
    {
        return pkgGetExpiringTasks(req, rsp, __defaultContext());
    }

    /**
     * Sync pkgGetExpiringTasks. It has the same tag layout as the other calls, with the reply read
     * at tag 2.
     */
    public int pkgGetExpiringTasks(pkgGetExpiringTasksReq req, pkgGetExpiringTasksRspHolder rsp,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("pkgGetExpiringTasks", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new pkgGetExpiringTasksRsp();
        rsp.value = (pkgGetExpiringTasksRsp) is.read(rsp.value, 2, true);
        return iRet;
    }

    public void async_pkgGetExpiringTasks(iShareLogicServerPrxCallback callback, pkgGetExpiringTasksReq req)
    {
        async_pkgGetExpiringTasks(callback, req, __defaultContext());
    }

    public void async_pkgGetExpiringTasks(iShareLogicServerPrxCallback callback, pkgGetExpiringTasksReq req,
            Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(req, 1);
        HashMap<String, String> status = new HashMap<String, String>();
        taf_invokeAsync(callback, "pkgGetExpiringTasks", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
    }

    public int pkgUpLoadFailed(reqPkgUploadFailed failed, rspInfoHolder rsp)
    {
        return pkgUpLoadFailed(failed, rsp, __defaultContext());
    }

    /**
     * Sync pkgUpLoadFailed. There is no async form of this call here, so only the blocking path
     * exists.
     */
    public int pkgUpLoadFailed(reqPkgUploadFailed failed, rspInfoHolder rsp, Map context)
    {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(sServerEncoding);
        os.write(failed, 1);
        if(rsp.value != null)
        {
        os.write(rsp.value, 2);
        }
        HashMap<String, String> status = new HashMap<String, String>();
        byte[] sBuffer = taf_invoke("pkgUpLoadFailed", JceUtil.getJceBufArray(os.getByteBuffer()), context, status);
        JceInputStream is = new JceInputStream(sBuffer);
        is.setServerEncoding(sServerEncoding);
        int iRet = is.read(0, 0, true);
        rsp.value = new rspInfo();
        rsp.value = (rspInfo) is.read(rsp.value, 2, true);
        return iRet;
    }

}
