package com.tencent.oasis.update.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.nio.ByteBuffer;

public final class PluginUpdate {
    private PluginUpdate() {}

    public interface PluginUpdateReqOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required string device_id = 1;</code>
         */
        boolean hasDeviceId();

        /**
         * <code>required string device_id = 1;</code>
         */
        String getDeviceId();

        /**
         * <code>required string device_id = 1;</code>
         */
        ByteString getDeviceIdBytes();

        /**
         * <code>required string channel = 2;</code>
         */
        boolean hasChannel();

        /**
         * <code>required string channel = 2;</code>
         */
        String getChannel();

        /**
         * <code>required string channel = 2;</code>
         */
        ByteString getChannelBytes();

        /**
         * <code>optional int32 android_version = 3;</code>
         */
        boolean hasAndroidVersion();

        /**
         * <code>optional int32 android_version = 3;</code>
         */
        int getAndroidVersion();

        /**
         * <code>optional int32 host_version = 4;</code>
         */
        boolean hasHostVersion();

        /**
         * <code>optional int32 host_version = 4;</code>
         */
        int getHostVersion();

        /**
         * <code>optional string host_package = 5;</code>
         */
        boolean hasHostPackage();

        /**
         * <code>optional string host_package = 5;</code>
         */
        String getHostPackage();

        /**
         * <code>optional string host_package = 5;</code>
         */
        ByteString getHostPackageBytes();

        /**
         * <pre>
         * Android所支持的ABIs
         * </pre>
         *
         * <code>optional string abis = 6;</code>
         */
        boolean hasAbis();

        /**
         * <pre>
         * Android所支持的ABIs
         * </pre>
         *
         * <code>optional string abis = 6;</code>
         */
        String getAbis();

        /**
         * <pre>
         * Android所支持的ABIs
         * </pre>
         *
         * <code>optional string abis = 6;</code>
         */
        ByteString getAbisBytes();

        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        java.util.List<PluginUpdateReq.PluginReq>
        getPluginsList();
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        PluginUpdateReq.PluginReq getPlugins(int index);

        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        int getPluginsCount();
    }

    public static final class PluginUpdateReq extends
            GeneratedMessageLite<
                    PluginUpdateReq, PluginUpdateReq.Builder> implements
            PluginUpdateReqOrBuilder {
        private PluginUpdateReq() {
            deviceId_ = "";
            channel_ = "";
            hostPackage_ = "";
            abis_ = "";
            plugins_ = emptyProtobufList();
        }
        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int DEVICE_ID_FIELD_NUMBER = 1;
        private String deviceId_;
        /**
         * <code>required string device_id = 1;</code>
         */
        public boolean hasDeviceId() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required string device_id = 1;</code>
         */
        public String getDeviceId() {
            return deviceId_;
        }
        /**
         * <code>required string device_id = 1;</code>
         */
        public ByteString
        getDeviceIdBytes() {
            return ByteString.copyFromUtf8(deviceId_);
        }
        /**
         * <code>required string device_id = 1;</code>
         */
        private void setDeviceId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            deviceId_ = value;
        }
        /**
         * <code>required string device_id = 1;</code>
         */
        private void clearDeviceId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            deviceId_ = getDefaultInstance().getDeviceId();
        }
        /**
         * <code>required string device_id = 1;</code>
         */
        private void setDeviceIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            deviceId_ = value.toStringUtf8();
        }

        public static final int CHANNEL_FIELD_NUMBER = 2;
        private String channel_;
        /**
         * <code>required string channel = 2;</code>
         */
        public boolean hasChannel() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string channel = 2;</code>
         */
        public String getChannel() {
            return channel_;
        }
        /**
         * <code>required string channel = 2;</code>
         */
        public ByteString
        getChannelBytes() {
            return ByteString.copyFromUtf8(channel_);
        }
        /**
         * <code>required string channel = 2;</code>
         */
        private void setChannel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            channel_ = value;
        }
        /**
         * <code>required string channel = 2;</code>
         */
        private void clearChannel() {
            bitField0_ = (bitField0_ & ~0x00000002);
            channel_ = getDefaultInstance().getChannel();
        }
        /**
         * <code>required string channel = 2;</code>
         */
        private void setChannelBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            channel_ = value.toStringUtf8();
        }

        public static final int ANDROID_VERSION_FIELD_NUMBER = 3;
        private int androidVersion_;
        /**
         * <code>optional int32 android_version = 3;</code>
         */
        public boolean hasAndroidVersion() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>optional int32 android_version = 3;</code>
         */
        public int getAndroidVersion() {
            return androidVersion_;
        }
        /**
         * <code>optional int32 android_version = 3;</code>
         */
        private void setAndroidVersion(int value) {
            bitField0_ |= 0x00000004;
            androidVersion_ = value;
        }
        /**
         * <code>optional int32 android_version = 3;</code>
         */
        private void clearAndroidVersion() {
            bitField0_ = (bitField0_ & ~0x00000004);
            androidVersion_ = 0;
        }

        public static final int HOST_VERSION_FIELD_NUMBER = 4;
        private int hostVersion_;
        /**
         * <code>optional int32 host_version = 4;</code>
         */
        public boolean hasHostVersion() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * <code>optional int32 host_version = 4;</code>
         */
        public int getHostVersion() {
            return hostVersion_;
        }
        /**
         * <code>optional int32 host_version = 4;</code>
         */
        private void setHostVersion(int value) {
            bitField0_ |= 0x00000008;
            hostVersion_ = value;
        }
        /**
         * <code>optional int32 host_version = 4;</code>
         */
        private void clearHostVersion() {
            bitField0_ = (bitField0_ & ~0x00000008);
            hostVersion_ = 0;
        }

        public static final int HOST_PACKAGE_FIELD_NUMBER = 5;
        private String hostPackage_;
        /**
         * <code>optional string host_package = 5;</code>
         */
        public boolean hasHostPackage() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        /**
         * <code>optional string host_package = 5;</code>
         */
        public String getHostPackage() {
            return hostPackage_;
        }
        /**
         * <code>optional string host_package = 5;</code>
         */
        public ByteString
        getHostPackageBytes() {
            return ByteString.copyFromUtf8(hostPackage_);
        }
        /**
         * <code>optional string host_package = 5;</code>
         */
        private void setHostPackage(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            hostPackage_ = value;
        }
        /**
         * <code>optional string host_package = 5;</code>
         */
        private void clearHostPackage() {
            bitField0_ = (bitField0_ & ~0x00000010);
            hostPackage_ = getDefaultInstance().getHostPackage();
        }
        /**
         * <code>optional string host_package = 5;</code>
         */
        private void setHostPackageBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            hostPackage_ = value.toStringUtf8();
        }

        public static final int ABIS_FIELD_NUMBER = 6;
        private String abis_;
        /**
         * <pre>
         * Android所支持的ABIs
         * </pre>
         *
         * <code>optional string abis = 6;</code>
         */
        public boolean hasAbis() {
            return ((bitField0_ & 0x00000020) != 0);
        }
        /**
         * <pre>
         * Android所支持的ABIs
         * </pre>
         *
         * <code>optional string abis = 6;</code>
         */
        public String getAbis() {
            return abis_;
        }
        /**
         * <pre>
         * Android所支持的ABIs
         * </pre>
         *
         * <code>optional string abis = 6;</code>
         */
        public ByteString
        getAbisBytes() {
            return ByteString.copyFromUtf8(abis_);
        }
        /**
         * <pre>
         * Android所支持的ABIs
         * </pre>
         *
         * <code>optional string abis = 6;</code>
         */
        private void setAbis(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            abis_ = value;
        }
        /**
         * <pre>
         * Android所支持的ABIs
         * </pre>
         *
         * <code>optional string abis = 6;</code>
         */
        private void clearAbis() {
            bitField0_ = (bitField0_ & ~0x00000020);
            abis_ = getDefaultInstance().getAbis();
        }
        /**
         * <pre>
         * Android所支持的ABIs
         * </pre>
         *
         * <code>optional string abis = 6;</code>
         */
        private void setAbisBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            abis_ = value.toStringUtf8();
        }

        public interface PluginReqOrBuilder extends
                MessageLiteOrBuilder {

            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            boolean hasPackageName();
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            String getPackageName();
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            ByteString
            getPackageNameBytes();

            /**
             * <pre>
             * 本地插件版本号
             * </pre>
             *
             * <code>required int32 base_version = 2;</code>
             */
            boolean hasBaseVersion();
            /**
             * <pre>
             * 本地插件版本号
             * </pre>
             *
             * <code>required int32 base_version = 2;</code>
             */
            int getBaseVersion();

            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 3;</code>
             */
            boolean hasDiffFlag();
            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 3;</code>
             */
            int getDiffFlag();
        }
        public static final class PluginReq extends
                GeneratedMessageLite<
                        PluginReq, PluginReq.Builder> implements
                PluginReqOrBuilder {
            private PluginReq() {
                packageName_ = "";
            }
            private int bitField0_;
            private byte memoizedIsInitialized = 2;
            public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
            private String packageName_;
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            public boolean hasPackageName() {
                return ((bitField0_ & 0x00000001) != 0);
            }
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            public String getPackageName() {
                return packageName_;
            }
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            public ByteString
            getPackageNameBytes() {
                return ByteString.copyFromUtf8(packageName_);
            }
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            private void setPackageName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                packageName_ = value;
            }
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            private void clearPackageName() {
                bitField0_ = (bitField0_ & ~0x00000001);
                packageName_ = getDefaultInstance().getPackageName();
            }
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            private void setPackageNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                packageName_ = value.toStringUtf8();
            }

            public static final int BASE_VERSION_FIELD_NUMBER = 2;
            private int baseVersion_;
            /**
             * <pre>
             * 本地插件版本号
             * </pre>
             *
             * <code>required int32 base_version = 2;</code>
             */
            public boolean hasBaseVersion() {
                return ((bitField0_ & 0x00000002) != 0);
            }
            /**
             * <pre>
             * 本地插件版本号
             * </pre>
             *
             * <code>required int32 base_version = 2;</code>
             */
            public int getBaseVersion() {
                return baseVersion_;
            }
            /**
             * <pre>
             * 本地插件版本号
             * </pre>
             *
             * <code>required int32 base_version = 2;</code>
             */
            private void setBaseVersion(int value) {
                bitField0_ |= 0x00000002;
                baseVersion_ = value;
            }
            /**
             * <pre>
             * 本地插件版本号
             * </pre>
             *
             * <code>required int32 base_version = 2;</code>
             */
            private void clearBaseVersion() {
                bitField0_ = (bitField0_ & ~0x00000002);
                baseVersion_ = 0;
            }

            public static final int DIFF_FLAG_FIELD_NUMBER = 3;
            private int diffFlag_;
            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 3;</code>
             */
            public boolean hasDiffFlag() {
                return ((bitField0_ & 0x00000004) != 0);
            }
            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 3;</code>
             */
            public int getDiffFlag() {
                return diffFlag_;
            }
            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 3;</code>
             */
            private void setDiffFlag(int value) {
                bitField0_ |= 0x00000004;
                diffFlag_ = value;
            }
            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 3;</code>
             */
            private void clearDiffFlag() {
                bitField0_ = (bitField0_ & ~0x00000004);
                diffFlag_ = 0;
            }

            public static PluginReq parseFrom(
                    ByteBuffer data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static PluginReq parseFrom(
                    ByteBuffer data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PluginReq parseFrom(
                    ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static PluginReq parseFrom(
                    ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PluginReq parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static PluginReq parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PluginReq parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static PluginReq parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static PluginReq parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static PluginReq parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseDelimitedFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static PluginReq parseFrom(
                    com.google.protobuf.CodedInputStream input)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static PluginReq parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }
            public static Builder newBuilder(PluginReq prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            PluginReq, Builder> implements
                    PluginReqOrBuilder {
                // Construct using com.tencent.oasis.update.protocol.PluginUpdate.PluginUpdateReq.PluginReq.newBuilder()
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public boolean hasPackageName() {
                    return instance.hasPackageName();
                }
                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public String getPackageName() {
                    return instance.getPackageName();
                }
                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public ByteString
                getPackageNameBytes() {
                    return instance.getPackageNameBytes();
                }
                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public Builder setPackageName(
                        String value) {
                    copyOnWrite();
                    instance.setPackageName(value);
                    return this;
                }
                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public Builder clearPackageName() {
                    copyOnWrite();
                    instance.clearPackageName();
                    return this;
                }
                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public Builder setPackageNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setPackageNameBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 * 本地插件版本号
                 * </pre>
                 *
                 * <code>required int32 base_version = 2;</code>
                 */
                public boolean hasBaseVersion() {
                    return instance.hasBaseVersion();
                }
                /**
                 * <pre>
                 * 本地插件版本号
                 * </pre>
                 *
                 * <code>required int32 base_version = 2;</code>
                 */
                public int getBaseVersion() {
                    return instance.getBaseVersion();
                }
                /**
                 * <pre>
                 * 本地插件版本号
                 * </pre>
                 *
                 * <code>required int32 base_version = 2;</code>
                 */
                public Builder setBaseVersion(int value) {
                    copyOnWrite();
                    instance.setBaseVersion(value);
                    return this;
                }
                /**
                 * <pre>
                 * 本地插件版本号
                 * </pre>
                 *
                 * <code>required int32 base_version = 2;</code>
                 */
                public Builder clearBaseVersion() {
                    copyOnWrite();
                    instance.clearBaseVersion();
                    return this;
                }

                /**
                 * <pre>
                 * 差分标志
                 * </pre>
                 *
                 * <code>required int32 diff_flag = 3;</code>
                 */
                public boolean hasDiffFlag() {
                    return instance.hasDiffFlag();
                }
                /**
                 * <pre>
                 * 差分标志
                 * </pre>
                 *
                 * <code>required int32 diff_flag = 3;</code>
                 */
                public int getDiffFlag() {
                    return instance.getDiffFlag();
                }
                /**
                 * <pre>
                 * 差分标志
                 * </pre>
                 *
                 * <code>required int32 diff_flag = 3;</code>
                 */
                public Builder setDiffFlag(int value) {
                    copyOnWrite();
                    instance.setDiffFlag(value);
                    return this;
                }
                /**
                 * <pre>
                 * 差分标志
                 * </pre>
                 *
                 * <code>required int32 diff_flag = 3;</code>
                 */
                public Builder clearDiffFlag() {
                    copyOnWrite();
                    instance.clearDiffFlag();
                    return this;
                }
            }
            protected final Object dynamicMethod(
                    com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new PluginReq();
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case BUILD_MESSAGE_INFO: {
                        Object[] objects = new Object[] {
                                "bitField0_",
                                "packageName_",
                                "baseVersion_",
                                "diffFlag_",
                        };
                        String info =
                                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0003\u0001\u0508" +
                                        "\u0000\u0002\u0504\u0001\u0003\u0504\u0002";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        com.google.protobuf.Parser<PluginReq> parser = PARSER;
                        if (parser == null) {
                            synchronized (PluginReq.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<PluginReq>(DEFAULT_INSTANCE);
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
                        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                        return null;
                    }
                }
                throw new UnsupportedOperationException();
            }


            private static final PluginReq DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new PluginReq();
                GeneratedMessageLite.registerDefaultInstance(
                        PluginReq.class, DEFAULT_INSTANCE);
            }

            public static PluginReq getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile com.google.protobuf.Parser<PluginReq> PARSER;

            public static com.google.protobuf.Parser<PluginReq> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        public static final int PLUGINS_FIELD_NUMBER = 7;
        private com.google.protobuf.Internal.ProtobufList<PluginReq> plugins_;
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        public java.util.List<PluginReq> getPluginsList() {
            return plugins_;
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        public java.util.List<? extends PluginReqOrBuilder>
        getPluginsOrBuilderList() {
            return plugins_;
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        public int getPluginsCount() {
            return plugins_.size();
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        public PluginReq getPlugins(int index) {
            return plugins_.get(index);
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        public PluginReqOrBuilder getPluginsOrBuilder(
                int index) {
            return plugins_.get(index);
        }
        private void ensurePluginsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<PluginReq> tmp = plugins_;
            if (!tmp.isModifiable()) {
                plugins_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        private void setPlugins(
                int index, PluginReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePluginsIsMutable();
            plugins_.set(index, value);
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        private void setPlugins(
                int index, PluginReq.Builder builderForValue) {
            ensurePluginsIsMutable();
            plugins_.set(index, builderForValue.build());
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        private void addPlugins(PluginReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePluginsIsMutable();
            plugins_.add(value);
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        private void addPlugins(
                int index, PluginReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePluginsIsMutable();
            plugins_.add(index, value);
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        private void addPlugins(
                PluginReq.Builder builderForValue) {
            ensurePluginsIsMutable();
            plugins_.add(builderForValue.build());
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        private void addPlugins(
                int index, PluginReq.Builder builderForValue) {
            ensurePluginsIsMutable();
            plugins_.add(index, builderForValue.build());
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        private void addAllPlugins(
                Iterable<? extends PluginReq> values) {
            ensurePluginsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, plugins_);
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        private void clearPlugins() {
            plugins_ = emptyProtobufList();
        }
        /**
         * <code>repeated PluginReq plugins = 7;</code>
         */
        private void removePlugins(int index) {
            ensurePluginsIsMutable();
            plugins_.remove(index);
        }

        public static PluginUpdateReq parseFrom(
                ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PluginUpdateReq parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginUpdateReq parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PluginUpdateReq parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginUpdateReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PluginUpdateReq parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginUpdateReq parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PluginUpdateReq parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PluginUpdateReq parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PluginUpdateReq parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PluginUpdateReq parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PluginUpdateReq parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(PluginUpdateReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PluginUpdateReq, Builder> implements
                PluginUpdateReqOrBuilder {
            // Construct using com.tencent.oasis.update.protocol.PluginUpdate.PluginUpdateReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required string device_id = 1;</code>
             */
            public boolean hasDeviceId() {
                return instance.hasDeviceId();
            }
            /**
             * <code>required string device_id = 1;</code>
             */
            public String getDeviceId() {
                return instance.getDeviceId();
            }
            /**
             * <code>required string device_id = 1;</code>
             */
            public ByteString
            getDeviceIdBytes() {
                return instance.getDeviceIdBytes();
            }
            /**
             * <code>required string device_id = 1;</code>
             */
            public Builder setDeviceId(
                    String value) {
                copyOnWrite();
                instance.setDeviceId(value);
                return this;
            }
            /**
             * <code>required string device_id = 1;</code>
             */
            public Builder clearDeviceId() {
                copyOnWrite();
                instance.clearDeviceId();
                return this;
            }
            /**
             * <code>required string device_id = 1;</code>
             */
            public Builder setDeviceIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceIdBytes(value);
                return this;
            }

            /**
             * <code>required string channel = 2;</code>
             */
            public boolean hasChannel() {
                return instance.hasChannel();
            }
            /**
             * <code>required string channel = 2;</code>
             */
            public String getChannel() {
                return instance.getChannel();
            }
            /**
             * <code>required string channel = 2;</code>
             */
            public ByteString
            getChannelBytes() {
                return instance.getChannelBytes();
            }
            /**
             * <code>required string channel = 2;</code>
             */
            public Builder setChannel(
                    String value) {
                copyOnWrite();
                instance.setChannel(value);
                return this;
            }
            /**
             * <code>required string channel = 2;</code>
             */
            public Builder clearChannel() {
                copyOnWrite();
                instance.clearChannel();
                return this;
            }
            /**
             * <code>required string channel = 2;</code>
             */
            public Builder setChannelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setChannelBytes(value);
                return this;
            }

            /**
             * <code>optional int32 android_version = 3;</code>
             */
            public boolean hasAndroidVersion() {
                return instance.hasAndroidVersion();
            }
            /**
             * <code>optional int32 android_version = 3;</code>
             */
            public int getAndroidVersion() {
                return instance.getAndroidVersion();
            }
            /**
             * <code>optional int32 android_version = 3;</code>
             */
            public Builder setAndroidVersion(int value) {
                copyOnWrite();
                instance.setAndroidVersion(value);
                return this;
            }
            /**
             * <code>optional int32 android_version = 3;</code>
             */
            public Builder clearAndroidVersion() {
                copyOnWrite();
                instance.clearAndroidVersion();
                return this;
            }

            /**
             * <code>optional int32 host_version = 4;</code>
             */
            public boolean hasHostVersion() {
                return instance.hasHostVersion();
            }
            /**
             * <code>optional int32 host_version = 4;</code>
             */
            public int getHostVersion() {
                return instance.getHostVersion();
            }
            /**
             * <code>optional int32 host_version = 4;</code>
             */
            public Builder setHostVersion(int value) {
                copyOnWrite();
                instance.setHostVersion(value);
                return this;
            }
            /**
             * <code>optional int32 host_version = 4;</code>
             */
            public Builder clearHostVersion() {
                copyOnWrite();
                instance.clearHostVersion();
                return this;
            }

            /**
             * <code>optional string host_package = 5;</code>
             */
            public boolean hasHostPackage() {
                return instance.hasHostPackage();
            }
            /**
             * <code>optional string host_package = 5;</code>
             */
            public String getHostPackage() {
                return instance.getHostPackage();
            }
            /**
             * <code>optional string host_package = 5;</code>
             */
            public ByteString
            getHostPackageBytes() {
                return instance.getHostPackageBytes();
            }
            /**
             * <code>optional string host_package = 5;</code>
             */
            public Builder setHostPackage(
                    String value) {
                copyOnWrite();
                instance.setHostPackage(value);
                return this;
            }
            /**
             * <code>optional string host_package = 5;</code>
             */
            public Builder clearHostPackage() {
                copyOnWrite();
                instance.clearHostPackage();
                return this;
            }
            /**
             * <code>optional string host_package = 5;</code>
             */
            public Builder setHostPackageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setHostPackageBytes(value);
                return this;
            }

            /**
             * <pre>
             * Android所支持的ABIs
             * </pre>
             *
             * <code>optional string abis = 6;</code>
             */
            public boolean hasAbis() {
                return instance.hasAbis();
            }
            /**
             * <pre>
             * Android所支持的ABIs
             * </pre>
             *
             * <code>optional string abis = 6;</code>
             */
            public String getAbis() {
                return instance.getAbis();
            }
            /**
             * <pre>
             * Android所支持的ABIs
             * </pre>
             *
             * <code>optional string abis = 6;</code>
             */
            public ByteString
            getAbisBytes() {
                return instance.getAbisBytes();
            }
            /**
             * <pre>
             * Android所支持的ABIs
             * </pre>
             *
             * <code>optional string abis = 6;</code>
             */
            public Builder setAbis(
                    String value) {
                copyOnWrite();
                instance.setAbis(value);
                return this;
            }
            /**
             * <pre>
             * Android所支持的ABIs
             * </pre>
             *
             * <code>optional string abis = 6;</code>
             */
            public Builder clearAbis() {
                copyOnWrite();
                instance.clearAbis();
                return this;
            }
            /**
             * <pre>
             * Android所支持的ABIs
             * </pre>
             *
             * <code>optional string abis = 6;</code>
             */
            public Builder setAbisBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAbisBytes(value);
                return this;
            }

            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public java.util.List<PluginReq> getPluginsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getPluginsList());
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public int getPluginsCount() {
                return instance.getPluginsCount();
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public PluginReq getPlugins(int index) {
                return instance.getPlugins(index);
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public Builder setPlugins(
                    int index, PluginReq value) {
                copyOnWrite();
                instance.setPlugins(index, value);
                return this;
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public Builder setPlugins(
                    int index, PluginReq.Builder builderForValue) {
                copyOnWrite();
                instance.setPlugins(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public Builder addPlugins(PluginReq value) {
                copyOnWrite();
                instance.addPlugins(value);
                return this;
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public Builder addPlugins(
                    int index, PluginReq value) {
                copyOnWrite();
                instance.addPlugins(index, value);
                return this;
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public Builder addPlugins(
                    PluginReq.Builder builderForValue) {
                copyOnWrite();
                instance.addPlugins(builderForValue);
                return this;
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public Builder addPlugins(
                    int index, PluginReq.Builder builderForValue) {
                copyOnWrite();
                instance.addPlugins(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public Builder addAllPlugins(
                    Iterable<? extends PluginReq> values) {
                copyOnWrite();
                instance.addAllPlugins(values);
                return this;
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public Builder clearPlugins() {
                copyOnWrite();
                instance.clearPlugins();
                return this;
            }
            /**
             * <code>repeated PluginReq plugins = 7;</code>
             */
            public Builder removePlugins(int index) {
                copyOnWrite();
                instance.removePlugins(index);
                return this;
            }
        }
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PluginUpdateReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "deviceId_",
                            "channel_",
                            "androidVersion_",
                            "hostVersion_",
                            "hostPackage_",
                            "abis_",
                            "plugins_",
                            PluginReq.class,
                    };
                    String info =
                            "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0001\u0003\u0001\u0508" +
                                    "\u0000\u0002\u0508\u0001\u0003\u0004\u0002\u0004\u0004\u0003\u0005\b\u0004" +
                                    "\u0006\b\u0005\u0007\u041b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<PluginUpdateReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (PluginUpdateReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PluginUpdateReq>(DEFAULT_INSTANCE);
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
                    memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final PluginUpdateReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new PluginUpdateReq();
            GeneratedMessageLite.registerDefaultInstance(
                    PluginUpdateReq.class, DEFAULT_INSTANCE);
        }

        public static PluginUpdateReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<PluginUpdateReq> PARSER;

        public static com.google.protobuf.Parser<PluginUpdateReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface PluginUpdateRespOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required int32 code = 1;</code>
         */
        boolean hasCode();
        /**
         * <code>required int32 code = 1;</code>
         */
        int getCode();

        /**
         * <code>required string msg = 2;</code>
         */
        boolean hasMsg();
        /**
         * <code>required string msg = 2;</code>
         */
        String getMsg();
        /**
         * <code>required string msg = 2;</code>
         */
        ByteString
        getMsgBytes();

        /**
         * <code>required bool need_update = 3;</code>
         */
        boolean hasNeedUpdate();
        /**
         * <code>required bool need_update = 3;</code>
         */
        boolean getNeedUpdate();

        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        java.util.List<PluginUpdateResp.PluginResp>
        getPluginsList();
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        PluginUpdateResp.PluginResp getPlugins(int index);

        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        int getPluginsCount();
    }

    public static final class PluginUpdateResp extends
            GeneratedMessageLite<
                    PluginUpdateResp, PluginUpdateResp.Builder> implements
            PluginUpdateRespOrBuilder {
        private PluginUpdateResp() {
            msg_ = "";
            plugins_ = emptyProtobufList();
        }
        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int CODE_FIELD_NUMBER = 1;
        private int code_;
        /**
         * <code>required int32 code = 1;</code>
         */
        public boolean hasCode() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required int32 code = 1;</code>
         */
        public int getCode() {
            return code_;
        }
        /**
         * <code>required int32 code = 1;</code>
         */
        private void setCode(int value) {
            bitField0_ |= 0x00000001;
            code_ = value;
        }
        /**
         * <code>required int32 code = 1;</code>
         */
        private void clearCode() {
            bitField0_ = (bitField0_ & ~0x00000001);
            code_ = 0;
        }

        public static final int MSG_FIELD_NUMBER = 2;
        private String msg_;
        /**
         * <code>required string msg = 2;</code>
         */
        public boolean hasMsg() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string msg = 2;</code>
         */
        public String getMsg() {
            return msg_;
        }
        /**
         * <code>required string msg = 2;</code>
         */
        public ByteString
        getMsgBytes() {
            return ByteString.copyFromUtf8(msg_);
        }
        /**
         * <code>required string msg = 2;</code>
         */
        private void setMsg(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            msg_ = value;
        }
        /**
         * <code>required string msg = 2;</code>
         */
        private void clearMsg() {
            bitField0_ = (bitField0_ & ~0x00000002);
            msg_ = getDefaultInstance().getMsg();
        }
        /**
         * <code>required string msg = 2;</code>
         */
        private void setMsgBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            msg_ = value.toStringUtf8();
        }

        public static final int NEED_UPDATE_FIELD_NUMBER = 3;
        private boolean needUpdate_;
        /**
         * <code>required bool need_update = 3;</code>
         */
        public boolean hasNeedUpdate() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>required bool need_update = 3;</code>
         */
        public boolean getNeedUpdate() {
            return needUpdate_;
        }
        /**
         * <code>required bool need_update = 3;</code>
         */
        private void setNeedUpdate(boolean value) {
            bitField0_ |= 0x00000004;
            needUpdate_ = value;
        }
        /**
         * <code>required bool need_update = 3;</code>
         */
        private void clearNeedUpdate() {
            bitField0_ = (bitField0_ & ~0x00000004);
            needUpdate_ = false;
        }

        public interface PluginRespOrBuilder extends
                MessageLiteOrBuilder {

            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            boolean hasPackageName();
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            String getPackageName();
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            ByteString
            getPackageNameBytes();

            /**
             * <pre>
             * 升级目标版本号
             * </pre>
             *
             * <code>required int32 target_version = 2;</code>
             */
            boolean hasTargetVersion();
            /**
             * <pre>
             * 升级目标版本号
             * </pre>
             *
             * <code>required int32 target_version = 2;</code>
             */
            int getTargetVersion();

            /**
             * <pre>
             * 基础版本号
             * </pre>
             *
             * <code>required int32 base_version = 3;</code>
             */
            boolean hasBaseVersion();
            /**
             * <pre>
             * 基础版本号
             * </pre>
             *
             * <code>required int32 base_version = 3;</code>
             */
            int getBaseVersion();

            /**
             * <pre>
             * 下载链接
             * </pre>
             *
             * <code>required string url = 4;</code>
             */
            boolean hasUrl();
            /**
             * <pre>
             * 下载链接
             * </pre>
             *
             * <code>required string url = 4;</code>
             */
            String getUrl();
            /**
             * <pre>
             * 下载链接
             * </pre>
             *
             * <code>required string url = 4;</code>
             */
            ByteString
            getUrlBytes();

            /**
             * <pre>
             * 下载包MD5
             * </pre>
             *
             * <code>required string md5 = 5;</code>
             */
            boolean hasMd5();
            /**
             * <pre>
             * 下载包MD5
             * </pre>
             *
             * <code>required string md5 = 5;</code>
             */
            String getMd5();
            /**
             * <pre>
             * 下载包MD5
             * </pre>
             *
             * <code>required string md5 = 5;</code>
             */
            ByteString
            getMd5Bytes();

            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 6;</code>
             */
            boolean hasDiffFlag();
            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 6;</code>
             */
            int getDiffFlag();

            /**
             * <pre>
             * 插件标志
             * </pre>
             *
             * <code>required int32 flag = 7;</code>
             */
            boolean hasFlag();
            /**
             * <pre>
             * 插件标志
             * </pre>
             *
             * <code>required int32 flag = 7;</code>
             */
            int getFlag();
        }
        public static final class PluginResp extends
                GeneratedMessageLite<
                        PluginResp, PluginResp.Builder> implements
                PluginRespOrBuilder {
            private PluginResp() {
                packageName_ = "";
                url_ = "";
                md5_ = "";
            }
            private int bitField0_;
            private byte memoizedIsInitialized = 2;
            public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
            private String packageName_;
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            public boolean hasPackageName() {
                return ((bitField0_ & 0x00000001) != 0);
            }
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            public String getPackageName() {
                return packageName_;
            }
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            public ByteString
            getPackageNameBytes() {
                return ByteString.copyFromUtf8(packageName_);
            }
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            private void setPackageName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                packageName_ = value;
            }
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            private void clearPackageName() {
                bitField0_ = (bitField0_ & ~0x00000001);
                packageName_ = getDefaultInstance().getPackageName();
            }
            /**
             * <pre>
             * 插件包名
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             */
            private void setPackageNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                packageName_ = value.toStringUtf8();
            }

            public static final int TARGET_VERSION_FIELD_NUMBER = 2;
            private int targetVersion_;
            /**
             * <pre>
             * 升级目标版本号
             * </pre>
             *
             * <code>required int32 target_version = 2;</code>
             */
            public boolean hasTargetVersion() {
                return ((bitField0_ & 0x00000002) != 0);
            }
            /**
             * <pre>
             * 升级目标版本号
             * </pre>
             *
             * <code>required int32 target_version = 2;</code>
             */
            public int getTargetVersion() {
                return targetVersion_;
            }
            /**
             * <pre>
             * 升级目标版本号
             * </pre>
             *
             * <code>required int32 target_version = 2;</code>
             */
            private void setTargetVersion(int value) {
                bitField0_ |= 0x00000002;
                targetVersion_ = value;
            }
            /**
             * <pre>
             * 升级目标版本号
             * </pre>
             *
             * <code>required int32 target_version = 2;</code>
             */
            private void clearTargetVersion() {
                bitField0_ = (bitField0_ & ~0x00000002);
                targetVersion_ = 0;
            }

            public static final int BASE_VERSION_FIELD_NUMBER = 3;
            private int baseVersion_;
            /**
             * <pre>
             * 基础版本号
             * </pre>
             *
             * <code>required int32 base_version = 3;</code>
             */
            public boolean hasBaseVersion() {
                return ((bitField0_ & 0x00000004) != 0);
            }
            /**
             * <pre>
             * 基础版本号
             * </pre>
             *
             * <code>required int32 base_version = 3;</code>
             */
            public int getBaseVersion() {
                return baseVersion_;
            }
            /**
             * <pre>
             * 基础版本号
             * </pre>
             *
             * <code>required int32 base_version = 3;</code>
             */
            private void setBaseVersion(int value) {
                bitField0_ |= 0x00000004;
                baseVersion_ = value;
            }
            /**
             * <pre>
             * 基础版本号
             * </pre>
             *
             * <code>required int32 base_version = 3;</code>
             */
            private void clearBaseVersion() {
                bitField0_ = (bitField0_ & ~0x00000004);
                baseVersion_ = 0;
            }

            public static final int URL_FIELD_NUMBER = 4;
            private String url_;
            /**
             * <pre>
             * 下载链接
             * </pre>
             *
             * <code>required string url = 4;</code>
             */
            public boolean hasUrl() {
                return ((bitField0_ & 0x00000008) != 0);
            }
            /**
             * <pre>
             * 下载链接
             * </pre>
             *
             * <code>required string url = 4;</code>
             */
            public String getUrl() {
                return url_;
            }
            /**
             * <pre>
             * 下载链接
             * </pre>
             *
             * <code>required string url = 4;</code>
             */
            public ByteString
            getUrlBytes() {
                return ByteString.copyFromUtf8(url_);
            }
            /**
             * <pre>
             * 下载链接
             * </pre>
             *
             * <code>required string url = 4;</code>
             */
            private void setUrl(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                url_ = value;
            }
            /**
             * <pre>
             * 下载链接
             * </pre>
             *
             * <code>required string url = 4;</code>
             */
            private void clearUrl() {
                bitField0_ = (bitField0_ & ~0x00000008);
                url_ = getDefaultInstance().getUrl();
            }
            /**
             * <pre>
             * 下载链接
             * </pre>
             *
             * <code>required string url = 4;</code>
             */
            private void setUrlBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                url_ = value.toStringUtf8();
            }

            public static final int MD5_FIELD_NUMBER = 5;
            private String md5_;
            /**
             * <pre>
             * 下载包MD5
             * </pre>
             *
             * <code>required string md5 = 5;</code>
             */
            public boolean hasMd5() {
                return ((bitField0_ & 0x00000010) != 0);
            }
            /**
             * <pre>
             * 下载包MD5
             * </pre>
             *
             * <code>required string md5 = 5;</code>
             */
            public String getMd5() {
                return md5_;
            }
            /**
             * <pre>
             * 下载包MD5
             * </pre>
             *
             * <code>required string md5 = 5;</code>
             */
            public ByteString
            getMd5Bytes() {
                return ByteString.copyFromUtf8(md5_);
            }
            /**
             * <pre>
             * 下载包MD5
             * </pre>
             *
             * <code>required string md5 = 5;</code>
             */
            private void setMd5(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                md5_ = value;
            }
            /**
             * <pre>
             * 下载包MD5
             * </pre>
             *
             * <code>required string md5 = 5;</code>
             */
            private void clearMd5() {
                bitField0_ = (bitField0_ & ~0x00000010);
                md5_ = getDefaultInstance().getMd5();
            }
            /**
             * <pre>
             * 下载包MD5
             * </pre>
             *
             * <code>required string md5 = 5;</code>
             */
            private void setMd5Bytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                md5_ = value.toStringUtf8();
            }

            public static final int DIFF_FLAG_FIELD_NUMBER = 6;
            private int diffFlag_;
            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 6;</code>
             */
            public boolean hasDiffFlag() {
                return ((bitField0_ & 0x00000020) != 0);
            }
            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 6;</code>
             */
            public int getDiffFlag() {
                return diffFlag_;
            }
            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 6;</code>
             */
            private void setDiffFlag(int value) {
                bitField0_ |= 0x00000020;
                diffFlag_ = value;
            }
            /**
             * <pre>
             * 差分标志
             * </pre>
             *
             * <code>required int32 diff_flag = 6;</code>
             */
            private void clearDiffFlag() {
                bitField0_ = (bitField0_ & ~0x00000020);
                diffFlag_ = 0;
            }

            public static final int FLAG_FIELD_NUMBER = 7;
            private int flag_;
            /**
             * <pre>
             * 插件标志
             * </pre>
             *
             * <code>required int32 flag = 7;</code>
             */
            public boolean hasFlag() {
                return ((bitField0_ & 0x00000040) != 0);
            }
            /**
             * <pre>
             * 插件标志
             * </pre>
             *
             * <code>required int32 flag = 7;</code>
             */
            public int getFlag() {
                return flag_;
            }
            /**
             * <pre>
             * 插件标志
             * </pre>
             *
             * <code>required int32 flag = 7;</code>
             */
            private void setFlag(int value) {
                bitField0_ |= 0x00000040;
                flag_ = value;
            }
            /**
             * <pre>
             * 插件标志
             * </pre>
             *
             * <code>required int32 flag = 7;</code>
             */
            private void clearFlag() {
                bitField0_ = (bitField0_ & ~0x00000040);
                flag_ = 0;
            }

            public static PluginResp parseFrom(
                    ByteBuffer data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static PluginResp parseFrom(
                    ByteBuffer data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PluginResp parseFrom(
                    ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static PluginResp parseFrom(
                    ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PluginResp parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static PluginResp parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PluginResp parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static PluginResp parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static PluginResp parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static PluginResp parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseDelimitedFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static PluginResp parseFrom(
                    com.google.protobuf.CodedInputStream input)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static PluginResp parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }
            public static Builder newBuilder(PluginResp prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            PluginResp, Builder> implements
                    PluginRespOrBuilder {
                // Construct using com.tencent.oasis.update.protocol.PluginUpdate.PluginUpdateResp.PluginResp.newBuilder()
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public boolean hasPackageName() {
                    return instance.hasPackageName();
                }
                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public String getPackageName() {
                    return instance.getPackageName();
                }
                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public ByteString
                getPackageNameBytes() {
                    return instance.getPackageNameBytes();
                }
                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public Builder setPackageName(
                        String value) {
                    copyOnWrite();
                    instance.setPackageName(value);
                    return this;
                }
                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public Builder clearPackageName() {
                    copyOnWrite();
                    instance.clearPackageName();
                    return this;
                }
                /**
                 * <pre>
                 * 插件包名
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 */
                public Builder setPackageNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setPackageNameBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 * 升级目标版本号
                 * </pre>
                 *
                 * <code>required int32 target_version = 2;</code>
                 */
                public boolean hasTargetVersion() {
                    return instance.hasTargetVersion();
                }
                /**
                 * <pre>
                 * 升级目标版本号
                 * </pre>
                 *
                 * <code>required int32 target_version = 2;</code>
                 */
                public int getTargetVersion() {
                    return instance.getTargetVersion();
                }
                /**
                 * <pre>
                 * 升级目标版本号
                 * </pre>
                 *
                 * <code>required int32 target_version = 2;</code>
                 */
                public Builder setTargetVersion(int value) {
                    copyOnWrite();
                    instance.setTargetVersion(value);
                    return this;
                }
                /**
                 * <pre>
                 * 升级目标版本号
                 * </pre>
                 *
                 * <code>required int32 target_version = 2;</code>
                 */
                public Builder clearTargetVersion() {
                    copyOnWrite();
                    instance.clearTargetVersion();
                    return this;
                }

                /**
                 * <pre>
                 * 基础版本号
                 * </pre>
                 *
                 * <code>required int32 base_version = 3;</code>
                 */
                public boolean hasBaseVersion() {
                    return instance.hasBaseVersion();
                }
                /**
                 * <pre>
                 * 基础版本号
                 * </pre>
                 *
                 * <code>required int32 base_version = 3;</code>
                 */
                public int getBaseVersion() {
                    return instance.getBaseVersion();
                }
                /**
                 * <pre>
                 * 基础版本号
                 * </pre>
                 *
                 * <code>required int32 base_version = 3;</code>
                 */
                public Builder setBaseVersion(int value) {
                    copyOnWrite();
                    instance.setBaseVersion(value);
                    return this;
                }
                /**
                 * <pre>
                 * 基础版本号
                 * </pre>
                 *
                 * <code>required int32 base_version = 3;</code>
                 */
                public Builder clearBaseVersion() {
                    copyOnWrite();
                    instance.clearBaseVersion();
                    return this;
                }

                /**
                 * <pre>
                 * 下载链接
                 * </pre>
                 *
                 * <code>required string url = 4;</code>
                 */
                public boolean hasUrl() {
                    return instance.hasUrl();
                }
                /**
                 * <pre>
                 * 下载链接
                 * </pre>
                 *
                 * <code>required string url = 4;</code>
                 */
                public String getUrl() {
                    return instance.getUrl();
                }
                /**
                 * <pre>
                 * 下载链接
                 * </pre>
                 *
                 * <code>required string url = 4;</code>
                 */
                public ByteString
                getUrlBytes() {
                    return instance.getUrlBytes();
                }
                /**
                 * <pre>
                 * 下载链接
                 * </pre>
                 *
                 * <code>required string url = 4;</code>
                 */
                public Builder setUrl(
                        String value) {
                    copyOnWrite();
                    instance.setUrl(value);
                    return this;
                }
                /**
                 * <pre>
                 * 下载链接
                 * </pre>
                 *
                 * <code>required string url = 4;</code>
                 */
                public Builder clearUrl() {
                    copyOnWrite();
                    instance.clearUrl();
                    return this;
                }
                /**
                 * <pre>
                 * 下载链接
                 * </pre>
                 *
                 * <code>required string url = 4;</code>
                 */
                public Builder setUrlBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setUrlBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 * 下载包MD5
                 * </pre>
                 *
                 * <code>required string md5 = 5;</code>
                 */
                public boolean hasMd5() {
                    return instance.hasMd5();
                }
                /**
                 * <pre>
                 * 下载包MD5
                 * </pre>
                 *
                 * <code>required string md5 = 5;</code>
                 */
                public String getMd5() {
                    return instance.getMd5();
                }
                /**
                 * <pre>
                 * 下载包MD5
                 * </pre>
                 *
                 * <code>required string md5 = 5;</code>
                 */
                public ByteString
                getMd5Bytes() {
                    return instance.getMd5Bytes();
                }
                /**
                 * <pre>
                 * 下载包MD5
                 * </pre>
                 *
                 * <code>required string md5 = 5;</code>
                 */
                public Builder setMd5(
                        String value) {
                    copyOnWrite();
                    instance.setMd5(value);
                    return this;
                }
                /**
                 * <pre>
                 * 下载包MD5
                 * </pre>
                 *
                 * <code>required string md5 = 5;</code>
                 */
                public Builder clearMd5() {
                    copyOnWrite();
                    instance.clearMd5();
                    return this;
                }
                /**
                 * <pre>
                 * 下载包MD5
                 * </pre>
                 *
                 * <code>required string md5 = 5;</code>
                 */
                public Builder setMd5Bytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setMd5Bytes(value);
                    return this;
                }

                /**
                 * <pre>
                 * 差分标志
                 * </pre>
                 *
                 * <code>required int32 diff_flag = 6;</code>
                 */
                public boolean hasDiffFlag() {
                    return instance.hasDiffFlag();
                }
                /**
                 * <pre>
                 * 差分标志
                 * </pre>
                 *
                 * <code>required int32 diff_flag = 6;</code>
                 */
                public int getDiffFlag() {
                    return instance.getDiffFlag();
                }
                /**
                 * <pre>
                 * 差分标志
                 * </pre>
                 *
                 * <code>required int32 diff_flag = 6;</code>
                 */
                public Builder setDiffFlag(int value) {
                    copyOnWrite();
                    instance.setDiffFlag(value);
                    return this;
                }
                /**
                 * <pre>
                 * 差分标志
                 * </pre>
                 *
                 * <code>required int32 diff_flag = 6;</code>
                 */
                public Builder clearDiffFlag() {
                    copyOnWrite();
                    instance.clearDiffFlag();
                    return this;
                }

                /**
                 * <pre>
                 * 插件标志
                 * </pre>
                 *
                 * <code>required int32 flag = 7;</code>
                 */
                public boolean hasFlag() {
                    return instance.hasFlag();
                }
                /**
                 * <pre>
                 * 插件标志
                 * </pre>
                 *
                 * <code>required int32 flag = 7;</code>
                 */
                public int getFlag() {
                    return instance.getFlag();
                }
                /**
                 * <pre>
                 * 插件标志
                 * </pre>
                 *
                 * <code>required int32 flag = 7;</code>
                 */
                public Builder setFlag(int value) {
                    copyOnWrite();
                    instance.setFlag(value);
                    return this;
                }
                /**
                 * <pre>
                 * 插件标志
                 * </pre>
                 *
                 * <code>required int32 flag = 7;</code>
                 */
                public Builder clearFlag() {
                    copyOnWrite();
                    instance.clearFlag();
                    return this;
                }
            }
            protected final Object dynamicMethod(
                    com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new PluginResp();
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case BUILD_MESSAGE_INFO: {
                        Object[] objects = new Object[] {
                                "bitField0_",
                                "packageName_",
                                "targetVersion_",
                                "baseVersion_",
                                "url_",
                                "md5_",
                                "diffFlag_",
                                "flag_",
                        };
                        String info =
                                "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0007\u0001\u0508" +
                                        "\u0000\u0002\u0504\u0001\u0003\u0504\u0002\u0004\u0508\u0003\u0005\u0508" +
                                        "\u0004\u0006\u0504\u0005\u0007\u0504\u0006";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        com.google.protobuf.Parser<PluginResp> parser = PARSER;
                        if (parser == null) {
                            synchronized (PluginResp.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<PluginResp>(DEFAULT_INSTANCE);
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
                        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                        return null;
                    }
                }
                throw new UnsupportedOperationException();
            }


            private static final PluginResp DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new PluginResp();
                GeneratedMessageLite.registerDefaultInstance(
                        PluginResp.class, DEFAULT_INSTANCE);
            }

            public static PluginResp getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile com.google.protobuf.Parser<PluginResp> PARSER;

            public static com.google.protobuf.Parser<PluginResp> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        public static final int PLUGINS_FIELD_NUMBER = 4;
        private com.google.protobuf.Internal.ProtobufList<PluginResp> plugins_;
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        public java.util.List<PluginResp> getPluginsList() {
            return plugins_;
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        public java.util.List<? extends PluginRespOrBuilder>
        getPluginsOrBuilderList() {
            return plugins_;
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        public int getPluginsCount() {
            return plugins_.size();
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        public PluginResp getPlugins(int index) {
            return plugins_.get(index);
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        public PluginRespOrBuilder getPluginsOrBuilder(
                int index) {
            return plugins_.get(index);
        }
        private void ensurePluginsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<PluginResp> tmp = plugins_;
            if (!tmp.isModifiable()) {
                plugins_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        private void setPlugins(
                int index, PluginResp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePluginsIsMutable();
            plugins_.set(index, value);
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        private void setPlugins(
                int index, PluginResp.Builder builderForValue) {
            ensurePluginsIsMutable();
            plugins_.set(index, builderForValue.build());
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        private void addPlugins(PluginResp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePluginsIsMutable();
            plugins_.add(value);
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        private void addPlugins(
                int index, PluginResp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePluginsIsMutable();
            plugins_.add(index, value);
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        private void addPlugins(
                PluginResp.Builder builderForValue) {
            ensurePluginsIsMutable();
            plugins_.add(builderForValue.build());
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        private void addPlugins(
                int index, PluginResp.Builder builderForValue) {
            ensurePluginsIsMutable();
            plugins_.add(index, builderForValue.build());
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        private void addAllPlugins(
                Iterable<? extends PluginResp> values) {
            ensurePluginsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, plugins_);
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        private void clearPlugins() {
            plugins_ = emptyProtobufList();
        }
        /**
         * <code>repeated PluginResp plugins = 4;</code>
         */
        private void removePlugins(int index) {
            ensurePluginsIsMutable();
            plugins_.remove(index);
        }

        public static PluginUpdateResp parseFrom(
                ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PluginUpdateResp parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginUpdateResp parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PluginUpdateResp parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginUpdateResp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PluginUpdateResp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginUpdateResp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PluginUpdateResp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PluginUpdateResp parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PluginUpdateResp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PluginUpdateResp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PluginUpdateResp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(PluginUpdateResp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PluginUpdateResp, Builder> implements
                PluginUpdateRespOrBuilder {
            // Construct using com.tencent.oasis.update.protocol.PluginUpdate.PluginUpdateResp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required int32 code = 1;</code>
             */
            public boolean hasCode() {
                return instance.hasCode();
            }
            /**
             * <code>required int32 code = 1;</code>
             */
            public int getCode() {
                return instance.getCode();
            }
            /**
             * <code>required int32 code = 1;</code>
             */
            public Builder setCode(int value) {
                copyOnWrite();
                instance.setCode(value);
                return this;
            }
            /**
             * <code>required int32 code = 1;</code>
             */
            public Builder clearCode() {
                copyOnWrite();
                instance.clearCode();
                return this;
            }

            /**
             * <code>required string msg = 2;</code>
             */
            public boolean hasMsg() {
                return instance.hasMsg();
            }
            /**
             * <code>required string msg = 2;</code>
             */
            public String getMsg() {
                return instance.getMsg();
            }
            /**
             * <code>required string msg = 2;</code>
             */
            public ByteString
            getMsgBytes() {
                return instance.getMsgBytes();
            }
            /**
             * <code>required string msg = 2;</code>
             */
            public Builder setMsg(
                    String value) {
                copyOnWrite();
                instance.setMsg(value);
                return this;
            }
            /**
             * <code>required string msg = 2;</code>
             */
            public Builder clearMsg() {
                copyOnWrite();
                instance.clearMsg();
                return this;
            }
            /**
             * <code>required string msg = 2;</code>
             */
            public Builder setMsgBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMsgBytes(value);
                return this;
            }

            /**
             * <code>required bool need_update = 3;</code>
             */
            public boolean hasNeedUpdate() {
                return instance.hasNeedUpdate();
            }
            /**
             * <code>required bool need_update = 3;</code>
             */
            public boolean getNeedUpdate() {
                return instance.getNeedUpdate();
            }
            /**
             * <code>required bool need_update = 3;</code>
             */
            public Builder setNeedUpdate(boolean value) {
                copyOnWrite();
                instance.setNeedUpdate(value);
                return this;
            }
            /**
             * <code>required bool need_update = 3;</code>
             */
            public Builder clearNeedUpdate() {
                copyOnWrite();
                instance.clearNeedUpdate();
                return this;
            }

            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public java.util.List<PluginResp> getPluginsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getPluginsList());
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public int getPluginsCount() {
                return instance.getPluginsCount();
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public PluginResp getPlugins(int index) {
                return instance.getPlugins(index);
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public Builder setPlugins(
                    int index, PluginResp value) {
                copyOnWrite();
                instance.setPlugins(index, value);
                return this;
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public Builder setPlugins(
                    int index, PluginResp.Builder builderForValue) {
                copyOnWrite();
                instance.setPlugins(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public Builder addPlugins(PluginResp value) {
                copyOnWrite();
                instance.addPlugins(value);
                return this;
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public Builder addPlugins(
                    int index, PluginResp value) {
                copyOnWrite();
                instance.addPlugins(index, value);
                return this;
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public Builder addPlugins(
                    PluginResp.Builder builderForValue) {
                copyOnWrite();
                instance.addPlugins(builderForValue);
                return this;
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public Builder addPlugins(
                    int index, PluginResp.Builder builderForValue) {
                copyOnWrite();
                instance.addPlugins(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public Builder addAllPlugins(
                    Iterable<? extends PluginResp> values) {
                copyOnWrite();
                instance.addAllPlugins(values);
                return this;
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public Builder clearPlugins() {
                copyOnWrite();
                instance.clearPlugins();
                return this;
            }
            /**
             * <code>repeated PluginResp plugins = 4;</code>
             */
            public Builder removePlugins(int index) {
                copyOnWrite();
                instance.removePlugins(index);
                return this;
            }
        }
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PluginUpdateResp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "code_",
                            "msg_",
                            "needUpdate_",
                            "plugins_",
                            PluginResp.class,
                    };
                    String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0004\u0001\u0504" +
                                    "\u0000\u0002\u0508\u0001\u0003\u0507\u0002\u0004\u041b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<PluginUpdateResp> parser = PARSER;
                    if (parser == null) {
                        synchronized (PluginUpdateResp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PluginUpdateResp>(DEFAULT_INSTANCE);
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
                    memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final PluginUpdateResp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new PluginUpdateResp();
            GeneratedMessageLite.registerDefaultInstance(
                    PluginUpdateResp.class, DEFAULT_INSTANCE);
        }

        public static PluginUpdateResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<PluginUpdateResp> PARSER;

        public static com.google.protobuf.Parser<PluginUpdateResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
