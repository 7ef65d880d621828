/*
 * Declares the client calls of the user service: six operations, each offered in four forms. The
 * blocking forms return the server's int result and put the decoded reply into the given holder.
 * The async_ forms report through an iShareUserPrxCallback instead. The forms without a context
 * map act like the ones that take it, given a fresh empty map, as iShareUserPrxHelper implements
 * them.
 */
package iShare;

import java.util.Map;

public interface iShareUserPrx{
	/**
	 * In iShareUserPrxHelper, obj must be non-null. A value already in it is sent with the
	 * request, and value is always replaced by the decoded reply.
	 */
	public int getActivities(getActivities_Req req,getActivities_RspHolder obj);
	public int getActivities(getActivities_Req req,getActivities_RspHolder obj, Map<String, String> context);

	/**
	 * Returns no result. The outcome arrives at callback_getActivities, or at
	 * callback_getActivities_exception, on the given callback.
	 */
	@SuppressWarnings("unchecked")
	public void async_getActivities(iShareUserPrxCallback iShareCallback,getActivities_Req req);
	@SuppressWarnings("unchecked")
	public void async_getActivities(iShareUserPrxCallback iShareCallback,getActivities_Req req, Map<String, String> context);
	
	public int getBanners(getBanners_Req req,getBanners_RspHolder obj);
	public int getBanners(getBanners_Req req,getBanners_RspHolder obj, Map<String, String> context);

	@SuppressWarnings("unchecked")
	public void async_getBanners(iShareUserPrxCallback iShareCallback,getBanners_Req req);
	@SuppressWarnings("unchecked")
	public void async_getBanners(iShareUserPrxCallback iShareCallback,getBanners_Req req, Map<String, String> context);
	
	public int getMessages(getMessages_Req req,getMessages_RspHolder obj);
	public int getMessages(getMessages_Req req,getMessages_RspHolder obj, Map<String, String> context);

	@SuppressWarnings("unchecked")
	public void async_getMessages(iShareUserPrxCallback iShareCallback,getMessages_Req req);
	@SuppressWarnings("unchecked")
	public void async_getMessages(iShareUserPrxCallback iShareCallback,getMessages_Req req, Map<String, String> context);
	
	public int getUpdates(getUpdates_Req req,getUpdates_RspHolder obj);
	public int getUpdates(getUpdates_Req req,getUpdates_RspHolder obj, Map<String, String> context);

	@SuppressWarnings("unchecked")
	public void async_getUpdates(iShareUserPrxCallback iShareCallback,getUpdates_Req req);
	@SuppressWarnings("unchecked")
	public void async_getUpdates(iShareUserPrxCallback iShareCallback,getUpdates_Req req, Map<String, String> context);
	
	public int userGetLeaderBoards(getLeaderBoards_Req req,getLeaderBoards_RspHolder obj);
	public int userGetLeaderBoards(getLeaderBoards_Req req,getLeaderBoards_RspHolder obj, Map<String, String> context);

	@SuppressWarnings("unchecked")
	public void async_userGetLeaderBoards(iShareUserPrxCallback iShareCallback,getLeaderBoards_Req req);
	@SuppressWarnings("unchecked")
	public void async_userGetLeaderBoards(iShareUserPrxCallback iShareCallback,getLeaderBoards_Req req, Map<String, String> context);
	
	/**
	 * Here the request type is reqUserLocationError and the reply type is rspInfo, the same type
	 * that heartBeatRsp carries.
	 */
	public int userLocationError(reqUserLocationError req,rspInfoHolder obj);
	public int userLocationError(reqUserLocationError req,rspInfoHolder obj, Map<String, String> context);

	@SuppressWarnings("unchecked")
	public void async_userLocationError(iShareUserPrxCallback iShareCallback,reqUserLocationError req);
	@SuppressWarnings("unchecked")
	public void async_userLocationError(iShareUserPrxCallback iShareCallback,reqUserLocationError req, Map<String, String> context);
	
}
