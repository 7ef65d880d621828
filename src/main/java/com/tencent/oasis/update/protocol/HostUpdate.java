package com.tencent.oasis.update.protocol;

public final class HostUpdate {
  private HostUpdate() {
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface HostUpdateReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasDeviceId();
    java.lang.String getDeviceId();
    com.google.protobuf.ByteString
        getDeviceIdBytes();

    boolean hasChannel();
    java.lang.String getChannel();
    com.google.protobuf.ByteString
        getChannelBytes();

    boolean hasAndroidVersion();
    int getAndroidVersion();

    boolean hasAbis();
    java.lang.String getAbis();
    com.google.protobuf.ByteString
        getAbisBytes();

    boolean hasPackageName();
    java.lang.String getPackageName();
    com.google.protobuf.ByteString
        getPackageNameBytes();

    boolean hasBaseVersion();
    int getBaseVersion();

    boolean hasBaseVersionName();
    java.lang.String getBaseVersionName();
    com.google.protobuf.ByteString
        getBaseVersionNameBytes();

    boolean hasDiffFlag();
    int getDiffFlag();
  }
  public  static final class HostUpdateReq extends
      com.google.protobuf.GeneratedMessageLite<
          HostUpdateReq, HostUpdateReq.Builder> implements
      HostUpdateReqOrBuilder {
    private HostUpdateReq() {
      deviceId_ = "";
      channel_ = "";
      abis_ = "";
      packageName_ = "";
      baseVersionName_ = "";
    }
    private int bitField0_;
    // Cached isInitialized result; 2 means not computed yet.
    private byte memoizedIsInitialized = 2;
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    private java.lang.String deviceId_;
    public boolean hasDeviceId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public java.lang.String getDeviceId() {
      return deviceId_;
    }
    public com.google.protobuf.ByteString
        getDeviceIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceId_);
    }
    private void setDeviceId(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      deviceId_ = value;
    }
    private void clearDeviceId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      deviceId_ = getDefaultInstance().getDeviceId();
    }
    private void setDeviceIdBytes(
        com.google.protobuf.ByteString value) {
      deviceId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int CHANNEL_FIELD_NUMBER = 2;
    private java.lang.String channel_;
    public boolean hasChannel() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public java.lang.String getChannel() {
      return channel_;
    }
    public com.google.protobuf.ByteString
        getChannelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(channel_);
    }
    private void setChannel(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      channel_ = value;
    }
    private void clearChannel() {
      bitField0_ = (bitField0_ & ~0x00000002);
      channel_ = getDefaultInstance().getChannel();
    }
    private void setChannelBytes(
        com.google.protobuf.ByteString value) {
      channel_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int ANDROID_VERSION_FIELD_NUMBER = 3;
    private int androidVersion_;
    public boolean hasAndroidVersion() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getAndroidVersion() {
      return androidVersion_;
    }
    private void setAndroidVersion(int value) {
      bitField0_ |= 0x00000004;
      androidVersion_ = value;
    }
    private void clearAndroidVersion() {
      bitField0_ = (bitField0_ & ~0x00000004);
      androidVersion_ = 0;
    }

    public static final int ABIS_FIELD_NUMBER = 4;
    private java.lang.String abis_;
    public boolean hasAbis() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public java.lang.String getAbis() {
      return abis_;
    }
    public com.google.protobuf.ByteString
        getAbisBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(abis_);
    }
    private void setAbis(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
      abis_ = value;
    }
    private void clearAbis() {
      bitField0_ = (bitField0_ & ~0x00000008);
      abis_ = getDefaultInstance().getAbis();
    }
    private void setAbisBytes(
        com.google.protobuf.ByteString value) {
      abis_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int PACKAGE_NAME_FIELD_NUMBER = 5;
    private java.lang.String packageName_;
    public boolean hasPackageName() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public java.lang.String getPackageName() {
      return packageName_;
    }
    public com.google.protobuf.ByteString
        getPackageNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(packageName_);
    }
    private void setPackageName(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
      packageName_ = value;
    }
    private void clearPackageName() {
      bitField0_ = (bitField0_ & ~0x00000010);
      packageName_ = getDefaultInstance().getPackageName();
    }
    private void setPackageNameBytes(
        com.google.protobuf.ByteString value) {
      packageName_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int BASE_VERSION_FIELD_NUMBER = 6;
    private int baseVersion_;
    public boolean hasBaseVersion() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getBaseVersion() {
      return baseVersion_;
    }
    private void setBaseVersion(int value) {
      bitField0_ |= 0x00000020;
      baseVersion_ = value;
    }
    private void clearBaseVersion() {
      bitField0_ = (bitField0_ & ~0x00000020);
      baseVersion_ = 0;
    }

    public static final int BASE_VERSION_NAME_FIELD_NUMBER = 7;
    private java.lang.String baseVersionName_;
    public boolean hasBaseVersionName() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public java.lang.String getBaseVersionName() {
      return baseVersionName_;
    }
    public com.google.protobuf.ByteString
        getBaseVersionNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(baseVersionName_);
    }
    private void setBaseVersionName(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
      baseVersionName_ = value;
    }
    private void clearBaseVersionName() {
      bitField0_ = (bitField0_ & ~0x00000040);
      baseVersionName_ = getDefaultInstance().getBaseVersionName();
    }
    private void setBaseVersionNameBytes(
        com.google.protobuf.ByteString value) {
      baseVersionName_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static final int DIFF_FLAG_FIELD_NUMBER = 8;
    private int diffFlag_;
    public boolean hasDiffFlag() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public int getDiffFlag() {
      return diffFlag_;
    }
    private void setDiffFlag(int value) {
      bitField0_ |= 0x00000080;
      diffFlag_ = value;
    }
    private void clearDiffFlag() {
      bitField0_ = (bitField0_ & ~0x00000080);
      diffFlag_ = 0;
    }

    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq, Builder> implements
        com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReqOrBuilder {
      // Construct using com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasDeviceId() {
        return instance.hasDeviceId();
      }
      public java.lang.String getDeviceId() {
        return instance.getDeviceId();
      }
      public com.google.protobuf.ByteString
          getDeviceIdBytes() {
        return instance.getDeviceIdBytes();
      }
      public Builder setDeviceId(
          java.lang.String value) {
        copyOnWrite();
        instance.setDeviceId(value);
        return this;
      }
      public Builder clearDeviceId() {
        copyOnWrite();
        instance.clearDeviceId();
        return this;
      }
      public Builder setDeviceIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceIdBytes(value);
        return this;
      }

      public boolean hasChannel() {
        return instance.hasChannel();
      }
      public java.lang.String getChannel() {
        return instance.getChannel();
      }
      public com.google.protobuf.ByteString
          getChannelBytes() {
        return instance.getChannelBytes();
      }
      public Builder setChannel(
          java.lang.String value) {
        copyOnWrite();
        instance.setChannel(value);
        return this;
      }
      public Builder clearChannel() {
        copyOnWrite();
        instance.clearChannel();
        return this;
      }
      public Builder setChannelBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setChannelBytes(value);
        return this;
      }

      public boolean hasAndroidVersion() {
        return instance.hasAndroidVersion();
      }
      public int getAndroidVersion() {
        return instance.getAndroidVersion();
      }
      public Builder setAndroidVersion(int value) {
        copyOnWrite();
        instance.setAndroidVersion(value);
        return this;
      }
      public Builder clearAndroidVersion() {
        copyOnWrite();
        instance.clearAndroidVersion();
        return this;
      }

      public boolean hasAbis() {
        return instance.hasAbis();
      }
      public java.lang.String getAbis() {
        return instance.getAbis();
      }
      public com.google.protobuf.ByteString
          getAbisBytes() {
        return instance.getAbisBytes();
      }
      public Builder setAbis(
          java.lang.String value) {
        copyOnWrite();
        instance.setAbis(value);
        return this;
      }
      public Builder clearAbis() {
        copyOnWrite();
        instance.clearAbis();
        return this;
      }
      public Builder setAbisBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAbisBytes(value);
        return this;
      }

      public boolean hasPackageName() {
        return instance.hasPackageName();
      }
      public java.lang.String getPackageName() {
        return instance.getPackageName();
      }
      public com.google.protobuf.ByteString
          getPackageNameBytes() {
        return instance.getPackageNameBytes();
      }
      public Builder setPackageName(
          java.lang.String value) {
        copyOnWrite();
        instance.setPackageName(value);
        return this;
      }
      public Builder clearPackageName() {
        copyOnWrite();
        instance.clearPackageName();
        return this;
      }
      public Builder setPackageNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPackageNameBytes(value);
        return this;
      }

      public boolean hasBaseVersion() {
        return instance.hasBaseVersion();
      }
      public int getBaseVersion() {
        return instance.getBaseVersion();
      }
      public Builder setBaseVersion(int value) {
        copyOnWrite();
        instance.setBaseVersion(value);
        return this;
      }
      public Builder clearBaseVersion() {
        copyOnWrite();
        instance.clearBaseVersion();
        return this;
      }

      public boolean hasBaseVersionName() {
        return instance.hasBaseVersionName();
      }
      public java.lang.String getBaseVersionName() {
        return instance.getBaseVersionName();
      }
      public com.google.protobuf.ByteString
          getBaseVersionNameBytes() {
        return instance.getBaseVersionNameBytes();
      }
      public Builder setBaseVersionName(
          java.lang.String value) {
        copyOnWrite();
        instance.setBaseVersionName(value);
        return this;
      }
      public Builder clearBaseVersionName() {
        copyOnWrite();
        instance.clearBaseVersionName();
        return this;
      }
      public Builder setBaseVersionNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBaseVersionNameBytes(value);
        return this;
      }

      public boolean hasDiffFlag() {
        return instance.hasDiffFlag();
      }
      public int getDiffFlag() {
        return instance.getDiffFlag();
      }
      public Builder setDiffFlag(int value) {
        copyOnWrite();
        instance.setDiffFlag(value);
        return this;
      }
      public Builder clearDiffFlag() {
        copyOnWrite();
        instance.clearDiffFlag();
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "deviceId_",
              "channel_",
              "androidVersion_",
              "abis_",
              "packageName_",
              "baseVersion_",
              "baseVersionName_",
              "diffFlag_",
            };
            // Encoded field table for the lite runtime, in the order of the names above.
            java.lang.String info =
                "\u0001\u0008\u0000\u0001\u0001\u0008\u0008\u0000\u0000\u0006\u0001\u1508\u0000\u0002" +
                "\u1508\u0001\u0003\u1004\u0002\u0004\u1008\u0003\u0005\u1508\u0004\u0006\u1504\u0005" +
                "\u0007\u1508\u0006\u0008\u1504\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq> parser = PARSER;
          if (parser == null) {
            synchronized (com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq>(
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


    private static final com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new HostUpdateReq();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          HostUpdateReq.class, DEFAULT_INSTANCE);
    }

    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<HostUpdateReq> PARSER;

    public static com.google.protobuf.Parser<HostUpdateReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface HostUpdateRespOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasCode();
    int getCode();

    boolean hasMsg();
    java.lang.String getMsg();
    com.google.protobuf.ByteString
        getMsgBytes();

    boolean hasNeedUpdate();
    boolean getNeedUpdate();

    boolean hasTargetHost();
    com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp getTargetHost();
  }
  public  static final class HostUpdateResp extends
      com.google.protobuf.GeneratedMessageLite<
          HostUpdateResp, HostUpdateResp.Builder> implements
      HostUpdateRespOrBuilder {
    private HostUpdateResp() {
      msg_ = "";
    }
    private int bitField0_;
    // Cached isInitialized result; 2 means not computed yet.
    private byte memoizedIsInitialized = 2;
    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;
    public boolean hasCode() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getCode() {
      return code_;
    }
    private void setCode(int value) {
      bitField0_ |= 0x00000001;
      code_ = value;
    }
    private void clearCode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      code_ = 0;
    }

    public static final int MSG_FIELD_NUMBER = 2;
    private java.lang.String msg_;
    public boolean hasMsg() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public java.lang.String getMsg() {
      return msg_;
    }
    public com.google.protobuf.ByteString
        getMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(msg_);
    }
    private void setMsg(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      msg_ = value;
    }
    private void clearMsg() {
      bitField0_ = (bitField0_ & ~0x00000002);
      msg_ = getDefaultInstance().getMsg();
    }
    private void setMsgBytes(
        com.google.protobuf.ByteString value) {
      msg_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int NEED_UPDATE_FIELD_NUMBER = 3;
    private boolean needUpdate_;
    public boolean hasNeedUpdate() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public boolean getNeedUpdate() {
      return needUpdate_;
    }
    private void setNeedUpdate(boolean value) {
      bitField0_ |= 0x00000004;
      needUpdate_ = value;
    }
    private void clearNeedUpdate() {
      bitField0_ = (bitField0_ & ~0x00000004);
      needUpdate_ = false;
    }

    public static final int TARGET_HOST_FIELD_NUMBER = 4;
    private com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp targetHost_;
    public boolean hasTargetHost() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp getTargetHost() {
      return targetHost_ == null ? com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp.getDefaultInstance() : targetHost_;
    }
    private void setTargetHost(com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp value) {
      if (value == null) {
    throw new NullPointerException();
  }
  targetHost_ = value;
  bitField0_ |= 0x00000008;
    }
    private void mergeTargetHost(com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp value) {
      if (value == null) {
    throw new NullPointerException();
  }
  if (targetHost_ != null &&
        targetHost_ != com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp.getDefaultInstance()) {
      targetHost_ =
        com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp.newBuilder(targetHost_).mergeFrom(value).buildPartial();
    } else {
      targetHost_ = value;
    }
    bitField0_ |= 0x00000008;
    }
    private void clearTargetHost() {  targetHost_ = null;
      bitField0_ = (bitField0_ & ~0x00000008);
    }

    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp, Builder> implements
        com.tencent.oasis.update.protocol.HostUpdate.HostUpdateRespOrBuilder {
      // Construct using com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasCode() {
        return instance.hasCode();
      }
      public int getCode() {
        return instance.getCode();
      }
      public Builder setCode(int value) {
        copyOnWrite();
        instance.setCode(value);
        return this;
      }
      public Builder clearCode() {
        copyOnWrite();
        instance.clearCode();
        return this;
      }

      public boolean hasMsg() {
        return instance.hasMsg();
      }
      public java.lang.String getMsg() {
        return instance.getMsg();
      }
      public com.google.protobuf.ByteString
          getMsgBytes() {
        return instance.getMsgBytes();
      }
      public Builder setMsg(
          java.lang.String value) {
        copyOnWrite();
        instance.setMsg(value);
        return this;
      }
      public Builder clearMsg() {
        copyOnWrite();
        instance.clearMsg();
        return this;
      }
      public Builder setMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMsgBytes(value);
        return this;
      }

      public boolean hasNeedUpdate() {
        return instance.hasNeedUpdate();
      }
      public boolean getNeedUpdate() {
        return instance.getNeedUpdate();
      }
      public Builder setNeedUpdate(boolean value) {
        copyOnWrite();
        instance.setNeedUpdate(value);
        return this;
      }
      public Builder clearNeedUpdate() {
        copyOnWrite();
        instance.clearNeedUpdate();
        return this;
      }

      public boolean hasTargetHost() {
        return instance.hasTargetHost();
      }
      public com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp getTargetHost() {
        return instance.getTargetHost();
      }
      public Builder setTargetHost(com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp value) {
        copyOnWrite();
        instance.setTargetHost(value);
        return this;
        }
      public Builder setTargetHost(
          com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp.Builder builderForValue) {
        copyOnWrite();
        instance.setTargetHost(builderForValue.build());
        return this;
      }
      public Builder mergeTargetHost(com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp value) {
        copyOnWrite();
        instance.mergeTargetHost(value);
        return this;
      }
      public Builder clearTargetHost() {  copyOnWrite();
        instance.clearTargetHost();
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "code_",
              "msg_",
              "needUpdate_",
              "targetHost_",
            };
            // Encoded field table for the lite runtime, in the order of the names above.
            java.lang.String info =
                "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0004\u0001\u1504\u0000\u0002" +
                "\u1508\u0001\u0003\u1507\u0002\u0004\u1409\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp> parser = PARSER;
          if (parser == null) {
            synchronized (com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp>(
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



    public interface HostRespOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

      boolean hasUpdateType();
      int getUpdateType();

      boolean hasDescription();
      java.lang.String getDescription();
      com.google.protobuf.ByteString
          getDescriptionBytes();

      boolean hasTargetVersion();
      int getTargetVersion();

      boolean hasTargetVersionName();
      java.lang.String getTargetVersionName();
      com.google.protobuf.ByteString
          getTargetVersionNameBytes();

      boolean hasBaseVersion();
      int getBaseVersion();

      boolean hasUrl();
      java.lang.String getUrl();
      com.google.protobuf.ByteString
          getUrlBytes();

      boolean hasMd5();
      java.lang.String getMd5();
      com.google.protobuf.ByteString
          getMd5Bytes();

      boolean hasDiffFlag();
      int getDiffFlag();
    }
    public static final class HostResp extends
        com.google.protobuf.GeneratedMessageLite<
            HostResp, HostResp.Builder> implements
        HostRespOrBuilder {
      private HostResp() {
        description_ = "";
        targetVersionName_ = "";
        url_ = "";
        md5_ = "";
      }
      private int bitField0_;
      // Cached isInitialized result; 2 means not computed yet.
      private byte memoizedIsInitialized = 2;
      public static final int UPDATE_TYPE_FIELD_NUMBER = 1;
      private int updateType_;
      public boolean hasUpdateType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getUpdateType() {
        return updateType_;
      }
      private void setUpdateType(int value) {
        bitField0_ |= 0x00000001;
        updateType_ = value;
      }
      private void clearUpdateType() {
        bitField0_ = (bitField0_ & ~0x00000001);
        updateType_ = 0;
      }

      public static final int DESCRIPTION_FIELD_NUMBER = 2;
      private java.lang.String description_;
      public boolean hasDescription() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public java.lang.String getDescription() {
        return description_;
      }
      public com.google.protobuf.ByteString
          getDescriptionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(description_);
      }
      private void setDescription(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        description_ = value;
      }
      private void clearDescription() {
        bitField0_ = (bitField0_ & ~0x00000002);
        description_ = getDefaultInstance().getDescription();
      }
      private void setDescriptionBytes(
          com.google.protobuf.ByteString value) {
        description_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
      }

      public static final int TARGET_VERSION_FIELD_NUMBER = 3;
      private int targetVersion_;
      public boolean hasTargetVersion() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getTargetVersion() {
        return targetVersion_;
      }
      private void setTargetVersion(int value) {
        bitField0_ |= 0x00000004;
        targetVersion_ = value;
      }
      private void clearTargetVersion() {
        bitField0_ = (bitField0_ & ~0x00000004);
        targetVersion_ = 0;
      }

      public static final int TARGET_VERSION_NAME_FIELD_NUMBER = 4;
      private java.lang.String targetVersionName_;
      public boolean hasTargetVersionName() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public java.lang.String getTargetVersionName() {
        return targetVersionName_;
      }
      public com.google.protobuf.ByteString
          getTargetVersionNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(targetVersionName_);
      }
      private void setTargetVersionName(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        targetVersionName_ = value;
      }
      private void clearTargetVersionName() {
        bitField0_ = (bitField0_ & ~0x00000008);
        targetVersionName_ = getDefaultInstance().getTargetVersionName();
      }
      private void setTargetVersionNameBytes(
          com.google.protobuf.ByteString value) {
        targetVersionName_ = value.toStringUtf8();
        bitField0_ |= 0x00000008;
      }

      public static final int BASE_VERSION_FIELD_NUMBER = 5;
      private int baseVersion_;
      public boolean hasBaseVersion() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getBaseVersion() {
        return baseVersion_;
      }
      private void setBaseVersion(int value) {
        bitField0_ |= 0x00000010;
        baseVersion_ = value;
      }
      private void clearBaseVersion() {
        bitField0_ = (bitField0_ & ~0x00000010);
        baseVersion_ = 0;
      }

      public static final int URL_FIELD_NUMBER = 6;
      private java.lang.String url_;
      public boolean hasUrl() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public java.lang.String getUrl() {
        return url_;
      }
      public com.google.protobuf.ByteString
          getUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(url_);
      }
      private void setUrl(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        url_ = value;
      }
      private void clearUrl() {
        bitField0_ = (bitField0_ & ~0x00000020);
        url_ = getDefaultInstance().getUrl();
      }
      private void setUrlBytes(
          com.google.protobuf.ByteString value) {
        url_ = value.toStringUtf8();
        bitField0_ |= 0x00000020;
      }

      public static final int MD5_FIELD_NUMBER = 7;
      private java.lang.String md5_;
      public boolean hasMd5() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public java.lang.String getMd5() {
        return md5_;
      }
      public com.google.protobuf.ByteString
          getMd5Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(md5_);
      }
      private void setMd5(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        md5_ = value;
      }
      private void clearMd5() {
        bitField0_ = (bitField0_ & ~0x00000040);
        md5_ = getDefaultInstance().getMd5();
      }
      private void setMd5Bytes(
          com.google.protobuf.ByteString value) {
        md5_ = value.toStringUtf8();
        bitField0_ |= 0x00000040;
      }

      public static final int DIFF_FLAG_FIELD_NUMBER = 8;
      private int diffFlag_;
      public boolean hasDiffFlag() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public int getDiffFlag() {
        return diffFlag_;
      }
      private void setDiffFlag(int value) {
        bitField0_ |= 0x00000080;
        diffFlag_ = value;
      }
      private void clearDiffFlag() {
        bitField0_ = (bitField0_ & ~0x00000080);
        diffFlag_ = 0;
      }

      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp, Builder> implements
          com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostRespOrBuilder {
        // Construct using com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        public boolean hasUpdateType() {
          return instance.hasUpdateType();
        }
        public int getUpdateType() {
          return instance.getUpdateType();
        }
        public Builder setUpdateType(int value) {
          copyOnWrite();
          instance.setUpdateType(value);
          return this;
        }
        public Builder clearUpdateType() {
          copyOnWrite();
          instance.clearUpdateType();
          return this;
        }

        public boolean hasDescription() {
          return instance.hasDescription();
        }
        public java.lang.String getDescription() {
          return instance.getDescription();
        }
        public com.google.protobuf.ByteString
            getDescriptionBytes() {
          return instance.getDescriptionBytes();
        }
        public Builder setDescription(
            java.lang.String value) {
          copyOnWrite();
          instance.setDescription(value);
          return this;
        }
        public Builder clearDescription() {
          copyOnWrite();
          instance.clearDescription();
          return this;
        }
        public Builder setDescriptionBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setDescriptionBytes(value);
          return this;
        }

        public boolean hasTargetVersion() {
          return instance.hasTargetVersion();
        }
        public int getTargetVersion() {
          return instance.getTargetVersion();
        }
        public Builder setTargetVersion(int value) {
          copyOnWrite();
          instance.setTargetVersion(value);
          return this;
        }
        public Builder clearTargetVersion() {
          copyOnWrite();
          instance.clearTargetVersion();
          return this;
        }

        public boolean hasTargetVersionName() {
          return instance.hasTargetVersionName();
        }
        public java.lang.String getTargetVersionName() {
          return instance.getTargetVersionName();
        }
        public com.google.protobuf.ByteString
            getTargetVersionNameBytes() {
          return instance.getTargetVersionNameBytes();
        }
        public Builder setTargetVersionName(
            java.lang.String value) {
          copyOnWrite();
          instance.setTargetVersionName(value);
          return this;
        }
        public Builder clearTargetVersionName() {
          copyOnWrite();
          instance.clearTargetVersionName();
          return this;
        }
        public Builder setTargetVersionNameBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setTargetVersionNameBytes(value);
          return this;
        }

        public boolean hasBaseVersion() {
          return instance.hasBaseVersion();
        }
        public int getBaseVersion() {
          return instance.getBaseVersion();
        }
        public Builder setBaseVersion(int value) {
          copyOnWrite();
          instance.setBaseVersion(value);
          return this;
        }
        public Builder clearBaseVersion() {
          copyOnWrite();
          instance.clearBaseVersion();
          return this;
        }

        public boolean hasUrl() {
          return instance.hasUrl();
        }
        public java.lang.String getUrl() {
          return instance.getUrl();
        }
        public com.google.protobuf.ByteString
            getUrlBytes() {
          return instance.getUrlBytes();
        }
        public Builder setUrl(
            java.lang.String value) {
          copyOnWrite();
          instance.setUrl(value);
          return this;
        }
        public Builder clearUrl() {
          copyOnWrite();
          instance.clearUrl();
          return this;
        }
        public Builder setUrlBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setUrlBytes(value);
          return this;
        }

        public boolean hasMd5() {
          return instance.hasMd5();
        }
        public java.lang.String getMd5() {
          return instance.getMd5();
        }
        public com.google.protobuf.ByteString
            getMd5Bytes() {
          return instance.getMd5Bytes();
        }
        public Builder setMd5(
            java.lang.String value) {
          copyOnWrite();
          instance.setMd5(value);
          return this;
        }
        public Builder clearMd5() {
          copyOnWrite();
          instance.clearMd5();
          return this;
        }
        public Builder setMd5Bytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setMd5Bytes(value);
          return this;
        }

        public boolean hasDiffFlag() {
          return instance.hasDiffFlag();
        }
        public int getDiffFlag() {
          return instance.getDiffFlag();
        }
        public Builder setDiffFlag(int value) {
          copyOnWrite();
          instance.setDiffFlag(value);
          return this;
        }
        public Builder clearDiffFlag() {
          copyOnWrite();
          instance.clearDiffFlag();
          return this;
        }

      }
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      protected final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              java.lang.Object[] objects = new java.lang.Object[] {
                "bitField0_",
                "updateType_",
                "description_",
                "targetVersion_",
                "targetVersionName_",
                "baseVersion_",
                "url_",
                "md5_",
                "diffFlag_",
              };
              // Encoded field table for the lite runtime, in the order of the names above.
              java.lang.String info =
                  "\u0001\u0008\u0000\u0001\u0001\b\b\u0000\u0000\b\u0001\u1504\u0000\u0002\u1508" +
                  "\u0001\u0003\u1504\u0002\u0004\u1508\u0003\u0005\u1504\u0004\u0006\u1508\u0005\u0007" +
                  "\u1508\u0006\b\u1504\u0007";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp> parser = PARSER;
            if (parser == null) {
              synchronized (com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp>(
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


      private static final com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp DEFAULT_INSTANCE;
      static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new HostResp();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            HostResp.class, DEFAULT_INSTANCE);
      }

      public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp.HostResp getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<HostResp> PARSER;

      public static com.google.protobuf.Parser<HostResp> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }


    private static final com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new HostUpdateResp();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          HostUpdateResp.class, DEFAULT_INSTANCE);
    }

    public static com.tencent.oasis.update.protocol.HostUpdate.HostUpdateResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<HostUpdateResp> PARSER;

    public static com.google.protobuf.Parser<HostUpdateResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
