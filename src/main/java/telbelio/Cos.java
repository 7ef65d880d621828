package telbelio;

public final class Cos {
  private Cos() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public  static final class GetCosSignRsp extends
      com.google.protobuf.GeneratedMessageLite<
          GetCosSignRsp, GetCosSignRsp.Builder> implements
      GetCosSignRspOrBuilder {
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    private GetCosSignRsp() {
      tmpSecretId_ = "";
      tmpSecretKey_ = "";
      sessionToken_ = "";
    }
    public static final int RSP_MSG_FIELD_NUMBER = 1;
    private Common.RspInfo rspMsg_;
    /**
     * <pre>
     * 通用应答头
     * </pre>
     */
    @java.lang.Override
    public boolean hasRspMsg() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 通用应答头
     * </pre>
     */
    @java.lang.Override
    public Common.RspInfo getRspMsg() {
      return rspMsg_ == null ? Common.RspInfo.getDefaultInstance() : rspMsg_;
    }
    /**
     * <pre>
     * 通用应答头
     * </pre>
     */
    private void setRspMsg(Common.RspInfo value) {
      value.getClass();
      rspMsg_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <pre>
     * 通用应答头
     * </pre>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeRspMsg(Common.RspInfo value) {
      value.getClass();
      if (rspMsg_ != null &&
          rspMsg_ != Common.RspInfo.getDefaultInstance()) {
        rspMsg_ =
          Common.RspInfo.newBuilder(rspMsg_).mergeFrom(value).buildPartial();
      } else {
        rspMsg_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 通用应答头
     * </pre>
     */
    private void clearRspMsg() {  rspMsg_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int TMP_SECRET_ID_FIELD_NUMBER = 2;
    private String tmpSecretId_;
    /**
     * <pre>
     * 临时密钥
     * </pre>
     */
    @java.lang.Override
    public boolean hasTmpSecretId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 临时密钥
     * </pre>
     */
    @java.lang.Override
    public String getTmpSecretId() {
      return tmpSecretId_;
    }
    /**
     * <pre>
     * 临时密钥
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTmpSecretIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(tmpSecretId_);
    }
    /**
     * <pre>
     * 临时密钥
     * </pre>
     */
    private void setTmpSecretId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      tmpSecretId_ = value;
    }
    /**
     * <pre>
     * 临时密钥
     * </pre>
     */
    private void clearTmpSecretId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      tmpSecretId_ = getDefaultInstance().getTmpSecretId();
    }
    /**
     * <pre>
     * 临时密钥
     * </pre>
     */
    private void setTmpSecretIdBytes(
        com.google.protobuf.ByteString value) {
      tmpSecretId_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int TMP_SECRET_KEY_FIELD_NUMBER = 3;
    private String tmpSecretKey_;
    @java.lang.Override
    public boolean hasTmpSecretKey() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public String getTmpSecretKey() {
      return tmpSecretKey_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTmpSecretKeyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(tmpSecretKey_);
    }
    private void setTmpSecretKey(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      tmpSecretKey_ = value;
    }
    private void clearTmpSecretKey() {
      bitField0_ = (bitField0_ & ~0x00000004);
      tmpSecretKey_ = getDefaultInstance().getTmpSecretKey();
    }
    private void setTmpSecretKeyBytes(
        com.google.protobuf.ByteString value) {
      tmpSecretKey_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int SESSION_TOKEN_FIELD_NUMBER = 4;
    private String sessionToken_;
    /**
     * <pre>
     *会话token
     * </pre>
     */
    @java.lang.Override
    public boolean hasSessionToken() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     *会话token
     * </pre>
     */
    @java.lang.Override
    public String getSessionToken() {
      return sessionToken_;
    }
    /**
     * <pre>
     *会话token
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSessionTokenBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sessionToken_);
    }
    /**
     * <pre>
     *会话token
     * </pre>
     */
    private void setSessionToken(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      sessionToken_ = value;
    }
    /**
     * <pre>
     *会话token
     * </pre>
     */
    private void clearSessionToken() {
      bitField0_ = (bitField0_ & ~0x00000008);
      sessionToken_ = getDefaultInstance().getSessionToken();
    }
    /**
     * <pre>
     *会话token
     * </pre>
     */
    private void setSessionTokenBytes(
        com.google.protobuf.ByteString value) {
      sessionToken_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int EXPIRED_TIME_FIELD_NUMBER = 5;
    private int expiredTime_;
    /**
     * <pre>
     * 过期时间
     * </pre>
     */
    @java.lang.Override
    public boolean hasExpiredTime() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     * 过期时间
     * </pre>
     */
    @java.lang.Override
    public int getExpiredTime() {
      return expiredTime_;
    }
    /**
     * <pre>
     * 过期时间
     * </pre>
     */
    private void setExpiredTime(int value) {
      bitField0_ |= 0x00000010;
      expiredTime_ = value;
    }
    /**
     * <pre>
     * 过期时间
     * </pre>
     */
    private void clearExpiredTime() {
      bitField0_ = (bitField0_ & ~0x00000010);
      expiredTime_ = 0;
    }

    public static GetCosSignRsp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetCosSignRsp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetCosSignRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetCosSignRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetCosSignRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetCosSignRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetCosSignRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetCosSignRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetCosSignRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetCosSignRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetCosSignRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetCosSignRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetCosSignRsp prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetCosSignRsp, Builder> implements
        GetCosSignRspOrBuilder {
      // Construct using telbelio.Cos.GetCosSignRsp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 通用应答头
       * </pre>
       */
      @java.lang.Override
      public boolean hasRspMsg() {
        return instance.hasRspMsg();
      }
      /**
       * <pre>
       * 通用应答头
       * </pre>
       */
      @java.lang.Override
      public Common.RspInfo getRspMsg() {
        return instance.getRspMsg();
      }
      /**
       * <pre>
       * 通用应答头
       * </pre>
       */
      public Builder setRspMsg(Common.RspInfo value) {
        copyOnWrite();
        instance.setRspMsg(value);
        return this;
        }
      /**
       * <pre>
       * 通用应答头
       * </pre>
       */
      public Builder setRspMsg(
          Common.RspInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setRspMsg(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 通用应答头
       * </pre>
       */
      public Builder mergeRspMsg(Common.RspInfo value) {
        copyOnWrite();
        instance.mergeRspMsg(value);
        return this;
      }
      /**
       * <pre>
       * 通用应答头
       * </pre>
       */
      public Builder clearRspMsg() {  copyOnWrite();
        instance.clearRspMsg();
        return this;
      }

      /**
       * <pre>
       * 临时密钥
       * </pre>
       */
      @java.lang.Override
      public boolean hasTmpSecretId() {
        return instance.hasTmpSecretId();
      }
      /**
       * <pre>
       * 临时密钥
       * </pre>
       */
      @java.lang.Override
      public String getTmpSecretId() {
        return instance.getTmpSecretId();
      }
      /**
       * <pre>
       * 临时密钥
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTmpSecretIdBytes() {
        return instance.getTmpSecretIdBytes();
      }
      /**
       * <pre>
       * 临时密钥
       * </pre>
       */
      public Builder setTmpSecretId(
          String value) {
        copyOnWrite();
        instance.setTmpSecretId(value);
        return this;
      }
      /**
       * <pre>
       * 临时密钥
       * </pre>
       */
      public Builder clearTmpSecretId() {
        copyOnWrite();
        instance.clearTmpSecretId();
        return this;
      }
      /**
       * <pre>
       * 临时密钥
       * </pre>
       */
      public Builder setTmpSecretIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTmpSecretIdBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasTmpSecretKey() {
        return instance.hasTmpSecretKey();
      }
      @java.lang.Override
      public String getTmpSecretKey() {
        return instance.getTmpSecretKey();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTmpSecretKeyBytes() {
        return instance.getTmpSecretKeyBytes();
      }
      public Builder setTmpSecretKey(
          String value) {
        copyOnWrite();
        instance.setTmpSecretKey(value);
        return this;
      }
      public Builder clearTmpSecretKey() {
        copyOnWrite();
        instance.clearTmpSecretKey();
        return this;
      }
      public Builder setTmpSecretKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTmpSecretKeyBytes(value);
        return this;
      }

      /**
       * <pre>
       *会话token
       * </pre>
       */
      @java.lang.Override
      public boolean hasSessionToken() {
        return instance.hasSessionToken();
      }
      /**
       * <pre>
       *会话token
       * </pre>
       */
      @java.lang.Override
      public String getSessionToken() {
        return instance.getSessionToken();
      }
      /**
       * <pre>
       *会话token
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSessionTokenBytes() {
        return instance.getSessionTokenBytes();
      }
      /**
       * <pre>
       *会话token
       * </pre>
       */
      public Builder setSessionToken(
          String value) {
        copyOnWrite();
        instance.setSessionToken(value);
        return this;
      }
      /**
       * <pre>
       *会话token
       * </pre>
       */
      public Builder clearSessionToken() {
        copyOnWrite();
        instance.clearSessionToken();
        return this;
      }
      /**
       * <pre>
       *会话token
       * </pre>
       */
      public Builder setSessionTokenBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSessionTokenBytes(value);
        return this;
      }

      /**
       * <pre>
       * 过期时间
       * </pre>
       */
      @java.lang.Override
      public boolean hasExpiredTime() {
        return instance.hasExpiredTime();
      }
      /**
       * <pre>
       * 过期时间
       * </pre>
       */
      @java.lang.Override
      public int getExpiredTime() {
        return instance.getExpiredTime();
      }
      /**
       * <pre>
       * 过期时间
       * </pre>
       */
      public Builder setExpiredTime(int value) {
        copyOnWrite();
        instance.setExpiredTime(value);
        return this;
      }
      /**
       * <pre>
       * 过期时间
       * </pre>
       */
      public Builder clearExpiredTime() {
        copyOnWrite();
        instance.clearExpiredTime();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetCosSignRsp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "bitField0_",
            "rspMsg_",
            "tmpSecretId_",
            "tmpSecretKey_",
            "sessionToken_",
            "expiredTime_",
          };
          String info =
              "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0001\u0001\u1509\u0000" +
              "\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u1004\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<GetCosSignRsp> parser = PARSER;
          if (parser == null) {
            synchronized (GetCosSignRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<GetCosSignRsp>(
                        DEFAULT_INSTANCE);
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


    private static final GetCosSignRsp DEFAULT_INSTANCE;
    static {
      GetCosSignRsp defaultInstance = new GetCosSignRsp();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        GetCosSignRsp.class, defaultInstance);
    }

    public static GetCosSignRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetCosSignRsp> PARSER;

    public static com.google.protobuf.Parser<GetCosSignRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetCosSignRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 通用应答头
     * </pre>
     */
    boolean hasRspMsg();
    /**
     * <pre>
     * 通用应答头
     * </pre>
     */
    Common.RspInfo getRspMsg();

    /**
     * <pre>
     * 临时密钥
     * </pre>
     */
    boolean hasTmpSecretId();
    /**
     * <pre>
     * 临时密钥
     * </pre>
     */
    String getTmpSecretId();
    /**
     * <pre>
     * 临时密钥
     * </pre>
     */
    com.google.protobuf.ByteString
        getTmpSecretIdBytes();

    boolean hasTmpSecretKey();
    String getTmpSecretKey();
    com.google.protobuf.ByteString
        getTmpSecretKeyBytes();

    /**
     * <pre>
     *会话token
     * </pre>
     */
    boolean hasSessionToken();
    /**
     * <pre>
     *会话token
     * </pre>
     */
    String getSessionToken();
    /**
     * <pre>
     *会话token
     * </pre>
     */
    com.google.protobuf.ByteString
        getSessionTokenBytes();

    /**
     * <pre>
     * 过期时间
     * </pre>
     */
    boolean hasExpiredTime();
    /**
     * <pre>
     * 过期时间
     * </pre>
     */
    int getExpiredTime();
  }
  public  static final class GetCosSignReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetCosSignReq, GetCosSignReq.Builder> implements
      GetCosSignReqOrBuilder {
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    private GetCosSignReq() {
      bucket_ = "";
      platform_ = "";
    }
    public static final int COMMON_FIELD_NUMBER = 1;
    private Common.CommonInfo common_;
    /**
     * <pre>
     * 通用请求头
     * </pre>
     */
    @java.lang.Override
    public boolean hasCommon() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 通用请求头
     * </pre>
     */
    @java.lang.Override
    public Common.CommonInfo getCommon() {
      return common_ == null ? Common.CommonInfo.getDefaultInstance() : common_;
    }
    /**
     * <pre>
     * 通用请求头
     * </pre>
     */
    private void setCommon(Common.CommonInfo value) {
      value.getClass();
      common_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <pre>
     * 通用请求头
     * </pre>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeCommon(Common.CommonInfo value) {
      value.getClass();
      if (common_ != null &&
          common_ != Common.CommonInfo.getDefaultInstance()) {
        common_ =
          Common.CommonInfo.newBuilder(common_).mergeFrom(value).buildPartial();
      } else {
        common_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 通用请求头
     * </pre>
     */
    private void clearCommon() {  common_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int BUCKET_FIELD_NUMBER = 2;
    private String bucket_;
    @java.lang.Override
    public boolean hasBucket() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public String getBucket() {
      return bucket_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBucketBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(bucket_);
    }
    private void setBucket(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      bucket_ = value;
    }
    private void clearBucket() {
      bitField0_ = (bitField0_ & ~0x00000002);
      bucket_ = getDefaultInstance().getBucket();
    }
    private void setBucketBytes(
        com.google.protobuf.ByteString value) {
      bucket_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int PLATFORM_FIELD_NUMBER = 3;
    private String platform_;
    /**
     * <pre>
     * 端类型
     * </pre>
     */
    @java.lang.Override
    public boolean hasPlatform() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * 端类型
     * </pre>
     */
    @java.lang.Override
    public String getPlatform() {
      return platform_;
    }
    /**
     * <pre>
     * 端类型
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPlatformBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(platform_);
    }
    /**
     * <pre>
     * 端类型
     * </pre>
     */
    private void setPlatform(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      platform_ = value;
    }
    /**
     * <pre>
     * 端类型
     * </pre>
     */
    private void clearPlatform() {
      bitField0_ = (bitField0_ & ~0x00000004);
      platform_ = getDefaultInstance().getPlatform();
    }
    /**
     * <pre>
     * 端类型
     * </pre>
     */
    private void setPlatformBytes(
        com.google.protobuf.ByteString value) {
      platform_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static GetCosSignReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetCosSignReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetCosSignReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetCosSignReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetCosSignReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetCosSignReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetCosSignReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetCosSignReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetCosSignReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetCosSignReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetCosSignReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetCosSignReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetCosSignReq prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetCosSignReq, Builder> implements
        GetCosSignReqOrBuilder {
      // Construct using telbelio.Cos.GetCosSignReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 通用请求头
       * </pre>
       */
      @java.lang.Override
      public boolean hasCommon() {
        return instance.hasCommon();
      }
      /**
       * <pre>
       * 通用请求头
       * </pre>
       */
      @java.lang.Override
      public Common.CommonInfo getCommon() {
        return instance.getCommon();
      }
      /**
       * <pre>
       * 通用请求头
       * </pre>
       */
      public Builder setCommon(Common.CommonInfo value) {
        copyOnWrite();
        instance.setCommon(value);
        return this;
        }
      /**
       * <pre>
       * 通用请求头
       * </pre>
       */
      public Builder setCommon(
          Common.CommonInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setCommon(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 通用请求头
       * </pre>
       */
      public Builder mergeCommon(Common.CommonInfo value) {
        copyOnWrite();
        instance.mergeCommon(value);
        return this;
      }
      /**
       * <pre>
       * 通用请求头
       * </pre>
       */
      public Builder clearCommon() {  copyOnWrite();
        instance.clearCommon();
        return this;
      }

      @java.lang.Override
      public boolean hasBucket() {
        return instance.hasBucket();
      }
      @java.lang.Override
      public String getBucket() {
        return instance.getBucket();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBucketBytes() {
        return instance.getBucketBytes();
      }
      public Builder setBucket(
          String value) {
        copyOnWrite();
        instance.setBucket(value);
        return this;
      }
      public Builder clearBucket() {
        copyOnWrite();
        instance.clearBucket();
        return this;
      }
      public Builder setBucketBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBucketBytes(value);
        return this;
      }

      /**
       * <pre>
       * 端类型
       * </pre>
       */
      @java.lang.Override
      public boolean hasPlatform() {
        return instance.hasPlatform();
      }
      /**
       * <pre>
       * 端类型
       * </pre>
       */
      @java.lang.Override
      public String getPlatform() {
        return instance.getPlatform();
      }
      /**
       * <pre>
       * 端类型
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getPlatformBytes() {
        return instance.getPlatformBytes();
      }
      /**
       * <pre>
       * 端类型
       * </pre>
       */
      public Builder setPlatform(
          String value) {
        copyOnWrite();
        instance.setPlatform(value);
        return this;
      }
      /**
       * <pre>
       * 端类型
       * </pre>
       */
      public Builder clearPlatform() {
        copyOnWrite();
        instance.clearPlatform();
        return this;
      }
      /**
       * <pre>
       * 端类型
       * </pre>
       */
      public Builder setPlatformBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPlatformBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetCosSignReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "bitField0_",
            "common_",
            "bucket_",
            "platform_",
          };
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0003\u0001\u1509\u0000" +
              "\u0002\u1508\u0001\u0003\u1508\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<GetCosSignReq> parser = PARSER;
          if (parser == null) {
            synchronized (GetCosSignReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<GetCosSignReq>(
                        DEFAULT_INSTANCE);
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


    private static final GetCosSignReq DEFAULT_INSTANCE;
    static {
      GetCosSignReq defaultInstance = new GetCosSignReq();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        GetCosSignReq.class, defaultInstance);
    }

    public static GetCosSignReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetCosSignReq> PARSER;

    public static com.google.protobuf.Parser<GetCosSignReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetCosSignReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 通用请求头
     * </pre>
     */
    boolean hasCommon();
    /**
     * <pre>
     * 通用请求头
     * </pre>
     */
    Common.CommonInfo getCommon();

    boolean hasBucket();
    String getBucket();
    com.google.protobuf.ByteString
        getBucketBytes();

    /**
     * <pre>
     * 端类型
     * </pre>
     */
    boolean hasPlatform();
    /**
     * <pre>
     * 端类型
     * </pre>
     */
    String getPlatform();
    /**
     * <pre>
     * 端类型
     * </pre>
     */
    com.google.protobuf.ByteString
        getPlatformBytes();
  }
}
