package telbelio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Common {
  private Common() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code RspInfo}
   */
  public  static final class RspInfo extends
      com.google.protobuf.GeneratedMessageLite<
          RspInfo, RspInfo.Builder> implements
      // @@protoc_insertion_point(message_implements:RspInfo)
      RspInfoOrBuilder {
    private RspInfo() {
      debugMsg_ = "";
      msg_ = "";
    }
    /**
     * Protobuf enum {@code RspInfo.ReturnCode}
     */
    
    public enum ReturnCode
        implements com.google.protobuf.Internal.EnumLite {
      /**
       * <pre>
       *错误码
       * </pre>
       *
       * <code>SUCCESS = 0;</code>
       */
      SUCCESS(0),
      /**
       * <pre>
       *错误参数
       * </pre>
       *
       * <code>ERR_PRAMA = 1;</code>
       */
      ERR_PRAMA(1),
      /**
       * <pre>
       *鉴权错误
       * </pre>
       *
       * <code>ERR_AUTH = 2;</code>
       */
      ERR_AUTH(2),
      /**
       * <pre>
       *类型不一致
       * </pre>
       *
       * <code>ERR_CHANGE_TYPE = 3;</code>
       */
      ERR_CHANGE_TYPE(3),
      /**
       * <pre>
       *数据格式错误
       * </pre>
       *
       * <code>ERR_FORMAT_DATA = 4;</code>
       */
      ERR_FORMAT_DATA(4),
      /**
       * <pre>
       *系统错误
       * </pre>
       *
       * <code>ERR_SYS = 5;</code>
       */
      ERR_SYS(5),
      /**
       * <pre>
       *添加用户失败
       * </pre>
       *
       * <code>ERR_ADD_NEW_USER = 6;</code>
       */
      ERR_ADD_NEW_USER(6),
      /**
       * <pre>
       *更新用户信息失败
       * </pre>
       *
       * <code>ERR_UPDATE_USER_INFO = 7;</code>
       */
      ERR_UPDATE_USER_INFO(7),
      /**
       * <pre>
       *获取openId失败
       * </pre>
       *
       * <code>ERR_GET_OPENID = 8;</code>
       */
      ERR_GET_OPENID(8),
      /**
       * <pre>
       *获取token失败
       * </pre>
       *
       * <code>ERR_GET_TOKEN = 9;</code>
       */
      ERR_GET_TOKEN(9),
      /**
       * <pre>
       *获取用户信息失败
       * </pre>
       *
       * <code>ERR_GET_USER_INFO = 10;</code>
       */
      ERR_GET_USER_INFO(10),
      /**
       * <pre>
       *用户反馈错误
       * </pre>
       *
       * <code>ERR_USER_FEEDBACK = 11;</code>
       */
      ERR_USER_FEEDBACK(11),
      /**
       * <pre>
       *校验用户信息错误
       * </pre>
       *
       * <code>ERR_CHECK_USER_INFO = 12;</code>
       */
      ERR_CHECK_USER_INFO(12),
      /**
       * <pre>
       *用户注销失败
       * </pre>
       *
       * <code>ERR_USER_WITHDRAW = 13;</code>
       */
      ERR_USER_WITHDRAW(13),
      /**
       * <pre>
       *db执行异常
       * </pre>
       *
       * <code>ERR_DB_EXCEPTION = 14;</code>
       */
      ERR_DB_EXCEPTION(14),
      /**
       * <pre>
       *db执行结果为空
       * </pre>
       *
       * <code>ERR_DB_NULL_RESULT = 15;</code>
       */
      ERR_DB_NULL_RESULT(15),
      /**
       * <pre>
       *加锁任务失败
       * </pre>
       *
       * <code>ERR_LOCK_TASK = 16;</code>
       */
      ERR_LOCK_TASK(16),
      /**
       * <pre>
       *解锁任务失败
       * </pre>
       *
       * <code>ERR_UNLOCK_TASK = 17;</code>
       */
      ERR_UNLOCK_TASK(17),
      /**
       * <pre>
       *接单失败
       * </pre>
       *
       * <code>ERR_TASK_ACCEPT = 18;</code>
       */
      ERR_TASK_ACCEPT(18),
      /**
       * <pre>
       *取消任务错误
       * </pre>
       *
       * <code>ERR_TASK_CANCEL = 19;</code>
       */
      ERR_TASK_CANCEL(19),
      /**
       * <pre>
       *任务状态异常
       * </pre>
       *
       * <code>ERR_TASK_STATE = 20;</code>
       */
      ERR_TASK_STATE(20),
      /**
       * <pre>
       *更新任务信息失败
       * </pre>
       *
       * <code>ERR_TASK_UPDATE_TIME = 21;</code>
       */
      ERR_TASK_UPDATE_TIME(21),
      /**
       * <pre>
       *获取COS签名失败
       * </pre>
       *
       * <code>ERR_GET_COS_SIGN = 22;</code>
       */
      ERR_GET_COS_SIGN(22),
      /**
       * <pre>
       *任务已经被锁
       * </pre>
       *
       * <code>ERR_TASK_ALREAY_LOCKED = 23;</code>
       */
      ERR_TASK_ALREAY_LOCKED(23),
      /**
       * <pre>
       *获取点单任务详情失败
       * </pre>
       *
       * <code>ERR_GET_SPECIAL_TASK = 24;</code>
       */
      ERR_GET_SPECIAL_TASK(24),
      /**
       * <pre>
       *根据估计获取任务失败
       * </pre>
       *
       * <code>ERR_GET_TASK_BY_LOCATION = 25;</code>
       */
      ERR_GET_TASK_BY_LOCATION(25),
      /**
       * <pre>
       *根据距离获取任务失败
       * </pre>
       *
       * <code>ERR_GET_TASK_BY_DISTANCE = 26;</code>
       */
      ERR_GET_TASK_BY_DISTANCE(26),
      /**
       * <pre>
       *根据用户信息获取任务失败
       * </pre>
       *
       * <code>ERR_GET_TASK_BY_USER = 27;</code>
       */
      ERR_GET_TASK_BY_USER(27),
      /**
       * <pre>
       *根据taskNo获取任务信息失败
       * </pre>
       *
       * <code>ERR_GET_TASK_INFO_BY_TASKNO = 28;</code>
       */
      ERR_GET_TASK_INFO_BY_TASKNO(28),
      /**
       * <pre>
       *获取轨迹失败
       * </pre>
       *
       * <code>ERR_GET_TASK_TRACK = 29;</code>
       */
      ERR_GET_TASK_TRACK(29),
      /**
       * <pre>
       *上传轨迹失败
       * </pre>
       *
       * <code>ERR_UPLOAD_TASK_TRACK = 30;</code>
       */
      ERR_UPLOAD_TASK_TRACK(30),
      /**
       * <pre>
       *更新密钥错误
       * </pre>
       *
       * <code>ERR_AES_KEY_UPDATE = 31;</code>
       */
      ERR_AES_KEY_UPDATE(31),
      /**
       * <pre>
       *获取密钥错误
       * </pre>
       *
       * <code>ERR_AES_KEY_GET = 32;</code>
       */
      ERR_AES_KEY_GET(32),
      /**
       * <pre>
       *初次打开
       * </pre>
       *
       * <code>ERR_FIRST_OPEN = 33;</code>
       */
      ERR_FIRST_OPEN(33),
      /**
       * <pre>
       *任务被接
       * </pre>
       *
       * <code>ERR_TASK_ACCEPT_2 = 34;</code>
       */
      ERR_TASK_ACCEPT_2(34),
      /**
       * <pre>
       *当前有任务，不能接
       * </pre>
       *
       * <code>ERR_TASK_ACCEPT_3 = 35;</code>
       */
      ERR_TASK_ACCEPT_3(35),
      /**
       * <pre>
       *删除任务失败
       * </pre>
       *
       * <code>ERR_POI_ORDER_DEL = 36;</code>
       */
      ERR_POI_ORDER_DEL(36),
      /**
       * <pre>
       *系统繁忙 ，重试次数过多等行为
       * </pre>
       *
       * <code>ERR_REQUEST_BUSY = 37;</code>
       */
      ERR_REQUEST_BUSY(37),
      /**
       * <pre>
       *任务类型与用户领单级别不匹配
       * </pre>
       *
       * <code>ERR_ACCEPT_RIGHT_CODE = 38;</code>
       */
      ERR_ACCEPT_RIGHT_CODE(38),
      /**
       * <pre>
       *其它手机登录
       * </pre>
       *
       * <code>ERR_OTHER_LOGIN = 39;</code>
       */
      ERR_OTHER_LOGIN(39),
      /**
       * <pre>
       *设备黑名单告警
       * </pre>
       *
       * <code>ERR_DEVICE_BLACK_WARNING = 40;</code>
       */
      ERR_DEVICE_BLACK_WARNING(40),
      /**
       * <pre>
       *评级为A的司机2，评级为B的司机3接单
       * </pre>
       *
       * <code>ERR_TASK_ACCEPT_V4 = 41;</code>
       */
      ERR_TASK_ACCEPT_V4(41),
      /**
       * <pre>
       *任务已过期或被接单
       * </pre>
       *
       * <code>ERR_TASK_INVALID = 42;</code>
       */
      ERR_TASK_INVALID(42),
      ;

      /**
       * <pre>
       *错误码
       * </pre>
       *
       * <code>SUCCESS = 0;</code>
       */
      public static final int SUCCESS_VALUE = 0;
      /**
       * <pre>
       *错误参数
       * </pre>
       *
       * <code>ERR_PRAMA = 1;</code>
       */
      public static final int ERR_PRAMA_VALUE = 1;
      /**
       * <pre>
       *鉴权错误
       * </pre>
       *
       * <code>ERR_AUTH = 2;</code>
       */
      public static final int ERR_AUTH_VALUE = 2;
      /**
       * <pre>
       *类型不一致
       * </pre>
       *
       * <code>ERR_CHANGE_TYPE = 3;</code>
       */
      public static final int ERR_CHANGE_TYPE_VALUE = 3;
      /**
       * <pre>
       *数据格式错误
       * </pre>
       *
       * <code>ERR_FORMAT_DATA = 4;</code>
       */
      public static final int ERR_FORMAT_DATA_VALUE = 4;
      /**
       * <pre>
       *系统错误
       * </pre>
       *
       * <code>ERR_SYS = 5;</code>
       */
      public static final int ERR_SYS_VALUE = 5;
      /**
       * <pre>
       *添加用户失败
       * </pre>
       *
       * <code>ERR_ADD_NEW_USER = 6;</code>
       */
      public static final int ERR_ADD_NEW_USER_VALUE = 6;
      /**
       * <pre>
       *更新用户信息失败
       * </pre>
       *
       * <code>ERR_UPDATE_USER_INFO = 7;</code>
       */
      public static final int ERR_UPDATE_USER_INFO_VALUE = 7;
      /**
       * <pre>
       *获取openId失败
       * </pre>
       *
       * <code>ERR_GET_OPENID = 8;</code>
       */
      public static final int ERR_GET_OPENID_VALUE = 8;
      /**
       * <pre>
       *获取token失败
       * </pre>
       *
       * <code>ERR_GET_TOKEN = 9;</code>
       */
      public static final int ERR_GET_TOKEN_VALUE = 9;
      /**
       * <pre>
       *获取用户信息失败
       * </pre>
       *
       * <code>ERR_GET_USER_INFO = 10;</code>
       */
      public static final int ERR_GET_USER_INFO_VALUE = 10;
      /**
       * <pre>
       *用户反馈错误
       * </pre>
       *
       * <code>ERR_USER_FEEDBACK = 11;</code>
       */
      public static final int ERR_USER_FEEDBACK_VALUE = 11;
      /**
       * <pre>
       *校验用户信息错误
       * </pre>
       *
       * <code>ERR_CHECK_USER_INFO = 12;</code>
       */
      public static final int ERR_CHECK_USER_INFO_VALUE = 12;
      /**
       * <pre>
       *用户注销失败
       * </pre>
       *
       * <code>ERR_USER_WITHDRAW = 13;</code>
       */
      public static final int ERR_USER_WITHDRAW_VALUE = 13;
      /**
       * <pre>
       *db执行异常
       * </pre>
       *
       * <code>ERR_DB_EXCEPTION = 14;</code>
       */
      public static final int ERR_DB_EXCEPTION_VALUE = 14;
      /**
       * <pre>
       *db执行结果为空
       * </pre>
       *
       * <code>ERR_DB_NULL_RESULT = 15;</code>
       */
      public static final int ERR_DB_NULL_RESULT_VALUE = 15;
      /**
       * <pre>
       *加锁任务失败
       * </pre>
       *
       * <code>ERR_LOCK_TASK = 16;</code>
       */
      public static final int ERR_LOCK_TASK_VALUE = 16;
      /**
       * <pre>
       *解锁任务失败
       * </pre>
       *
       * <code>ERR_UNLOCK_TASK = 17;</code>
       */
      public static final int ERR_UNLOCK_TASK_VALUE = 17;
      /**
       * <pre>
       *接单失败
       * </pre>
       *
       * <code>ERR_TASK_ACCEPT = 18;</code>
       */
      public static final int ERR_TASK_ACCEPT_VALUE = 18;
      /**
       * <pre>
       *取消任务错误
       * </pre>
       *
       * <code>ERR_TASK_CANCEL = 19;</code>
       */
      public static final int ERR_TASK_CANCEL_VALUE = 19;
      /**
       * <pre>
       *任务状态异常
       * </pre>
       *
       * <code>ERR_TASK_STATE = 20;</code>
       */
      public static final int ERR_TASK_STATE_VALUE = 20;
      /**
       * <pre>
       *更新任务信息失败
       * </pre>
       *
       * <code>ERR_TASK_UPDATE_TIME = 21;</code>
       */
      public static final int ERR_TASK_UPDATE_TIME_VALUE = 21;
      /**
       * <pre>
       *获取COS签名失败
       * </pre>
       *
       * <code>ERR_GET_COS_SIGN = 22;</code>
       */
      public static final int ERR_GET_COS_SIGN_VALUE = 22;
      /**
       * <pre>
       *任务已经被锁
       * </pre>
       *
       * <code>ERR_TASK_ALREAY_LOCKED = 23;</code>
       */
      public static final int ERR_TASK_ALREAY_LOCKED_VALUE = 23;
      /**
       * <pre>
       *获取点单任务详情失败
       * </pre>
       *
       * <code>ERR_GET_SPECIAL_TASK = 24;</code>
       */
      public static final int ERR_GET_SPECIAL_TASK_VALUE = 24;
      /**
       * <pre>
       *根据估计获取任务失败
       * </pre>
       *
       * <code>ERR_GET_TASK_BY_LOCATION = 25;</code>
       */
      public static final int ERR_GET_TASK_BY_LOCATION_VALUE = 25;
      /**
       * <pre>
       *根据距离获取任务失败
       * </pre>
       *
       * <code>ERR_GET_TASK_BY_DISTANCE = 26;</code>
       */
      public static final int ERR_GET_TASK_BY_DISTANCE_VALUE = 26;
      /**
       * <pre>
       *根据用户信息获取任务失败
       * </pre>
       *
       * <code>ERR_GET_TASK_BY_USER = 27;</code>
       */
      public static final int ERR_GET_TASK_BY_USER_VALUE = 27;
      /**
       * <pre>
       *根据taskNo获取任务信息失败
       * </pre>
       *
       * <code>ERR_GET_TASK_INFO_BY_TASKNO = 28;</code>
       */
      public static final int ERR_GET_TASK_INFO_BY_TASKNO_VALUE = 28;
      /**
       * <pre>
       *获取轨迹失败
       * </pre>
       *
       * <code>ERR_GET_TASK_TRACK = 29;</code>
       */
      public static final int ERR_GET_TASK_TRACK_VALUE = 29;
      /**
       * <pre>
       *上传轨迹失败
       * </pre>
       *
       * <code>ERR_UPLOAD_TASK_TRACK = 30;</code>
       */
      public static final int ERR_UPLOAD_TASK_TRACK_VALUE = 30;
      /**
       * <pre>
       *更新密钥错误
       * </pre>
       *
       * <code>ERR_AES_KEY_UPDATE = 31;</code>
       */
      public static final int ERR_AES_KEY_UPDATE_VALUE = 31;
      /**
       * <pre>
       *获取密钥错误
       * </pre>
       *
       * <code>ERR_AES_KEY_GET = 32;</code>
       */
      public static final int ERR_AES_KEY_GET_VALUE = 32;
      /**
       * <pre>
       *初次打开
       * </pre>
       *
       * <code>ERR_FIRST_OPEN = 33;</code>
       */
      public static final int ERR_FIRST_OPEN_VALUE = 33;
      /**
       * <pre>
       *任务被接
       * </pre>
       *
       * <code>ERR_TASK_ACCEPT_2 = 34;</code>
       */
      public static final int ERR_TASK_ACCEPT_2_VALUE = 34;
      /**
       * <pre>
       *当前有任务，不能接
       * </pre>
       *
       * <code>ERR_TASK_ACCEPT_3 = 35;</code>
       */
      public static final int ERR_TASK_ACCEPT_3_VALUE = 35;
      /**
       * <pre>
       *删除任务失败
       * </pre>
       *
       * <code>ERR_POI_ORDER_DEL = 36;</code>
       */
      public static final int ERR_POI_ORDER_DEL_VALUE = 36;
      /**
       * <pre>
       *系统繁忙 ，重试次数过多等行为
       * </pre>
       *
       * <code>ERR_REQUEST_BUSY = 37;</code>
       */
      public static final int ERR_REQUEST_BUSY_VALUE = 37;
      /**
       * <pre>
       *任务类型与用户领单级别不匹配
       * </pre>
       *
       * <code>ERR_ACCEPT_RIGHT_CODE = 38;</code>
       */
      public static final int ERR_ACCEPT_RIGHT_CODE_VALUE = 38;
      /**
       * <pre>
       *其它手机登录
       * </pre>
       *
       * <code>ERR_OTHER_LOGIN = 39;</code>
       */
      public static final int ERR_OTHER_LOGIN_VALUE = 39;
      /**
       * <pre>
       *设备黑名单告警
       * </pre>
       *
       * <code>ERR_DEVICE_BLACK_WARNING = 40;</code>
       */
      public static final int ERR_DEVICE_BLACK_WARNING_VALUE = 40;
      /**
       * <pre>
       *评级为A的司机2，评级为B的司机3接单
       * </pre>
       *
       * <code>ERR_TASK_ACCEPT_V4 = 41;</code>
       */
      public static final int ERR_TASK_ACCEPT_V4_VALUE = 41;
      /**
       * <pre>
       *任务已过期或被接单
       * </pre>
       *
       * <code>ERR_TASK_INVALID = 42;</code>
       */
      public static final int ERR_TASK_INVALID_VALUE = 42;


      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static ReturnCode valueOf(int value) {
        return forNumber(value);
      }

      public static ReturnCode forNumber(int value) {
        switch (value) {
          case 0: return SUCCESS;
          case 1: return ERR_PRAMA;
          case 2: return ERR_AUTH;
          case 3: return ERR_CHANGE_TYPE;
          case 4: return ERR_FORMAT_DATA;
          case 5: return ERR_SYS;
          case 6: return ERR_ADD_NEW_USER;
          case 7: return ERR_UPDATE_USER_INFO;
          case 8: return ERR_GET_OPENID;
          case 9: return ERR_GET_TOKEN;
          case 10: return ERR_GET_USER_INFO;
          case 11: return ERR_USER_FEEDBACK;
          case 12: return ERR_CHECK_USER_INFO;
          case 13: return ERR_USER_WITHDRAW;
          case 14: return ERR_DB_EXCEPTION;
          case 15: return ERR_DB_NULL_RESULT;
          case 16: return ERR_LOCK_TASK;
          case 17: return ERR_UNLOCK_TASK;
          case 18: return ERR_TASK_ACCEPT;
          case 19: return ERR_TASK_CANCEL;
          case 20: return ERR_TASK_STATE;
          case 21: return ERR_TASK_UPDATE_TIME;
          case 22: return ERR_GET_COS_SIGN;
          case 23: return ERR_TASK_ALREAY_LOCKED;
          case 24: return ERR_GET_SPECIAL_TASK;
          case 25: return ERR_GET_TASK_BY_LOCATION;
          case 26: return ERR_GET_TASK_BY_DISTANCE;
          case 27: return ERR_GET_TASK_BY_USER;
          case 28: return ERR_GET_TASK_INFO_BY_TASKNO;
          case 29: return ERR_GET_TASK_TRACK;
          case 30: return ERR_UPLOAD_TASK_TRACK;
          case 31: return ERR_AES_KEY_UPDATE;
          case 32: return ERR_AES_KEY_GET;
          case 33: return ERR_FIRST_OPEN;
          case 34: return ERR_TASK_ACCEPT_2;
          case 35: return ERR_TASK_ACCEPT_3;
          case 36: return ERR_POI_ORDER_DEL;
          case 37: return ERR_REQUEST_BUSY;
          case 38: return ERR_ACCEPT_RIGHT_CODE;
          case 39: return ERR_OTHER_LOGIN;
          case 40: return ERR_DEVICE_BLACK_WARNING;
          case 41: return ERR_TASK_ACCEPT_V4;
          case 42: return ERR_TASK_INVALID;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<ReturnCode>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          ReturnCode> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ReturnCode>() {
              public ReturnCode findValueByNumber(int number) {
                return ReturnCode.forNumber(number);
              }
            };

      public static com.google.protobuf.Internal.EnumVerifier 
          internalGetVerifier() {
        return ReturnCodeVerifier.INSTANCE;
      }

      private static final class ReturnCodeVerifier implements 
               com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new ReturnCodeVerifier();
        @Override
        public boolean isInRange(int number) {
          return ReturnCode.forNumber(number) != null;
        }
      };

      private final int value;

      private ReturnCode(int value) {
        this.value = value;
      }

      // @@protoc_insertion_point(enum_scope:RspInfo.ReturnCode)
    }

    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;
    /**
     * <code>required .RspInfo.ReturnCode code = 1;</code>
     */
    public boolean hasCode() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>required .RspInfo.ReturnCode code = 1;</code>
     */
    public ReturnCode getCode() {
      ReturnCode result = ReturnCode.forNumber(code_);
      return result == null ? ReturnCode.SUCCESS : result;
    }
    /**
     * <code>required .RspInfo.ReturnCode code = 1;</code>
     */
    private void setCode(ReturnCode value) {
      code_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>required .RspInfo.ReturnCode code = 1;</code>
     */
    private void clearCode() {
      bitField0_ &= ~0x00000001;
      code_ = 0;
    }

    public static final int DEBUG_MSG_FIELD_NUMBER = 2;
    private String debugMsg_;
    /**
     * <code>required string debug_msg = 2;</code>
     */
    public boolean hasDebugMsg() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>required string debug_msg = 2;</code>
     */
    public String getDebugMsg() {
      return debugMsg_;
    }
    /**
     * <code>required string debug_msg = 2;</code>
     */
    public com.google.protobuf.ByteString
        getDebugMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(debugMsg_);
    }
    /**
     * <code>required string debug_msg = 2;</code>
     */
    private void setDebugMsg(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      debugMsg_ = value;
    }
    /**
     * <code>required string debug_msg = 2;</code>
     */
    private void clearDebugMsg() {
      bitField0_ = (bitField0_ & ~0x00000002);
      debugMsg_ = getDefaultInstance().getDebugMsg();
    }
    /**
     * <code>required string debug_msg = 2;</code>
     */
    private void setDebugMsgBytes(
        com.google.protobuf.ByteString value) {
      debugMsg_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int MSG_FIELD_NUMBER = 3;
    private String msg_;
    /**
     * <code>required string msg = 3;</code>
     */
    public boolean hasMsg() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>required string msg = 3;</code>
     */
    public String getMsg() {
      return msg_;
    }
    /**
     * <code>required string msg = 3;</code>
     */
    public com.google.protobuf.ByteString
        getMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(msg_);
    }
    /**
     * <code>required string msg = 3;</code>
     */
    private void setMsg(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      msg_ = value;
    }
    /**
     * <code>required string msg = 3;</code>
     */
    private void clearMsg() {
      bitField0_ = (bitField0_ & ~0x00000004);
      msg_ = getDefaultInstance().getMsg();
    }
    /**
     * <code>required string msg = 3;</code>
     */
    private void setMsgBytes(
        com.google.protobuf.ByteString value) {
      msg_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static RspInfo parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RspInfo parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RspInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RspInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RspInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RspInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RspInfo parseFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RspInfo parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RspInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RspInfo parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RspInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RspInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RspInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code RspInfo}
     */
    public  static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RspInfo, Builder> implements
        // @@protoc_insertion_point(builder_implements:RspInfo)
        RspInfoOrBuilder {
      // Construct using telbelio.Common.RspInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required .RspInfo.ReturnCode code = 1;</code>
       */
      public boolean hasCode() {
        return instance.hasCode();
      }
      /**
       * <code>required .RspInfo.ReturnCode code = 1;</code>
       */
      public ReturnCode getCode() {
        return instance.getCode();
      }
      /**
       * <code>required .RspInfo.ReturnCode code = 1;</code>
       */
      public Builder setCode(ReturnCode value) {
        copyOnWrite();
        instance.setCode(value);
        return this;
      }
      /**
       * <code>required .RspInfo.ReturnCode code = 1;</code>
       */
      public Builder clearCode() {
        copyOnWrite();
        instance.clearCode();
        return this;
      }

      /**
       * <code>required string debug_msg = 2;</code>
       */
      public boolean hasDebugMsg() {
        return instance.hasDebugMsg();
      }
      /**
       * <code>required string debug_msg = 2;</code>
       */
      public String getDebugMsg() {
        return instance.getDebugMsg();
      }
      /**
       * <code>required string debug_msg = 2;</code>
       */
      public com.google.protobuf.ByteString
          getDebugMsgBytes() {
        return instance.getDebugMsgBytes();
      }
      /**
       * <code>required string debug_msg = 2;</code>
       */
      public Builder setDebugMsg(
          String value) {
        copyOnWrite();
        instance.setDebugMsg(value);
        return this;
      }
      /**
       * <code>required string debug_msg = 2;</code>
       */
      public Builder clearDebugMsg() {
        copyOnWrite();
        instance.clearDebugMsg();
        return this;
      }
      /**
       * <code>required string debug_msg = 2;</code>
       */
      public Builder setDebugMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDebugMsgBytes(value);
        return this;
      }

      /**
       * <code>required string msg = 3;</code>
       */
      public boolean hasMsg() {
        return instance.hasMsg();
      }
      /**
       * <code>required string msg = 3;</code>
       */
      public String getMsg() {
        return instance.getMsg();
      }
      /**
       * <code>required string msg = 3;</code>
       */
      public com.google.protobuf.ByteString
          getMsgBytes() {
        return instance.getMsgBytes();
      }
      /**
       * <code>required string msg = 3;</code>
       */
      public Builder setMsg(
          String value) {
        copyOnWrite();
        instance.setMsg(value);
        return this;
      }
      /**
       * <code>required string msg = 3;</code>
       */
      public Builder clearMsg() {
        copyOnWrite();
        instance.clearMsg();
        return this;
      }
      /**
       * <code>required string msg = 3;</code>
       */
      public Builder setMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMsgBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:RspInfo)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RspInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[]{
            "bitField0_",
            "code_",
            ReturnCode.internalGetVerifier(),
            "debugMsg_",
            "msg_",
          };
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0003\u0001\u150c\u0000" +
              "\u0002\u1508\u0001\u0003\u1508\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<RspInfo> parser = PARSER;
          if (parser == null) {
            synchronized (RspInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return memoizedIsInitialized;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:RspInfo)
    private static final RspInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RspInfo();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        RspInfo.class, DEFAULT_INSTANCE);
    }

    public static RspInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RspInfo> PARSER;

    public static com.google.protobuf.Parser<RspInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface RspInfoOrBuilder extends
      
      com.google.protobuf.MessageLiteOrBuilder {

    // @@protoc_insertion_point(interface_extends:RspInfo)
    /**
     * <code>required .RspInfo.ReturnCode code = 1;</code>
     */
    boolean hasCode();
    /**
     * <code>required .RspInfo.ReturnCode code = 1;</code>
     */
    RspInfo.ReturnCode getCode();

    /**
     * <code>required string debug_msg = 2;</code>
     */
    boolean hasDebugMsg();
    /**
     * <code>required string debug_msg = 2;</code>
     */
    String getDebugMsg();
    /**
     * <code>required string debug_msg = 2;</code>
     */
    com.google.protobuf.ByteString
        getDebugMsgBytes();

    /**
     * <code>required string msg = 3;</code>
     */
    boolean hasMsg();
    /**
     * <code>required string msg = 3;</code>
     */
    String getMsg();
    /**
     * <code>required string msg = 3;</code>
     */
    com.google.protobuf.ByteString
        getMsgBytes();
  }
  /**
   * <pre>
   * 通用模块 
   * </pre>
   *
   * Protobuf type {@code CommonInfo}
   */
  public  static final class CommonInfo extends
      com.google.protobuf.GeneratedMessageLite<
          CommonInfo, CommonInfo.Builder> implements
      // @@protoc_insertion_point(message_implements:CommonInfo)
      CommonInfoOrBuilder {
    private CommonInfo() {
      openid_ = "";
      version_ = "";
      vcode_ = "";
      imei_ = "";
      token_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int OPENID_FIELD_NUMBER = 1;
    private String openid_;
    /**
     * <code>required string openid = 1;</code>
     */
    public boolean hasOpenid() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>required string openid = 1;</code>
     */
    public String getOpenid() {
      return openid_;
    }
    /**
     * <code>required string openid = 1;</code>
     */
    public com.google.protobuf.ByteString
        getOpenidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(openid_);
    }
    /**
     * <code>required string openid = 1;</code>
     */
    private void setOpenid(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      openid_ = value;
    }
    /**
     * <code>required string openid = 1;</code>
     */
    private void clearOpenid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      openid_ = getDefaultInstance().getOpenid();
    }
    /**
     * <code>required string openid = 1;</code>
     */
    private void setOpenidBytes(
        com.google.protobuf.ByteString value) {
      openid_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int VERSION_FIELD_NUMBER = 2;
    private String version_;
    /**
     * <code>required string version = 2;</code>
     */
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>required string version = 2;</code>
     */
    public String getVersion() {
      return version_;
    }
    /**
     * <code>required string version = 2;</code>
     */
    public com.google.protobuf.ByteString
        getVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(version_);
    }
    /**
     * <code>required string version = 2;</code>
     */
    private void setVersion(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      version_ = value;
    }
    /**
     * <code>required string version = 2;</code>
     */
    private void clearVersion() {
      bitField0_ = (bitField0_ & ~0x00000002);
      version_ = getDefaultInstance().getVersion();
    }
    /**
     * <code>required string version = 2;</code>
     */
    private void setVersionBytes(
        com.google.protobuf.ByteString value) {
      version_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int VCODE_FIELD_NUMBER = 3;
    private String vcode_;
    /**
     * <code>required string vcode = 3;</code>
     */
    public boolean hasVcode() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>required string vcode = 3;</code>
     */
    public String getVcode() {
      return vcode_;
    }
    /**
     * <code>required string vcode = 3;</code>
     */
    public com.google.protobuf.ByteString
        getVcodeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(vcode_);
    }
    /**
     * <code>required string vcode = 3;</code>
     */
    private void setVcode(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      vcode_ = value;
    }
    /**
     * <code>required string vcode = 3;</code>
     */
    private void clearVcode() {
      bitField0_ = (bitField0_ & ~0x00000004);
      vcode_ = getDefaultInstance().getVcode();
    }
    /**
     * <code>required string vcode = 3;</code>
     */
    private void setVcodeBytes(
        com.google.protobuf.ByteString value) {
      vcode_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int LOC_X_FIELD_NUMBER = 4;
    private double locX_;
    /**
     * <pre>
     * 经度 - - - 东正西负
     * </pre>
     *
     * <code>optional double loc_x = 4;</code>
     */
    public boolean hasLocX() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     * 经度 - - - 东正西负
     * </pre>
     *
     * <code>optional double loc_x = 4;</code>
     */
    public double getLocX() {
      return locX_;
    }
    /**
     * <pre>
     * 经度 - - - 东正西负
     * </pre>
     *
     * <code>optional double loc_x = 4;</code>
     */
    private void setLocX(double value) {
      bitField0_ |= 0x00000008;
      locX_ = value;
    }
    /**
     * <pre>
     * 经度 - - - 东正西负
     * </pre>
     *
     * <code>optional double loc_x = 4;</code>
     */
    private void clearLocX() {
      bitField0_ = (bitField0_ & ~0x00000008);
      locX_ = 0D;
    }

    public static final int LOC_Y_FIELD_NUMBER = 5;
    private double locY_;
    /**
     * <pre>
     * 纬度 - - - 北正南负
     * </pre>
     *
     * <code>optional double loc_y = 5;</code>
     */
    public boolean hasLocY() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     * 纬度 - - - 北正南负
     * </pre>
     *
     * <code>optional double loc_y = 5;</code>
     */
    public double getLocY() {
      return locY_;
    }
    /**
     * <pre>
     * 纬度 - - - 北正南负
     * </pre>
     *
     * <code>optional double loc_y = 5;</code>
     */
    private void setLocY(double value) {
      bitField0_ |= 0x00000010;
      locY_ = value;
    }
    /**
     * <pre>
     * 纬度 - - - 北正南负
     * </pre>
     *
     * <code>optional double loc_y = 5;</code>
     */
    private void clearLocY() {
      bitField0_ = (bitField0_ & ~0x00000010);
      locY_ = 0D;
    }

    public static final int IMEI_FIELD_NUMBER = 6;
    private String imei_;
    /**
     * <pre>
     * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
     * </pre>
     *
     * <code>optional string imei = 6;</code>
     */
    public boolean hasImei() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <pre>
     * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
     * </pre>
     *
     * <code>optional string imei = 6;</code>
     */
    public String getImei() {
      return imei_;
    }
    /**
     * <pre>
     * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
     * </pre>
     *
     * <code>optional string imei = 6;</code>
     */
    public com.google.protobuf.ByteString
        getImeiBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(imei_);
    }
    /**
     * <pre>
     * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
     * </pre>
     *
     * <code>optional string imei = 6;</code>
     */
    private void setImei(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000020;
      imei_ = value;
    }
    /**
     * <pre>
     * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
     * </pre>
     *
     * <code>optional string imei = 6;</code>
     */
    private void clearImei() {
      bitField0_ = (bitField0_ & ~0x00000020);
      imei_ = getDefaultInstance().getImei();
    }
    /**
     * <pre>
     * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
     * </pre>
     *
     * <code>optional string imei = 6;</code>
     */
    private void setImeiBytes(
        com.google.protobuf.ByteString value) {
      imei_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static final int TOKEN_FIELD_NUMBER = 7;
    private String token_;
    /**
     * <code>optional string token = 7;</code>
     */
    public boolean hasToken() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional string token = 7;</code>
     */
    public String getToken() {
      return token_;
    }
    /**
     * <code>optional string token = 7;</code>
     */
    public com.google.protobuf.ByteString
        getTokenBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(token_);
    }
    /**
     * <code>optional string token = 7;</code>
     */
    private void setToken(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000040;
      token_ = value;
    }
    /**
     * <code>optional string token = 7;</code>
     */
    private void clearToken() {
      bitField0_ = (bitField0_ & ~0x00000040);
      token_ = getDefaultInstance().getToken();
    }
    /**
     * <code>optional string token = 7;</code>
     */
    private void setTokenBytes(
        com.google.protobuf.ByteString value) {
      token_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static CommonInfo parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonInfo parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CommonInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CommonInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CommonInfo parseFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CommonInfo parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CommonInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CommonInfo parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CommonInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CommonInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CommonInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 通用模块 
     * </pre>
     *
     * Protobuf type {@code CommonInfo}
     */
    public  static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          CommonInfo, Builder> implements
        // @@protoc_insertion_point(builder_implements:CommonInfo)
        CommonInfoOrBuilder {
      // Construct using telbelio.Common.CommonInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string openid = 1;</code>
       */
      public boolean hasOpenid() {
        return instance.hasOpenid();
      }
      /**
       * <code>required string openid = 1;</code>
       */
      public String getOpenid() {
        return instance.getOpenid();
      }
      /**
       * <code>required string openid = 1;</code>
       */
      public com.google.protobuf.ByteString
          getOpenidBytes() {
        return instance.getOpenidBytes();
      }
      /**
       * <code>required string openid = 1;</code>
       */
      public Builder setOpenid(
          String value) {
        copyOnWrite();
        instance.setOpenid(value);
        return this;
      }
      /**
       * <code>required string openid = 1;</code>
       */
      public Builder clearOpenid() {
        copyOnWrite();
        instance.clearOpenid();
        return this;
      }
      /**
       * <code>required string openid = 1;</code>
       */
      public Builder setOpenidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOpenidBytes(value);
        return this;
      }

      /**
       * <code>required string version = 2;</code>
       */
      public boolean hasVersion() {
        return instance.hasVersion();
      }
      /**
       * <code>required string version = 2;</code>
       */
      public String getVersion() {
        return instance.getVersion();
      }
      /**
       * <code>required string version = 2;</code>
       */
      public com.google.protobuf.ByteString
          getVersionBytes() {
        return instance.getVersionBytes();
      }
      /**
       * <code>required string version = 2;</code>
       */
      public Builder setVersion(
          String value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }
      /**
       * <code>required string version = 2;</code>
       */
      public Builder clearVersion() {
        copyOnWrite();
        instance.clearVersion();
        return this;
      }
      /**
       * <code>required string version = 2;</code>
       */
      public Builder setVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setVersionBytes(value);
        return this;
      }

      /**
       * <code>required string vcode = 3;</code>
       */
      public boolean hasVcode() {
        return instance.hasVcode();
      }
      /**
       * <code>required string vcode = 3;</code>
       */
      public String getVcode() {
        return instance.getVcode();
      }
      /**
       * <code>required string vcode = 3;</code>
       */
      public com.google.protobuf.ByteString
          getVcodeBytes() {
        return instance.getVcodeBytes();
      }
      /**
       * <code>required string vcode = 3;</code>
       */
      public Builder setVcode(
          String value) {
        copyOnWrite();
        instance.setVcode(value);
        return this;
      }
      /**
       * <code>required string vcode = 3;</code>
       */
      public Builder clearVcode() {
        copyOnWrite();
        instance.clearVcode();
        return this;
      }
      /**
       * <code>required string vcode = 3;</code>
       */
      public Builder setVcodeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setVcodeBytes(value);
        return this;
      }

      /**
       * <pre>
       * 经度 - - - 东正西负
       * </pre>
       *
       * <code>optional double loc_x = 4;</code>
       */
      public boolean hasLocX() {
        return instance.hasLocX();
      }
      /**
       * <pre>
       * 经度 - - - 东正西负
       * </pre>
       *
       * <code>optional double loc_x = 4;</code>
       */
      public double getLocX() {
        return instance.getLocX();
      }
      /**
       * <pre>
       * 经度 - - - 东正西负
       * </pre>
       *
       * <code>optional double loc_x = 4;</code>
       */
      public Builder setLocX(double value) {
        copyOnWrite();
        instance.setLocX(value);
        return this;
      }
      /**
       * <pre>
       * 经度 - - - 东正西负
       * </pre>
       *
       * <code>optional double loc_x = 4;</code>
       */
      public Builder clearLocX() {
        copyOnWrite();
        instance.clearLocX();
        return this;
      }

      /**
       * <pre>
       * 纬度 - - - 北正南负
       * </pre>
       *
       * <code>optional double loc_y = 5;</code>
       */
      public boolean hasLocY() {
        return instance.hasLocY();
      }
      /**
       * <pre>
       * 纬度 - - - 北正南负
       * </pre>
       *
       * <code>optional double loc_y = 5;</code>
       */
      public double getLocY() {
        return instance.getLocY();
      }
      /**
       * <pre>
       * 纬度 - - - 北正南负
       * </pre>
       *
       * <code>optional double loc_y = 5;</code>
       */
      public Builder setLocY(double value) {
        copyOnWrite();
        instance.setLocY(value);
        return this;
      }
      /**
       * <pre>
       * 纬度 - - - 北正南负
       * </pre>
       *
       * <code>optional double loc_y = 5;</code>
       */
      public Builder clearLocY() {
        copyOnWrite();
        instance.clearLocY();
        return this;
      }

      /**
       * <pre>
       * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
       * </pre>
       *
       * <code>optional string imei = 6;</code>
       */
      public boolean hasImei() {
        return instance.hasImei();
      }
      /**
       * <pre>
       * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
       * </pre>
       *
       * <code>optional string imei = 6;</code>
       */
      public String getImei() {
        return instance.getImei();
      }
      /**
       * <pre>
       * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
       * </pre>
       *
       * <code>optional string imei = 6;</code>
       */
      public com.google.protobuf.ByteString
          getImeiBytes() {
        return instance.getImeiBytes();
      }
      /**
       * <pre>
       * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
       * </pre>
       *
       * <code>optional string imei = 6;</code>
       */
      public Builder setImei(
          String value) {
        copyOnWrite();
        instance.setImei(value);
        return this;
      }
      /**
       * <pre>
       * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
       * </pre>
       *
       * <code>optional string imei = 6;</code>
       */
      public Builder clearImei() {
        copyOnWrite();
        instance.clearImei();
        return this;
      }
      /**
       * <pre>
       * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
       * </pre>
       *
       * <code>optional string imei = 6;</code>
       */
      public Builder setImeiBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setImeiBytes(value);
        return this;
      }

      /**
       * <code>optional string token = 7;</code>
       */
      public boolean hasToken() {
        return instance.hasToken();
      }
      /**
       * <code>optional string token = 7;</code>
       */
      public String getToken() {
        return instance.getToken();
      }
      /**
       * <code>optional string token = 7;</code>
       */
      public com.google.protobuf.ByteString
          getTokenBytes() {
        return instance.getTokenBytes();
      }
      /**
       * <code>optional string token = 7;</code>
       */
      public Builder setToken(
          String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }
      /**
       * <code>optional string token = 7;</code>
       */
      public Builder clearToken() {
        copyOnWrite();
        instance.clearToken();
        return this;
      }
      /**
       * <code>optional string token = 7;</code>
       */
      public Builder setTokenBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTokenBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:CommonInfo)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CommonInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[]{
            "bitField0_",
            "openid_",
            "version_",
            "vcode_",
            "locX_",
            "locY_",
            "imei_",
            "token_",
          };
          String info =
              "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0003\u0001\u1508\u0000" +
              "\u0002\u1508\u0001\u0003\u1508\u0002\u0004\u1000\u0003\u0005\u1000\u0004\u0006" +
              "\u1008\u0005\u0007\u1008\u0006";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<CommonInfo> parser = PARSER;
          if (parser == null) {
            synchronized (CommonInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return memoizedIsInitialized;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:CommonInfo)
    private static final CommonInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CommonInfo();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CommonInfo.class, DEFAULT_INSTANCE);
    }

    public static CommonInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CommonInfo> PARSER;

    public static com.google.protobuf.Parser<CommonInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CommonInfoOrBuilder extends
      
      com.google.protobuf.MessageLiteOrBuilder {

    // @@protoc_insertion_point(interface_extends:CommonInfo)
    /**
     * <code>required string openid = 1;</code>
     */
    boolean hasOpenid();
    /**
     * <code>required string openid = 1;</code>
     */
    String getOpenid();
    /**
     * <code>required string openid = 1;</code>
     */
    com.google.protobuf.ByteString
        getOpenidBytes();

    /**
     * <code>required string version = 2;</code>
     */
    boolean hasVersion();
    /**
     * <code>required string version = 2;</code>
     */
    String getVersion();
    /**
     * <code>required string version = 2;</code>
     */
    com.google.protobuf.ByteString
        getVersionBytes();

    /**
     * <code>required string vcode = 3;</code>
     */
    boolean hasVcode();
    /**
     * <code>required string vcode = 3;</code>
     */
    String getVcode();
    /**
     * <code>required string vcode = 3;</code>
     */
    com.google.protobuf.ByteString
        getVcodeBytes();

    /**
     * <pre>
     * 经度 - - - 东正西负
     * </pre>
     *
     * <code>optional double loc_x = 4;</code>
     */
    boolean hasLocX();
    /**
     * <pre>
     * 经度 - - - 东正西负
     * </pre>
     *
     * <code>optional double loc_x = 4;</code>
     */
    double getLocX();

    /**
     * <pre>
     * 纬度 - - - 北正南负
     * </pre>
     *
     * <code>optional double loc_y = 5;</code>
     */
    boolean hasLocY();
    /**
     * <pre>
     * 纬度 - - - 北正南负
     * </pre>
     *
     * <code>optional double loc_y = 5;</code>
     */
    double getLocY();

    /**
     * <pre>
     * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
     * </pre>
     *
     * <code>optional string imei = 6;</code>
     */
    boolean hasImei();
    /**
     * <pre>
     * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
     * </pre>
     *
     * <code>optional string imei = 6;</code>
     */
    String getImei();
    /**
     * <pre>
     * 每个设备的唯一标识  用于设备限制  (无法获取到已获取的imei)
     * </pre>
     *
     * <code>optional string imei = 6;</code>
     */
    com.google.protobuf.ByteString
        getImeiBytes();

    /**
     * <code>optional string token = 7;</code>
     */
    boolean hasToken();
    /**
     * <code>optional string token = 7;</code>
     */
    String getToken();
    /**
     * <code>optional string token = 7;</code>
     */
    com.google.protobuf.ByteString
        getTokenBytes();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
