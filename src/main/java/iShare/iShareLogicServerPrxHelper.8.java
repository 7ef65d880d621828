package iShare;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-side proxy for the iShare logic server. Each remote call has a
 * synchronous form, which fills the response holder, and an asynchronous
 * form, which reports through the callback.
 */
public final class iShareLogicServerPrxHelper extends ServantProxy implements iShareLogicServerPrx {
	/**
	 * Both the request and the reply streams use this charset for string fields, so it must match
	 * what the server uses. Changing it on a live proxy affects every later call.
	 */
	protected String sServerEncoding = "utf-8";


	/**
	 * Only the explicit-context form exists for this operation. Callers must supply the context
	 * map themselves; __defaultContext() is not applied here.
	 */
	public void async_taskGetSpecial(iShareLogicServerPrxCallback callback, reqUserLocation req, Map __ctx) {
		// Initial capacity 0: the stream grows as fields are written, so no size estimate is
		// needed.
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		// Tag 1 is the request slot in every operation of this proxy. Unlike the synchronous
		// forms, the async forms send no response value at tag 2.
		_os.write(req, 1);
		// getJceBufArray copies out only the bytes actually written, so the buffer's spare
		// capacity is not sent. A new HashMap is passed on every call so that no status map is
		// shared between requests.
		taf_invokeAsync(callback, "taskGetSpecial", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Convenience form that applies __defaultContext(). The three-argument overload does the
	 * encoding, invocation and decoding.
	 */
	public int taskGetTrack(reqTaskTrack req, rsqTaskLocationHolder rsp) {
		return taskGetTrack(req, rsp, __defaultContext());
	}

	/**
	 * Blocking call that returns the server's code and fills rsp.value. Any failure in transport
	 * or decoding propagates as an exception from the proxy base class; the holder is not reset on
	 * that path.
	 */
	public int taskGetTrack(reqTaskTrack req, rsqTaskLocationHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		// The holder's current value also goes out at tag 2, so a caller can pre-fill it as an
		// in/out argument. If it is left null, nothing is sent at that tag. The holder itself must
		// not be null, or this line throws NullPointerException before any network call.
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskGetTrack", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		// Tag 0 carries the server's return code and is read as required, so a reply without it
		// fails here rather than returning a default 0. Tags 0, 1 and 2 must stay in step with the
		// server's interface definition.
		_ret = (int) _is.read(_ret, 0, true);
		// The holder gets a fresh object before decoding, so nothing the caller pre-filled
		// survives into the result. This happens even when the return code signals failure, so the
		// caller should check the code before trusting the holder.
		rsp.value = new rsqTaskLocation();
		// Tag 2 is also required, so the call fails rather than leaving a half-filled holder when
		// the reply omits it.
		rsp.value = (rsqTaskLocation) _is.read(rsp.value, 2, true);
		// The return code is handed back unchanged. This proxy treats no value as an error, so
		// interpreting it is up to the caller.
		return _ret;
	}

	/**
	 * Async counterpart that uses the default context. Results arrive only through the callback,
	 * and no holder is involved.
	 */
	public void async_taskGetTrack(iShareLogicServerPrxCallback callback, reqTaskTrack req) {
		async_taskGetTrack(callback, req, __defaultContext());
	}

	/**
	 * Returns as soon as the request is queued. The callback, not this method, sees both the reply
	 * and any failure.
	 */
	public void async_taskGetTrack(iShareLogicServerPrxCallback callback, reqTaskTrack req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskGetTrack", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	/**
	 * Like the other rspInfo operations, this fills an rspInfoHolder, so one holder type can be
	 * reused across calls of that family.
	 */
	public int taskRecordBegin(reqTaskandOrder req, rspInfoHolder rsp) {
		return taskRecordBegin(req, rsp, __defaultContext());
	}

	/**
	 * taskRecordBegin and taskRecordEnd send the same request type. Only the operation name passed
	 * to taf_invoke decides which server method runs, so that string must match the server
	 * exactly.
	 */
	public int taskRecordBegin(reqTaskandOrder req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		// This operation name is the dispatch key on the server. A typo is not caught at compile
		// time and only fails at run time.
		byte[] _byte = taf_invoke("taskRecordBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_taskRecordBegin(iShareLogicServerPrxCallback callback, reqTaskandOrder req) {
		async_taskRecordBegin(callback, req, __defaultContext());
	}

	public void async_taskRecordBegin(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskRecordBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int taskRecordEnd(reqTaskandOrder req, rspInfoHolder rsp) {
		return taskRecordEnd(req, rsp, __defaultContext());
	}

	/**
	 * Shares the request and response types of taskRecordBegin. Keep the two in step if either
	 * changes.
	 */
	public int taskRecordEnd(reqTaskandOrder req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		// The operation name differs from taskRecordBegin only in this string.
		byte[] _byte = taf_invoke("taskRecordEnd", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_taskRecordEnd(iShareLogicServerPrxCallback callback, reqTaskandOrder req) {
		async_taskRecordEnd(callback, req, __defaultContext());
	}

	public void async_taskRecordEnd(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskRecordEnd", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int taskRecovState(reqTaskRecovState req, rspInfoHolder rsp) {
		return taskRecovState(req, rsp, __defaultContext());
	}

	/**
	 * Same wire layout as the other rspInfo operations: request at tag 1, optional in-value at tag
	 * 2, return code at tag 0.
	 */
	public int taskRecovState(reqTaskRecovState req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskRecovState", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_taskRecovState(iShareLogicServerPrxCallback callback, reqTaskRecovState req) {
		async_taskRecovState(callback, req, __defaultContext());
	}

	public void async_taskRecovState(iShareLogicServerPrxCallback callback, reqTaskRecovState req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskRecovState", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int taskTrackUpload(taskTrackUpload_Req req, rspInfoHolder rsp) {
		return taskTrackUpload(req, rsp, __defaultContext());
	}

	/**
	 * The request type here is taskTrackUpload_Req, which shares its name with the operation but
	 * is a separate data class.
	 */
	public int taskTrackUpload(taskTrackUpload_Req req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskTrackUpload", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_taskTrackUpload(iShareLogicServerPrxCallback callback, taskTrackUpload_Req req) {
		async_taskTrackUpload(callback, req, __defaultContext());
	}

	public void async_taskTrackUpload(iShareLogicServerPrxCallback callback, taskTrackUpload_Req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskTrackUpload", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int taskUpload(taskUpload_Req req, taskUpload_RspHolder rsp) {
		return taskUpload(req, rsp, __defaultContext());
	}

	/**
	 * The reply is a taskUpload_Rsp rather than rspInfo. The cast below must match the holder's
	 * type, or decoding fails with ClassCastException.
	 */
	public int taskUpload(taskUpload_Req req, taskUpload_RspHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskUpload", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new taskUpload_Rsp();
		// The cast relies on read returning an object of the prototype's class; the fresh
		// taskUpload_Rsp above serves as that prototype.
		rsp.value = (taskUpload_Rsp) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_taskUpload(iShareLogicServerPrxCallback callback, taskUpload_Req req) {
		async_taskUpload(callback, req, __defaultContext());
	}

	public void async_taskUpload(iShareLogicServerPrxCallback callback, taskUpload_Req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskUpload", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int taskUploadBegin(reqTaskandOrder req, rspInfoHolder rsp) {
		return taskUploadBegin(req, rsp, __defaultContext());
	}

	/**
	 * Shares reqTaskandOrder with the record and failure operations; only the name string
	 * distinguishes them.
	 */
	public int taskUploadBegin(reqTaskandOrder req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_taskUploadBegin(iShareLogicServerPrxCallback callback, reqTaskandOrder req) {
		async_taskUploadBegin(callback, req, __defaultContext());
	}

	public void async_taskUploadBegin(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int taskUploadCloud(taskUploadCloud_Req req, taskUpload_RspHolder rsp) {
		return taskUploadCloud(req, rsp, __defaultContext());
	}

	/**
	 * This operation reuses taskUpload_RspHolder, so its reply type must stay identical to
	 * taskUpload's.
	 */
	public int taskUploadCloud(taskUploadCloud_Req req, taskUpload_RspHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskUploadCloud", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new taskUpload_Rsp();
		// Same reply decoding as taskUpload. A change to taskUpload_Rsp affects both operations.
		rsp.value = (taskUpload_Rsp) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_taskUploadCloud(iShareLogicServerPrxCallback callback, taskUploadCloud_Req req) {
		async_taskUploadCloud(callback, req, __defaultContext());
	}

	public void async_taskUploadCloud(iShareLogicServerPrxCallback callback, taskUploadCloud_Req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskUploadCloud", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int taskUploadFailed(reqTaskandOrder req, rspInfoHolder rsp) {
		return taskUploadFailed(req, rsp, __defaultContext());
	}

	/**
	 * Reports a failed upload, yet it still returns a code and fills rspInfo like any other call.
	 */
	public int taskUploadFailed(reqTaskandOrder req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("taskUploadFailed", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_taskUploadFailed(iShareLogicServerPrxCallback callback, reqTaskandOrder req) {
		async_taskUploadFailed(callback, req, __defaultContext());
	}

	public void async_taskUploadFailed(iShareLogicServerPrxCallback callback, reqTaskandOrder req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "taskUploadFailed", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int updateLinkState(updateLinkStateReq req, rspInfoHolder rsp) {
		return updateLinkState(req, rsp, __defaultContext());
	}

	/**
	 * Standard rspInfo round trip. updateLinkStateReq is written at tag 1 like every other
	 * request.
	 */
	public int updateLinkState(updateLinkStateReq req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("updateLinkState", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_updateLinkState(iShareLogicServerPrxCallback callback, updateLinkStateReq req) {
		async_updateLinkState(callback, req, __defaultContext());
	}

	public void async_updateLinkState(iShareLogicServerPrxCallback callback, updateLinkStateReq req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "updateLinkState", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int uploadGroup(upload_group_req req, rspInfoHolder rsp) {
		return uploadGroup(req, rsp, __defaultContext());
	}

	/**
	 * upload_group_req follows the same tag-1 convention despite its different naming style.
	 */
	public int uploadGroup(upload_group_req req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("uploadGroup", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_uploadGroup(iShareLogicServerPrxCallback callback, upload_group_req req) {
		async_uploadGroup(callback, req, __defaultContext());
	}

	public void async_uploadGroup(iShareLogicServerPrxCallback callback, upload_group_req req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "uploadGroup", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int uploadPoiTask(uploadPoiTaskReq req, uploadPoiTaskRspHolder rsp) {
		return uploadPoiTask(req, rsp, __defaultContext());
	}

	/**
	 * Decodes into uploadPoiTaskRsp. The holder type and the cast below must agree.
	 */
	public int uploadPoiTask(uploadPoiTaskReq req, uploadPoiTaskRspHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("uploadPoiTask", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new uploadPoiTaskRsp();
		rsp.value = (uploadPoiTaskRsp) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_uploadPoiTask(iShareLogicServerPrxCallback callback, uploadPoiTaskReq req) {
		async_uploadPoiTask(callback, req, __defaultContext());
	}

	public void async_uploadPoiTask(iShareLogicServerPrxCallback callback, uploadPoiTaskReq req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "uploadPoiTask", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int userAddPhoneNumber(reqUserPhone req, rspInfoHolder rsp) {
		return userAddPhoneNumber(req, rsp, __defaultContext());
	}

	/**
	 * Standard rspInfo round trip for reqUserPhone.
	 */
	public int userAddPhoneNumber(reqUserPhone req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("userAddPhoneNumber", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new rspInfo();
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}

	public void async_userAddPhoneNumber(iShareLogicServerPrxCallback callback, reqUserPhone req) {
		async_userAddPhoneNumber(callback, req, __defaultContext());
	}

	public void async_userAddPhoneNumber(iShareLogicServerPrxCallback callback, reqUserPhone req, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		taf_invokeAsync(callback, "userAddPhoneNumber", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());

	}


	public int userFeedback(reqUserFeedBack req, rspInfoHolder rsp) {
		return userFeedback(req, rsp, __defaultContext());
	}

	/**
	 * Only the blocking form is defined for this operation, so every caller waits for the reply.
	 */
	public int userFeedback(reqUserFeedBack req, rspInfoHolder rsp, Map __ctx) {
		JceOutputStream _os = new JceOutputStream(0);
		_os.setServerEncoding(sServerEncoding);
		_os.write(req, 1);
		if(rsp.value != null)
			_os.write(rsp.value, 2);
		byte[] _byte = taf_invoke("userFeedback", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx, new HashMap());
		JceInputStream _is = new JceInputStream(_byte);
		_is.setServerEncoding(sServerEncoding);
		int _ret = 0;
		_ret = (int) _is.read(_ret, 0, true);
		rsp.value = new rspInfo();
		// As elsewhere, the holder is replaced before the return code is examined by anyone.
		rsp.value = (rspInfo) _is.read(rsp.value, 2, true);
		return _ret;
	}


}
