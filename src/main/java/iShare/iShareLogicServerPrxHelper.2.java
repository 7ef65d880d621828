package iShare;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-side TAF proxy for the iShareLogicServer servant. Every call is encoded as a JCE struct
 * with the request at tag 1. Each name passed to taf_invoke or taf_invokeAsync must match the
 * server's method name exactly, because the server dispatches on that string.
 */
public final class iShareLogicServerPrxHelper extends ServantProxy implements iShareLogicServerPrx {

	/**
	 * All streams in this proxy encode and decode strings with this charset. It has to match the
	 * server's encoding, or non-ASCII text such as Chinese region names comes through garbled in
	 * both directions.
	 */
	protected String sServerEncoding = "utf-8";

	@Override
	public void async_completePkg(iShareLogicServerPrxCallback __cb, complete_pkg_req req, Map __ctx) {
		// Asynchronous calls send only the request at tag 1. No output holder exists, so tag 2 is
		// never written, and the result is delivered to the matching callback method on __cb.
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		// An empty HashMap is passed as the status map on every call, so per-call status is never
		// set here. __ctx carries the caller's context unchanged.
		taf_invokeAsync(__cb, "completePkg", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int completeRegion(complete_region_req req, rspInfoHolder rsp)
	{
		// Overloads without a context delegate with __defaultContext(), so both forms share one
		// encoding path. Changes belong in the three-argument version only.
		return completeRegion(req, rsp, __defaultContext());
	}

	@Override
	public int completeRegion(complete_region_req req, rspInfoHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// The holder's current value is sent at tag 2 only when it is non-null, which leaves it
		// optional on the wire. A caller may pass an empty holder, and nothing is written at tag 2
		// in that case.
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}

		// This call blocks until the server replies. Any transport failure comes out of taf_invoke
		// before the holder is touched, so rsp.value keeps whatever the caller put in.
		byte[] _returns = taf_invoke("completeRegion", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		int __ret;
		// Tag 0 carries the method's return code and is read as required. A reply without it makes
		// the read fail instead of returning a default of 0.
		__ret = (int) _is.read(0, 0, true);
		// A fresh instance acts as the template that the JCE reader fills. It is created before
		// the read so a decode failure never leaves the holder with the caller's outgoing value
		// mistaken for the server's answer.
		rsp.value = new rspInfo();
		// The output struct comes back at tag 2, the same tag used to send it, and is required.
		// After a successful return the holder always refers to a newly decoded object, never to
		// the one passed in.
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_completeRegion(iShareLogicServerPrxCallback __cb, complete_region_req req) {
		// Same delegation as the synchronous form: the default context is filled in and the full
		// overload does the encoding.
		async_completeRegion(__cb, req, __defaultContext());
	}

	@Override
	public void async_completeRegion(iShareLogicServerPrxCallback __cb, complete_region_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "completeRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int finishUploadPkg(finish_upload_pkg_req req, rspInfoHolder rsp)
	{
		return finishUploadPkg(req, rsp,__defaultContext());
	}

	@Override
	public int finishUploadPkg(finish_upload_pkg_req req, rspInfoHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("finishUploadPkg", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_finishUploadPkg(iShareLogicServerPrxCallback __cb, finish_upload_pkg_req req) {
		async_finishUploadPkg(__cb, req, __defaultContext());
	}

	@Override
	public void async_finishUploadPkg(iShareLogicServerPrxCallback __cb, finish_upload_pkg_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "finishUploadPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int finishUploadRegion(finish_upload_region_req req, rspInfoHolder rsp)
	{
		return	finishUploadRegion(req, rsp,__defaultContext());
	}

	@Override
	public int finishUploadRegion(finish_upload_region_req req, rspInfoHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("finishUploadRegion", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_finishUploadRegion(iShareLogicServerPrxCallback __cb, finish_upload_region_req req) {
		async_finishUploadRegion(__cb, req, __defaultContext());
	}

	@Override
	public void async_finishUploadRegion(iShareLogicServerPrxCallback __cb, finish_upload_region_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "finishUploadRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int getActiveInfo(ActiveInfoRequest req, ActiveInfoResponseHolder rsp) 
	{
		return getActiveInfo(req, rsp, __defaultContext());
	}

	/**
	 * getActiveInfo and getActiveRecord share the request type ActiveInfoRequest but differ in
	 * response type and return type, so their decode steps cannot be swapped.
	 */
	@Override
	public int getActiveInfo(ActiveInfoRequest req, ActiveInfoResponseHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getActiveInfo", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		// The response type here is ActiveInfoResponse, not rspInfo. Each method must instantiate
		// the exact struct type that the server writes at tag 2, or the cast after the read fails.
		rsp.value = new ActiveInfoResponse();
		rsp.value = (ActiveInfoResponse) _is.read(rsp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_getActiveInfo(iShareLogicServerPrxCallback __cb, ActiveInfoRequest req) {
		async_getActiveInfo(__cb, req, __defaultContext());
	}

	@Override
	public void async_getActiveInfo(iShareLogicServerPrxCallback __cb, ActiveInfoRequest req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getActiveInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public boolean getActiveRecord(ActiveInfoRequest req, ActiveRecordResponseHolder resp)
	{
		return	getActiveRecord(req, resp,__defaultContext());
	}

	/**
	 * Unlike the other calls, getActiveRecord returns a boolean at tag 0. The default passed to
	 * the read is false, and it serves only to select the boolean decoder, because the field is
	 * required.
	 */
	@Override
	public boolean getActiveRecord(ActiveInfoRequest req, ActiveRecordResponseHolder resp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (resp.value != null) {
			_os.write(resp.value, 2);
		}
		byte[] _returns = taf_invoke("getActiveRecord", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		boolean __ret;
		// The literal false passed to read is a type marker, not a fallback value. Changing it to
		// an int would make the reader decode tag 0 as a number and break the cast.
		__ret = (boolean) _is.read(false, 0, true);
		resp.value = new ActiveRecordResponse();
		resp.value = (ActiveRecordResponse) _is.read(resp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_getActiveRecord(iShareLogicServerPrxCallback __cb, ActiveInfoRequest req) {
		async_getActiveRecord(__cb, req, __defaultContext());
	}

	@Override
	public void async_getActiveRecord(iShareLogicServerPrxCallback __cb, ActiveInfoRequest req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getActiveRecord", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int getAllStateNum(getAllStateNumReq req, getAllStateNumRspHolder rsp)
	{
		return	getAllStateNum(req, rsp,__defaultContext());
	}

	@Override
	public int getAllStateNum(getAllStateNumReq req, getAllStateNumRspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getAllStateNum", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		rsp.value = new getAllStateNumRsp();
		rsp.value = (getAllStateNumRsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_getAllStateNum(iShareLogicServerPrxCallback __cb, getAllStateNumReq req) {
		async_getAllStateNum(__cb, req, __defaultContext());
	}

	@Override
	public void async_getAllStateNum(iShareLogicServerPrxCallback __cb, getAllStateNumReq req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getAllStateNum", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int getExpiringTaskNum(GetExpiringTaskNumReq req, GetExpiringTaskNumRspHolder rsp)
	{
		return	getExpiringTaskNum(req, rsp,__defaultContext());
	}

	@Override
	public int getExpiringTaskNum(GetExpiringTaskNumReq req, GetExpiringTaskNumRspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getExpiringTaskNum", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		rsp.value = new GetExpiringTaskNumRsp();
		rsp.value = (GetExpiringTaskNumRsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_getExpiringTaskNum(iShareLogicServerPrxCallback __cb, GetExpiringTaskNumReq req) {
		async_getExpiringTaskNum(__cb, req, __defaultContext());
	}

	@Override
	public void async_getExpiringTaskNum(iShareLogicServerPrxCallback __cb, GetExpiringTaskNumReq req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getExpiringTaskNum", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int getForcedReleaseTaskNum(getForcedReleaseTaskNumReq req, getForcedReleaseTaskNumRspHolder rsp)
	{
		return	getForcedReleaseTaskNum(req, rsp,__defaultContext());
	}

	@Override
	public int getForcedReleaseTaskNum(getForcedReleaseTaskNumReq req, getForcedReleaseTaskNumRspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getForcedReleaseTaskNum", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		rsp.value = new getForcedReleaseTaskNumRsp();
		rsp.value = (getForcedReleaseTaskNumRsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_getForcedReleaseTaskNum(iShareLogicServerPrxCallback __cb, getForcedReleaseTaskNumReq req) {
		async_getForcedReleaseTaskNum(__cb, req, __defaultContext());
	}

	@Override
	public void async_getForcedReleaseTaskNum(iShareLogicServerPrxCallback __cb, getForcedReleaseTaskNumReq req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getForcedReleaseTaskNum", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int getIndoorToken(reqIndoorToken req, resIndoorTokenHolder res)
	{
		return	getIndoorToken(req, res,__defaultContext());
	}

	/**
	 * This method names its holder res instead of rsp, but the protocol is the same: input at tag
	 * 1, optional current value at tag 2, return code at tag 0, output at tag 2.
	 */
	@Override
	public int getIndoorToken(reqIndoorToken req, resIndoorTokenHolder res, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (res.value != null) {
			_os.write(res.value, 2);
		}
		byte[] _returns = taf_invoke("getIndoorToken", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		res.value = new resIndoorToken();
		res.value = (resIndoorToken) _is.read(res.value, 2, true);

		return __ret;

	}

	@Override
	public void async_getIndoorToken(iShareLogicServerPrxCallback __cb, reqIndoorToken req) {
		async_getIndoorToken(__cb, req, __defaultContext());
	}

	@Override
	public void async_getIndoorToken(iShareLogicServerPrxCallback __cb, reqIndoorToken req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getIndoorToken", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int getMapPkg(getPkgByMap_req req, getPkgByMap_rspHolder rsp)
	{
		return	getMapPkg(req, rsp,__defaultContext());
	}

	@Override
	public int getMapPkg(getPkgByMap_req req, getPkgByMap_rspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getMapPkg", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		rsp.value = new getPkgByMap_rsp();
		rsp.value = (getPkgByMap_rsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_getMapPkg(iShareLogicServerPrxCallback __cb, getPkgByMap_req req) {
		async_getMapPkg(__cb, req, __defaultContext());
	}

	@Override
	public void async_getMapPkg(iShareLogicServerPrxCallback __cb, getPkgByMap_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getMapPkg", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int getMapRegion(getMapRegion_req req, getMapRegions_rspHolder rsp)
	{
		return	getMapRegion(req, rsp,__defaultContext());
	}

	@Override
	public int getMapRegion(getMapRegion_req req, getMapRegions_rspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getMapRegion", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		rsp.value = new getMapRegions_rsp();
		rsp.value = (getMapRegions_rsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_getMapRegion(iShareLogicServerPrxCallback __cb, getMapRegion_req req) {
		async_getMapRegion(__cb, req, __defaultContext());
	}

	@Override
	public void async_getMapRegion(iShareLogicServerPrxCallback __cb, getMapRegion_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);

		taf_invokeAsync(__cb, "getMapRegion", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap<String, String>());
	}

	@Override
	public int getMapRegionNew(getMapRegion_req_new req, getMapRegions_rsp_newHolder rsp)
	{
		return	getMapRegionNew(req, rsp,__defaultContext());
	}

	/**
	 * getMapRegionNew is a separate remote method with its own request and response structs. It is
	 * not an alias of getMapRegion, so the two method-name strings must stay distinct.
	 */
	@Override
	public int getMapRegionNew(getMapRegion_req_new req, getMapRegions_rsp_newHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getMapRegionNew", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		rsp.value = new getMapRegions_rsp_new();
		rsp.value = (getMapRegions_rsp_new) _is.read(rsp.value, 2, true);

		return __ret;

	}

	@Override
	public void async_getMapRegionNew(iShareLogicServerPrxCallback __cb, getMapRegion_req_new req) {
		async_getMapRegionNew(__cb, req, __defaultContext());
	}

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
		return	getOnlyRegionNumByState(req, rsp,__defaultContext());
	}

	/**
	 * The server method name getOnlyRegionNumByState is sent while the request and response use
	 * the getTaskNumByState types. The string decides which server handler runs, so renaming
	 * either side alone breaks the call.
	 */
	@Override
	public int getOnlyRegionNumByState(getTaskNumByStateReq req, getTaskNumByStateRspHolder rsp, Map __ctx) {

		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if (rsp.value != null) {
			_os.write(rsp.value, 2);
		}
		byte[] _returns = taf_invoke("getOnlyRegionNumByState", JceUtil.getJceBufArray(_os
				.getByteBuffer()), __ctx, new HashMap<String, String>());
		JceInputStream _is = new JceInputStream(_returns);
		_is.setServerEncoding(sServerEncoding);
		
		int __ret;
		__ret = (int) _is.read(0, 0, true);
		rsp.value = new getTaskNumByStateRsp();
		rsp.value = (getTaskNumByStateRsp) _is.read(rsp.value, 2, true);

		return __ret;

	}

	/**
	 * Only the two-argument async overload of getOnlyRegionNumByState appears in this class. It
	 * delegates with the default context to the three-argument form.
	 */
	@Override
	public void async_getOnlyRegionNumByState(iShareLogicServerPrxCallback __cb, getTaskNumByStateReq req) {
		async_getOnlyRegionNumByState(__cb, req, __defaultContext());
	}

}
