package iShare;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Client proxy for the iShareLogicServer remote interface. Every call packs its request into a JCE
 * buffer and sends it under the method name as a string. Tags and method names must match the
 * server's definition exactly, or it cannot decode the call.
 */
public final class iShareLogicServerPrxHelper extends ServantProxy implements iShareLogicServerPrx  {
    /**
     * Applied to every output and input stream this proxy creates. Both ends must agree on it, or
     * string fields decode wrongly.
     */
    protected String sServerEncoding = "utf-8";

    public void async_getOnlyRegionNumByState(iShareLogicServerPrxCallback callback,getTaskNumByStateReq req, Map __ctx) {

        // Each async call has the same shape as the blocking calls, except that only the request,
        // at tag 1, is sent. No response holder is written, because the reply is delivered to the
        // callback, not read here.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // The method name string is the dispatch key on the server. Renaming the Java method does
        // not change what is called, but editing this string does.
        taf_invokeAsync(callback,"getOnlyRegionNumByState",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }

	/**@return result
	 *@param req
	 *@param rsp_holder
	 */
    public int getOnlyRoadNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp_holder ) {
        // The short overloads all pass the proxy's default context, so callers that need per-call
        // context must use the overload taking a Map.
        return getOnlyRoadNumByState(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getOnlyRoadNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp_holder,Map __ctx) {
        // Blocking call pattern shared by every synchronous method below. The request goes at tag
        // 1, an existing response value at tag 2, and the return code is read from tag 0.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // The holder's current value is sent only when it is non-null, so the holder itself must
        // not be null or this line throws. A null value simply omits tag 2 from the request.
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        // Blocks until the server replies. The fresh HashMap is a separate status map, distinct
        // from the caller's context.
        byte []_sBuffer = taf_invoke("getOnlyRoadNumByState",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        // Tag 0 is required, so a reply without it fails here instead of yielding a default. The
        // unboxing cast assumes the stream returns an Integer for an int template.
        int _ret = (Integer)_is.read(0, 0, true);
        // A fresh instance serves as the decode template. Because of it, whatever value the caller
        // put in the holder is always replaced, never merged into.
        rsp_holder.value = new getTaskNumByStateRsp();
			// Tag 2 is also required, so the holder is only updated once the whole reply has both
			// fields. If decoding fails, the holder keeps the blank template set on the line
			// above.
			rsp_holder.value = (getTaskNumByStateRsp) _is.read(rsp_holder.value, 2, true);

			// The server's status code is returned as-is. Callers must check it themselves, since
			// a non-zero value is not turned into an exception here.
			return _ret;

    }

    public void async_getOnlyRoadNumByState(iShareLogicServerPrxCallback callback,getTaskNumByStateReq req) {
        async_getOnlyRoadNumByState(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getOnlyRoadNumByState(iShareLogicServerPrxCallback callback,getTaskNumByStateReq req, Map __ctx) {

        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback,"getOnlyRoadNumByState",JceUtil.getJceBufArray(_os.getByteBuffer()),__ctx, new HashMap());

    }
	/**@return result
	 *@param req
	 *@param rsp_holder
	*/
    public int getOnlyUpdateNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp_holder ) {
        return getOnlyUpdateNumByState(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getOnlyUpdateNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        // Same request and reply layout as getOnlyRoadNumByState, and it reuses the same
        // getTaskNumByStateReq and getTaskNumByStateRsp types. Only the method name string
        // differs.
        byte []_sBuffer = taf_invoke("getOnlyUpdateNumByState",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new getTaskNumByStateRsp();
			rsp_holder.value = (getTaskNumByStateRsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getOnlyUpdateNumByState(iShareLogicServerPrxCallback callback,getTaskNumByStateReq req) {
        async_getOnlyUpdateNumByState(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getOnlyUpdateNumByState(iShareLogicServerPrxCallback callback,getTaskNumByStateReq req, Map __ctx) {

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
        return getPkgDetail(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgDetail(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        // getPkgDetail, getPkgDetailOnly, getPkgNonTaskDetail and getPkgTaskDetail all share
        // getPkgDetail_req and getPkgDetail_rsp. The server tells them apart only by this method
        // name.
        byte []_sBuffer = taf_invoke("getPkgDetail",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new getPkgDetail_rsp();
			rsp_holder.value = (getPkgDetail_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getPkgDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req) {
        async_getPkgDetail(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req, Map __ctx) {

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
        return getPkgDetailOnly(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgDetailOnly(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        // Identical wire format to getPkgDetail. Only the dispatched name differs.
        byte []_sBuffer = taf_invoke("getPkgDetailOnly",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new getPkgDetail_rsp();
			rsp_holder.value = (getPkgDetail_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getPkgDetailOnly(iShareLogicServerPrxCallback callback,getPkgDetail_req req) {
        async_getPkgDetailOnly(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgDetailOnly(iShareLogicServerPrxCallback callback,getPkgDetail_req req, Map __ctx) {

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
        return getPkgEdge(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgEdge(getPkgEdge_req req, getPkgEdge_rspHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getPkgEdge",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new getPkgEdge_rsp();
			rsp_holder.value = (getPkgEdge_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getPkgEdge(iShareLogicServerPrxCallback callback,getPkgEdge_req req) {
        async_getPkgEdge(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgEdge(iShareLogicServerPrxCallback callback,getPkgEdge_req req, Map __ctx) {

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
        return getPkgList(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgList(getPkgList_req req, getPkgList_rspHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getPkgList",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new getPkgList_rsp();
			rsp_holder.value = (getPkgList_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getPkgList(iShareLogicServerPrxCallback callback,getPkgList_req req) {
        async_getPkgList(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgList(iShareLogicServerPrxCallback callback,getPkgList_req req, Map __ctx) {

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
        return getPkgNonTaskDetail(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgNonTaskDetail(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        // Identical wire format to getPkgDetail. Only the dispatched name differs.
        byte []_sBuffer = taf_invoke("getPkgNonTaskDetail",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new getPkgDetail_rsp();
			rsp_holder.value = (getPkgDetail_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getPkgNonTaskDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req) {
        async_getPkgNonTaskDetail(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgNonTaskDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req, Map __ctx) {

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
        return getPkgTaskDetail(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgTaskDetail(getPkgDetail_req req, getPkgDetail_rspHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        // Identical wire format to getPkgDetail. Only the dispatched name differs.
        byte []_sBuffer = taf_invoke("getPkgTaskDetail",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new getPkgDetail_rsp();
			rsp_holder.value = (getPkgDetail_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getPkgTaskDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req) {
        async_getPkgTaskDetail(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgTaskDetail(iShareLogicServerPrxCallback callback,getPkgDetail_req req, Map __ctx) {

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
        return getPkgsByState(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getPkgsByState(get_pkg_by_state_req req, get_pkgs_by_state_rspHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        // The request and response type names differ in plurality (pkg vs pkgs). The types must
        // stay paired exactly as declared here.
        byte []_sBuffer = taf_invoke("getPkgsByState",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new get_pkgs_by_state_rsp();
			rsp_holder.value = (get_pkgs_by_state_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getPkgsByState(iShareLogicServerPrxCallback callback,get_pkg_by_state_req req) {
        async_getPkgsByState(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getPkgsByState(iShareLogicServerPrxCallback callback,get_pkg_by_state_req req, Map __ctx) {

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
        return getRegionByState(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getRegionByState(get_region_by_state_req req, get_regions_by_state_rspHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        // The request and response type names differ in plurality (region vs regions). The types
        // must stay paired exactly as declared here.
        byte []_sBuffer = taf_invoke("getRegionByState",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new get_regions_by_state_rsp();
			rsp_holder.value = (get_regions_by_state_rsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getRegionByState(iShareLogicServerPrxCallback callback,get_region_by_state_req req) {
        async_getRegionByState(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getRegionByState(iShareLogicServerPrxCallback callback,get_region_by_state_req req, Map __ctx) {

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
        return getRegionGroupInfo(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getRegionGroupInfo(GetRegionGroupInfoReq req, GetRegionGroupInfoListRspHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        byte []_sBuffer = taf_invoke("getRegionGroupInfo",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new GetRegionGroupInfoListRsp();
			rsp_holder.value = (GetRegionGroupInfoListRsp) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getRegionGroupInfo(iShareLogicServerPrxCallback callback,GetRegionGroupInfoReq req) {
        async_getRegionGroupInfo(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getRegionGroupInfo(iShareLogicServerPrxCallback callback,GetRegionGroupInfoReq req, Map __ctx) {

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
        return getRegionList3(req,rsp_holder,__defaultContext());
    }
    /**@return result
	 *@param req
	 *@param rsp_holder
	 *@param __ctx 请求上下文
	*/
    public int getRegionList3(getMapRegion_req_new req, getMapRegions_rsp_newHolder rsp_holder,Map __ctx) {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        if(rsp_holder.value != null) {
            _os.write(rsp_holder.value, 2);
            }
        // The server dispatches on the literal name "getRegionList3". Requests use
        // getMapRegion_req_new and replies are decoded as getMapRegions_rsp_new.
        byte []_sBuffer = taf_invoke("getRegionList3",JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret = (Integer)_is.read(0, 0, true);
        rsp_holder.value = new getMapRegions_rsp_new();
			rsp_holder.value = (getMapRegions_rsp_new) _is.read(rsp_holder.value, 2, true);

			return _ret;

    }

    public void async_getRegionList3(iShareLogicServerPrxCallback callback,getMapRegion_req_new req) {
        async_getRegionList3(callback,req,__defaultContext());
    }
    /**@param req
	 *@param __ctx 请求上下文
	*/
    public void async_getRegionList3(iShareLogicServerPrxCallback callback,getMapRegion_req_new req, Map __ctx) {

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
        // Delegates to the context-taking overload with the default context, like the other short
        // forms.
        return getRegionListNew(req,rsp_holder,__defaultContext());
    }
}
