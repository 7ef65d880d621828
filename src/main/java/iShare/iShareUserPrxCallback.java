/*
 * Receives the replies to asynchronous user-service calls and routes each one to a typed handler.
 * _onDispatch maps the called method name to an index in a sorted name table. It then either
 * passes the packet's nonzero iRet to the matching _exception handler, or decodes the reply body
 * and gives the server's return value and response struct to the matching callback. Subclasses
 * supply all twelve handlers. The encoding set through setServerEncoding governs how strings in
 * each reply are decoded.
 */
package iShare;

abstract public class iShareUserPrxCallback extends com.qq.taf.proxy.ServantProxyCallback
{
	/**
	 * Gets the server's return value from tag 0 and the reply decoded from tag 2.
	 */
	public abstract void callback_getActivities(int iRet,getActivities_Rsp rsp);
	/**
	 * Called instead of the handler above when the reply packet carries a nonzero iRet. No body is
	 * decoded in that case.
	 */
	public abstract void callback_getActivities_exception(int iRet);
	public abstract void callback_getBanners(int iRet,getBanners_Rsp rsp);
	public abstract void callback_getBanners_exception(int iRet);
	public abstract void callback_getMessages(int iRet,getMessages_Rsp rsp);
	public abstract void callback_getMessages_exception(int iRet);
	public abstract void callback_getUpdates(int iRet,getUpdates_Rsp rsp);
	public abstract void callback_getUpdates_exception(int iRet);
	public abstract void callback_userGetLeaderBoards(int iRet,getLeaderBoards_Rsp rsp);
	public abstract void callback_userGetLeaderBoards_exception(int iRet);
	public abstract void callback_userLocationError(int iRet,rspInfo rsp);
	public abstract void callback_userLocationError_exception(int iRet);
	
	/**
	 * Applies to every reply decoded after it is set. setServerEncoding always returns 0.
	 */
	protected String sServerEncoding = "utf-8";
     
    /**
     * binarySearch needs this table sorted, and each position must equal its case label in
     * _onDispatch. A new name must go in sorted order, with the cases and the bound of 6
     * renumbered to match.
     */
    protected String[] __iShare__iShareUser_all={"getActivities","getBanners","getMessages","getUpdates","userGetLeaderBoards","userLocationError"};
    public int setServerEncoding(String se)
    {
    	sServerEncoding = se;
        return 0;
    }

    @SuppressWarnings("unchecked")
	public final int _onDispatch(String fname, com.qq.taf.ResponsePacket resp_pkt)
    {
    	// For example, "getMessages" sorts third and yields 2, so case 2 runs. A name not in the
    	// table yields a negative value, and the method returns -1 without calling any handler.
    	int ret = java.util.Arrays.binarySearch(__iShare__iShareUser_all, fname);

        if (ret < 0 || ret >= 6) return -1;

        switch (ret)
            {
    		case 0:    
    		{  
    			// A nonzero iRet goes to the exception handler and is returned unchanged, and
    			// sBuffer is never read.
    			if (resp_pkt.iRet != 0)
    			{
    				callback_getActivities_exception(resp_pkt.iRet);
    				return resp_pkt.iRet;
    			}
    			
    			com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(resp_pkt.sBuffer,0);
                _is.setServerEncoding(sServerEncoding);
                int _ret = 0;
                // The reply layout matches the blocking calls in iShareUserPrxHelper: the int
                // result at tag 0 and the response struct at tag 2, both required.
                _ret = _is.read(_ret, 0, true);
                getActivities_Rsp obj = (getActivities_Rsp) _is.read(new getActivities_Rsp(), 2, true);
	            
                // 输出参数
                callback_getActivities(_ret, obj);
                
    		   	break;
            }  
    		case 1:    
    		{  
    			if (resp_pkt.iRet != 0)
    			{
    				callback_getBanners_exception(resp_pkt.iRet);
    				return resp_pkt.iRet;
    			}
    			
    			com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(resp_pkt.sBuffer,0);
                _is.setServerEncoding(sServerEncoding);
                int _ret = 0;
                _ret = _is.read(_ret, 0, true);
                getBanners_Rsp obj = (getBanners_Rsp) _is.read(new getBanners_Rsp(), 2, true);
	            
                // 输出参数
                callback_getBanners(_ret, obj);
                
    		   	break;
            }  
    		case 2:    
    		{  
    			if (resp_pkt.iRet != 0)
    			{
    				callback_getMessages_exception(resp_pkt.iRet);
    				return resp_pkt.iRet;
    			}
    			
    			com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(resp_pkt.sBuffer,0);
                _is.setServerEncoding(sServerEncoding);
                int _ret = 0;
                _ret = _is.read(_ret, 0, true);
                getMessages_Rsp obj = (getMessages_Rsp) _is.read(new getMessages_Rsp(), 2, true);
	            
                // 输出参数
                callback_getMessages(_ret, obj);
                
    		   	break;
            }  
    		case 3:    
    		{  
    			if (resp_pkt.iRet != 0)
    			{
    				callback_getUpdates_exception(resp_pkt.iRet);
    				return resp_pkt.iRet;
    			}
    			
    			com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(resp_pkt.sBuffer,0);
                _is.setServerEncoding(sServerEncoding);
                int _ret = 0;
                _ret = _is.read(_ret, 0, true);
                getUpdates_Rsp obj = (getUpdates_Rsp) _is.read(new getUpdates_Rsp(), 2, true);
	            
                // 输出参数
                callback_getUpdates(_ret, obj);
                
    		   	break;
            }  
    		case 4:    
    		{  
    			if (resp_pkt.iRet != 0)
    			{
    				callback_userGetLeaderBoards_exception(resp_pkt.iRet);
    				return resp_pkt.iRet;
    			}
    			
    			com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(resp_pkt.sBuffer,0);
                _is.setServerEncoding(sServerEncoding);
                int _ret = 0;
                _ret = _is.read(_ret, 0, true);
                getLeaderBoards_Rsp obj = (getLeaderBoards_Rsp) _is.read(new getLeaderBoards_Rsp(), 2, true);
	            
                // 输出参数
                callback_userGetLeaderBoards(_ret, obj);
                
    		   	break;
            }  
    		case 5:    
    		{  
    			if (resp_pkt.iRet != 0)
    			{
    				callback_userLocationError_exception(resp_pkt.iRet);
    				return resp_pkt.iRet;
    			}
    			
    			com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(resp_pkt.sBuffer,0);
                _is.setServerEncoding(sServerEncoding);
                int _ret = 0;
                _ret = _is.read(_ret, 0, true);
                // Decoded the same way as the other cases, but the reply type is rspInfo.
                rspInfo obj = (rspInfo) _is.read(new rspInfo(), 2, true);
	            
                // 输出参数
                callback_userLocationError(_ret, obj);
                
    		   	break;
            }  
    		}

    	// Reached after a successful decode. The server's own return value goes to the handler,
    	// not to the caller of _onDispatch.
    	return 0;
    }
}
