/*
 * Defines a fixed set of result codes, each pairing a numeric code with its constant's name, plus
 * raw int copies of the codes for use where an int is needed, such as switch labels. Each private
 * constructor call stores its instance in the static byOrdinal registry at the given slot. The two
 * convert methods scan that registry to map an int code or a name back to its shared instance, and
 * return null when nothing matches. Because the registry is filled during class initialization,
 * every constant exists before any caller can reach convert.
 */
package ralsaRix;

import java.io.Serializable;

public final class RETURN_CODE implements Serializable {

	/**
	 * SUCCESS is 0 and ERR_SYS is the only negative code, so callers can tell success from failure
	 * by comparing against 0.
	 */
	public static final int _SUCCESS = 0;
    public static final int _ERR_SYS = -1;
//1-100参数，鉴权
    public static final int _ERR_PRAMA =1;
    public static final int _ERR_AUTH =2;
    public static final int _ERR_CHANGE_TYPE =3;
    public static final int _ERR_FORMAT_DATA =4;
//101 - 200
    public static final int _ERR_ADD_NEW_USER = 101;
    public static final int _ERR_UPDATE_USER_INFO = 102;
    public static final int _ERR_GET_OPENID = 103;
    public static final int _ERR_GET_TOKEN = 104;
    public static final int _ERR_GET_USER_INFO = 105;
    public static final int _ERR_USER_FEEDBACK = 106;
    public static final int _ERR_CHECK_USER_INFO = 107;
    public static final int _ERR_USER_WITHDRAW=108;
//201--继续存储过程异常
    public static final int _ERR_DB_EXCEPTION = 201;
    public static final int _ERR_DB_NULL_RESULT = 202;


    
//1001 开始
    public static final int _ERR_LOCK_TASK = 1001;
    public static final int _ERR_UNLOCK_TASK = 1002;
    public static final int _ERR_TASK_ACCEPT = 1003;
    public static final int _ERR_TASK_CANCEL = 1004;
    public static final int _ERR_TASK_STATE = 1005;
    public static final int _ERR_TASK_UPDATE_TIME = 1006;
    public static final int _ERR_GET_COS_SIGN = 1007;
    public static final int _ERR_TASK_ALREAY_LOCKED = 1008;
    public static final int _ERR_GET_SPECIAL_TASK = 1009;
    public static final int _ERR_GET_TASK_BY_LOCATION = 1010;
    public static final int _ERR_GET_TASK_BY_DISTANCE = 1011;
    public static final int _ERR_GET_TASK_BY_USER = 1012;
    public static final int _ERR_GET_TASK_INFO_BY_TASKNO = 1013;
    public static final int _ERR_GET_TASK_TRACK = 1014;
    public static final int _ERR_UPLOAD_TASK_TRACK = 1015;
    public static final int _ERR_AES_KEY_UPDATE = 1016;
    public static final int _ERR_AES_KEY_GET = 1017;
    public static final int _ERR_FIRST_OPEN = 1018;
    public static final int _ERR_POI_ORDER_DEL = 1019;
    public static final int _ERR_USER_VERIFY_SUBMIT = 1020;
    public static final int _ERR_USER_DETAIL_SUBMIT = 1021;

   /**
    * This must stay declared above the instances below, because static initializers run in textual
    * order. If it were moved below them, it would still be null when the constructors store into
    * it, and class loading would fail. Its length of 37 matches the 37 instances, which use
    * ordinals 0 to 36, so every slot is filled when a convert scan runs.
    */
   private static RETURN_CODE byOrdinal[] = new RETURN_CODE[37]; //指定数组的大小

   /**
    * The first argument is only a registry slot and is independent of the code: ERR_SYS sits in
    * slot 5 but carries -1, and ERR_LOCK_TASK sits in slot 16 with 1001. Each slot must be used
    * once, because a reused slot overwrites the earlier instance and makes it unreachable through
    * convert.
    */
   public static final RETURN_CODE SUCCESS= new RETURN_CODE(0,_SUCCESS,"SUCCESS");
   public static final RETURN_CODE ERR_PRAMA= new RETURN_CODE(1,_ERR_PRAMA,"ERR_PRAMA");
   public static final RETURN_CODE ERR_AUTH = new RETURN_CODE(2, _ERR_AUTH,"ERR_AUTH");
   public static final RETURN_CODE ERR_CHANGE_TYPE = new RETURN_CODE(3,_ERR_CHANGE_TYPE,"ERR_CHANGE_TYPE");
   public static final RETURN_CODE ERR_FORMAT_DATA = new RETURN_CODE(4, _ERR_FORMAT_DATA,"ERR_FORMAT_DATA");
   public static final RETURN_CODE ERR_SYS= new RETURN_CODE(5,_ERR_SYS,"ERR_SYS");
   public static final RETURN_CODE ERR_ADD_NEW_USER = new RETURN_CODE(6,_ERR_ADD_NEW_USER,"ERR_ADD_NEW_USER");
   public static final RETURN_CODE ERR_UPDATE_USER_INFO = new RETURN_CODE(7,_ERR_UPDATE_USER_INFO,"ERR_UPDATE_USER_INFO");
   public static final RETURN_CODE ERR_GET_OPENID= new RETURN_CODE(8,_ERR_GET_OPENID,"ERR_GET_OPENID");
   public static final RETURN_CODE ERR_GET_TOKEN = new RETURN_CODE(9,_ERR_GET_TOKEN,"ERR_GET_TOKEN");
   public static final RETURN_CODE ERR_GET_USER_INFO = new RETURN_CODE(10,_ERR_GET_USER_INFO,"ERR_GET_USER_INFO");
   public static final RETURN_CODE ERR_USER_FEEDBACK = new RETURN_CODE(11, _ERR_USER_FEEDBACK,"ERR_USER_FEEDBACK");
   public static final RETURN_CODE ERR_CHECK_USER_INFO= new RETURN_CODE(12, _ERR_CHECK_USER_INFO,"ERR_CHECK_USER_INFO");
   public static final RETURN_CODE ERR_USER_WITHDRAW= new RETURN_CODE(13, _ERR_USER_WITHDRAW,"ERR_USER_WITHDRAW");

   public static final RETURN_CODE ERR_DB_EXCEPTION = new RETURN_CODE(14,_ERR_DB_EXCEPTION,"ERR_DB_EXCEPTION");
   public static final RETURN_CODE ERR_DB_NULL_RESULT = new RETURN_CODE(15, _ERR_DB_NULL_RESULT,"ERR_DB_NULL_RESULT");
   public static final RETURN_CODE ERR_LOCK_TASK = new RETURN_CODE(16, _ERR_LOCK_TASK,"ERR_LOCK_TASK");
   public static final RETURN_CODE ERR_UNLOCK_TASK = new RETURN_CODE(17,_ERR_UNLOCK_TASK,"ERR_UNLOCK_TASK");
   public static final RETURN_CODE ERR_TASK_ACCEPT = new RETURN_CODE(18,_ERR_TASK_ACCEPT,"ERR_TASK_ACCEPT");
   public static final RETURN_CODE ERR_TASK_CANCEL = new RETURN_CODE(19,_ERR_TASK_CANCEL,"ERR_TASK_CANCEL");
   public static final RETURN_CODE ERR_TASK_STATE= new RETURN_CODE(20, _ERR_TASK_STATE,"ERR_TASK_STATE");
   public static final RETURN_CODE ERR_TASK_UPDATE_TIME= new RETURN_CODE(21, _ERR_TASK_UPDATE_TIME,"ERR_TASK_UPDATE_TIME");
   public static final RETURN_CODE ERR_GET_COS_SIGN = new RETURN_CODE(22, _ERR_GET_COS_SIGN,"ERR_GET_COS_SIGN");
   public static final RETURN_CODE ERR_TASK_ALREAY_LOCKED = new RETURN_CODE(23, _ERR_TASK_ALREAY_LOCKED,"ERR_TASK_ALREAY_LOCKED");
   public static final RETURN_CODE ERR_GET_SPECIAL_TASK = new RETURN_CODE(24, _ERR_GET_SPECIAL_TASK,"ERR_GET_SPECIAL_TASK");
   public static final RETURN_CODE ERR_GET_TASK_BY_LOCATION= new RETURN_CODE(25, _ERR_GET_TASK_BY_LOCATION,"ERR_GET_TASK_BY_LOCATION");
   public static final RETURN_CODE ERR_GET_TASK_BY_DISTANCE = new RETURN_CODE(26, _ERR_GET_TASK_BY_DISTANCE,"ERR_GET_TASK_BY_DISTANCE");
   public static final RETURN_CODE ERR_GET_TASK_BY_USER = new RETURN_CODE(27, _ERR_GET_TASK_BY_USER,"ERR_GET_TASK_BY_USER");
   public static final RETURN_CODE ERR_GET_TASK_INFO_BY_TASKNO  = new RETURN_CODE(28, _ERR_GET_TASK_INFO_BY_TASKNO,"ERR_GET_TASK_INFO_BY_TASKNO");
   public static final RETURN_CODE ERR_GET_TASK_TRACK = new RETURN_CODE(29, _ERR_GET_TASK_TRACK,"ERR_GET_TASK_TRACK");
   public static final RETURN_CODE ERR_UPLOAD_TASK_TRACK  = new RETURN_CODE(30, _ERR_UPLOAD_TASK_TRACK,"ERR_UPLOAD_TASK_TRACK");

   public static final RETURN_CODE ERR_AES_KEY_UPDATE= new RETURN_CODE(31, _ERR_AES_KEY_UPDATE,"ERR_AES_KEY_UPDATE");
   public static final RETURN_CODE ERR_AES_KEY_GET  = new RETURN_CODE(32, _ERR_AES_KEY_GET,"ERR_AES_KEY_GET");
   public static final RETURN_CODE ERR_FIRST_OPEN = new RETURN_CODE(33, _ERR_FIRST_OPEN,"ERR_FIRST_OPEN");
   public static final RETURN_CODE ERR_POI_ORDER_DEL = new RETURN_CODE(34, _ERR_POI_ORDER_DEL,"ERR_POI_ORDER_DEL");
   public static final RETURN_CODE ERR_USER_VERIFY_SUBMIT= new RETURN_CODE(35, _ERR_USER_VERIFY_SUBMIT,"ERR_USER_VERIFY_SUBMIT");
   public static final RETURN_CODE ERR_USER_DETAIL_SUBMIT= new RETURN_CODE(36, _ERR_USER_DETAIL_SUBMIT,"ERR_USER_DETAIL_SUBMIT");

   /**
    * The empty string default is always replaced in the constructor.
    */
   private String name = new String();
   private int value;
   /**
    * Being private, only the constants above are created within the running JVM. A deserialized
    * copy, however, is a new object, so value() or toString() gives a more reliable comparison
    * than identity.
    */
   private RETURN_CODE(int ordinal,int value,String name){
       this.name = name;
       this.value = value;
       byOrdinal[ordinal] = this;

   }
   /**
    * Returns the numeric code, not the registry slot.
    */
   public int value(){
       return value;
   }
   /**
    * Scans slots in order and returns the first instance whose code matches. Since no two codes
    * repeat, that is the only match. For example, convert(1001) checks slots 0 through 16 and
    * returns ERR_LOCK_TASK, while convert(999) finds nothing and returns null, so callers must
    * null-check.
    */
   public static RETURN_CODE convert(int value){
       for (int i = 0; i < byOrdinal.length; i++) {
          if(byOrdinal[i].value() == value){
              return byOrdinal[i];
          }
       }
       return null;
   }
   /**
    * Matches the exact, case-sensitive constant name, so convert("ERR_AUTH") returns ERR_AUTH and
    * convert("err_auth") returns null. A null argument makes every equals call false, so the
    * result is null.
    */
   public static RETURN_CODE convert(String name){
       for (int i = 0; i < byOrdinal.length; i++) {
           if(byOrdinal[i].toString().equals(name)){
               return byOrdinal[i];
           }
       }
       return null;
   }
   /**
    * convert(String) depends on this returning the registered name, so changing the text breaks
    * the name-to-instance round trip.
    */
   public String toString(){
       return name;
   }


}
