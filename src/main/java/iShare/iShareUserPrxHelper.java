/*
 * Implements the user-service proxy on top of ServantProxy. Each request is encoded into JCE bytes
 * and the remote method is invoked by name. Blocking calls write the request at tag 1, and also
 * the holder's current value at tag 2 when it is set. They then call taf_invoke and read the int
 * result at tag 0 and the response at tag 2 back into the holder. Async calls write only the
 * request and pass the callback to taf_invokeAsync. sServerEncoding is applied to every stream a
 * call builds, and the overloads without a context supply a fresh empty map.
 */
package iShare;

import java.util.HashMap;
import java.util.Map;

public final class iShareUserPrxHelper extends com.qq.taf.proxy.ServantProxy implements iShareUserPrx
{
	/**
	 * Read whenever a call builds a stream, so setServerEncoding affects only the calls made after
	 * it.
	 */
	protected String sServerEncoding = "utf-8";
     
	/**
	 * Sets the hash on the base proxy and returns this, so it can be chained before a call.
	 */
	public iShareUserPrxHelper taf_hash(int hashCode) {
		super.taf_hash(hashCode);
		return this;
	}

	/**
	 * Builds a new map on each call, so entries a callee adds never carry over to later calls.
	 */
	public Map<String, String> __defaultContext() {
		Map<String, String> context = new HashMap<String, String>();
		return context;
	}

    public int setServerEncoding(String se)
    {
    	sServerEncoding = se;
        return 0;
    }
   
    /**
     * Delegates to the three-argument form with an empty context.
     */
    @SuppressWarnings("unchecked")
   	public int getActivities(getActivities_Req req,getActivities_RspHolder obj) {
    	Map<String, String> context = __defaultContext();
    	return getActivities(req, obj, context);
    }

    @SuppressWarnings("unchecked")
	public int getActivities(getActivities_Req req,getActivities_RspHolder obj, Map<String, String> context)
    {
        // Each call builds its own output stream, so no encoded bytes stay on the proxy between
        // calls.
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // The request always goes at tag 1, and the server must read it from that tag.
        _os.write(req, 1);

        // A null obj throws NullPointerException here. A value left in the holder by an earlier
        // call is sent as well, at tag 2.
        if(obj.value != null){
        	_os.write(obj.value, 2);
        }

		// Returns the raw reply bytes. The name string must match the server's operation name and
		// the entry in iShareUserPrxCallback's name table.
		byte[] _sBuffer = taf_invoke("getActivities", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
        
		com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer,0);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
       // Tag 0 is required. Its value becomes this method's return value.
       _ret = _is.read(_ret, 0, true);
       
		// A fresh instance serves as the decoding template, so the holder's old value, already
		// sent above, is discarded. The decoded struct then replaces it.
		obj.value = new getActivities_Rsp();
        obj.value = (getActivities_Rsp) _is.read(obj.value, 2, true);

        return _ret;
        
    }

    @SuppressWarnings("unchecked")
	public void async_getActivities(iShareUserPrxCallback iShareCallback,getActivities_Req req)
    {
    	Map<String, String> context = __defaultContext();
    	async_getActivities(iShareCallback, req, context);
    }

    @SuppressWarnings("unchecked")
	public void async_getActivities(iShareUserPrxCallback callback,getActivities_Req req, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        
		taf_invokeAsync(callback, "getActivities", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
    }
   
    /**
     * getBanners and every operation below follow the getActivities pattern, each with its own
     * request, holder and reply types. On the wire, only the operation name string and the struct
     * contents differ.
     */
    @SuppressWarnings("unchecked")
   	public int getBanners(getBanners_Req req,getBanners_RspHolder obj) {
    	Map<String, String> context = __defaultContext();
    	return getBanners(req, obj, context);
    }

    @SuppressWarnings("unchecked")
	public int getBanners(getBanners_Req req,getBanners_RspHolder obj, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);

        if(obj.value != null){
        	_os.write(obj.value, 2);
        }

		byte[] _sBuffer = taf_invoke("getBanners", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
        
		com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer,0);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
       _ret = _is.read(_ret, 0, true);
       
		obj.value = new getBanners_Rsp();
        // A cast to the wrong reply type would fail here at run time, so each method's template
        // type must match its holder.
        obj.value = (getBanners_Rsp) _is.read(obj.value, 2, true);

        return _ret;
        
    }

    @SuppressWarnings("unchecked")
	public void async_getBanners(iShareUserPrxCallback iShareCallback,getBanners_Req req)
    {
    	Map<String, String> context = __defaultContext();
    	async_getBanners(iShareCallback, req, context);
    }

    @SuppressWarnings("unchecked")
	public void async_getBanners(iShareUserPrxCallback callback,getBanners_Req req, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        
		taf_invokeAsync(callback, "getBanners", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
    }
   
    @SuppressWarnings("unchecked")
   	public int getMessages(getMessages_Req req,getMessages_RspHolder obj) {
    	Map<String, String> context = __defaultContext();
    	return getMessages(req, obj, context);
    }

    @SuppressWarnings("unchecked")
	public int getMessages(getMessages_Req req,getMessages_RspHolder obj, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);

        if(obj.value != null){
        	_os.write(obj.value, 2);
        }

		byte[] _sBuffer = taf_invoke("getMessages", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
        
		com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer,0);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
       _ret = _is.read(_ret, 0, true);
       
		obj.value = new getMessages_Rsp();
        obj.value = (getMessages_Rsp) _is.read(obj.value, 2, true);

        return _ret;
        
    }

    @SuppressWarnings("unchecked")
	public void async_getMessages(iShareUserPrxCallback iShareCallback,getMessages_Req req)
    {
    	Map<String, String> context = __defaultContext();
    	async_getMessages(iShareCallback, req, context);
    }

    @SuppressWarnings("unchecked")
	public void async_getMessages(iShareUserPrxCallback callback,getMessages_Req req, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        
		taf_invokeAsync(callback, "getMessages", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
    }
   
    @SuppressWarnings("unchecked")
   	public int getUpdates(getUpdates_Req req,getUpdates_RspHolder obj) {
    	Map<String, String> context = __defaultContext();
    	return getUpdates(req, obj, context);
    }

    @SuppressWarnings("unchecked")
	public int getUpdates(getUpdates_Req req,getUpdates_RspHolder obj, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);

        if(obj.value != null){
        	_os.write(obj.value, 2);
        }

		// The four operation names above are exactly the first four entries of the callback's
		// sorted table.
		byte[] _sBuffer = taf_invoke("getUpdates", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
        
		com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer,0);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
       _ret = _is.read(_ret, 0, true);
       
		obj.value = new getUpdates_Rsp();
        obj.value = (getUpdates_Rsp) _is.read(obj.value, 2, true);

        return _ret;
        
    }

    @SuppressWarnings("unchecked")
	public void async_getUpdates(iShareUserPrxCallback iShareCallback,getUpdates_Req req)
    {
    	Map<String, String> context = __defaultContext();
    	async_getUpdates(iShareCallback, req, context);
    }

    @SuppressWarnings("unchecked")
	public void async_getUpdates(iShareUserPrxCallback callback,getUpdates_Req req, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        
		taf_invokeAsync(callback, "getUpdates", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
    }
   
    @SuppressWarnings("unchecked")
   	public int userGetLeaderBoards(getLeaderBoards_Req req,getLeaderBoards_RspHolder obj) {
    	Map<String, String> context = __defaultContext();
    	return userGetLeaderBoards(req, obj, context);
    }

    @SuppressWarnings("unchecked")
	public int userGetLeaderBoards(getLeaderBoards_Req req,getLeaderBoards_RspHolder obj, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);

        if(obj.value != null){
        	_os.write(obj.value, 2);
        }

		// The operation name is userGetLeaderBoards, while the request and reply types are
		// getLeaderBoards_Req and getLeaderBoards_Rsp.
		byte[] _sBuffer = taf_invoke("userGetLeaderBoards", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
        
		com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer,0);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
       _ret = _is.read(_ret, 0, true);
       
		obj.value = new getLeaderBoards_Rsp();
        obj.value = (getLeaderBoards_Rsp) _is.read(obj.value, 2, true);

        return _ret;
        
    }

    @SuppressWarnings("unchecked")
	public void async_userGetLeaderBoards(iShareUserPrxCallback iShareCallback,getLeaderBoards_Req req)
    {
    	Map<String, String> context = __defaultContext();
    	async_userGetLeaderBoards(iShareCallback, req, context);
    }

    @SuppressWarnings("unchecked")
	public void async_userGetLeaderBoards(iShareUserPrxCallback callback,getLeaderBoards_Req req, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        
		taf_invokeAsync(callback, "userGetLeaderBoards", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
    }
   
    @SuppressWarnings("unchecked")
   	public int userLocationError(reqUserLocationError req,rspInfoHolder obj) {
    	Map<String, String> context = __defaultContext();
    	return userLocationError(req, obj, context);
    }

    @SuppressWarnings("unchecked")
	public int userLocationError(reqUserLocationError req,rspInfoHolder obj, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);

        if(obj.value != null){
        	_os.write(obj.value, 2);
        }

		byte[] _sBuffer = taf_invoke("userLocationError", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
        
		com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(_sBuffer,0);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
       _ret = _is.read(_ret, 0, true);
       
		// Decodes into rspInfo, the reply type that heartBeatRsp also carries.
		obj.value = new rspInfo();
        obj.value = (rspInfo) _is.read(obj.value, 2, true);

        return _ret;
        
    }

    @SuppressWarnings("unchecked")
	public void async_userLocationError(iShareUserPrxCallback iShareCallback,reqUserLocationError req)
    {
    	Map<String, String> context = __defaultContext();
    	async_userLocationError(iShareCallback, req, context);
    }

    @SuppressWarnings("unchecked")
	public void async_userLocationError(iShareUserPrxCallback callback,reqUserLocationError req, Map<String, String> context)
    {
        com.qq.taf.jce.JceOutputStream _os = new com.qq.taf.jce.JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        
		// Async replies for this name land in case 5 of the callback's _onDispatch.
		taf_invokeAsync(callback, "userLocationError", com.qq.taf.jce.JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String, String>());
    }
   
}
