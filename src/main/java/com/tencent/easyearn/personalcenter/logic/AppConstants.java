/*
 * Collects the integer task codes, notification kinds and key strings shared by the
 * personal-center request code. AppRetrieveData.initTask switches on the TaskType codes to choose
 * the remote function it calls.
 */
package com.tencent.easyearn.personalcenter.logic;

public class AppConstants {
    public class TaskType
    {
    	public static final int GET_TOKEN = 14;//获得用户Token
 
    	public static final int USER_GET_INVITATION_CODE = 52;
    	public static final int USER_GET_NOTIFICATION = 53;
    	public static final int USER_UPDATE_NOTI_READ_LIST = 54;
    	public static final int USER_DELETE_NOTI_LIST = 55;
    	public static final int USER_GET_NOTIFICATION_UPDATE = 56;
    }
    
    public class NotificationType
    {
    	public static final int PUBLIC_MESSAGE = 0;//公共消息
    	public static final int PERSONAL_MESSAGE = 1;//个人消息
    }
    
    public class Tag
    {
    	public static final String NOTIFICATION_ID = "notification_id";
    	
    	public static final String INVITATION_TYPE = "invitation_type";
    	
    	public static final String NOTIFICATION_INFO = "nitification_info";
    	
    	public static final String ACTIVITY_DETAIL = "activity_detail";
    	
    	/**
    	 * Holds the same key string as NOTIFICATION_ID, which is also the literal key initTask
    	 * reads for the msgRead and msgDelete id lists.
    	 */
    	public static final String DEL_NOTIFICATION_ID = "notification_id";
    }

}
