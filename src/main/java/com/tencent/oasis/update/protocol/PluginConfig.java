package com.tencent.oasis.update.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class PluginConfig {
    private PluginConfig() {
    }
    /**
     * Protobuf type {@code PluginConfigReq}
     */
    public static final class PluginConfigReq extends
            GeneratedMessageLite<PluginConfigReq, PluginConfigReq.Builder> implements
            PluginConfigReqOrBuilder {
        private PluginConfigReq() {
            deviceId_ = "";
            channel_ = "";
        }
        private int bitField0_;
        // 2 = not yet computed, 1 = initialized, 0 = not initialized
        private byte memoizedIsInitialized = 2;
        public static final int DEVICE_ID_FIELD_NUMBER = 1;
        private String deviceId_;
        /**
         * <code>required string device_id = 1;</code>
         * @return Whether the deviceId field is set.
         */
        @Override
        public boolean hasDeviceId() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required string device_id = 1;</code>
         * @return The deviceId.
         */
        @Override
        public String getDeviceId() {
            return deviceId_;
        }
        /**
         * <code>required string device_id = 1;</code>
         * @return The bytes for deviceId.
         */
        @Override
        public ByteString
            getDeviceIdBytes() {
            return ByteString.copyFromUtf8(deviceId_);
        }
        /**
         * <code>required string device_id = 1;</code>
         * @param value The deviceId to set.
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
         * @param value The bytes for deviceId to set.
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
         * @return Whether the channel field is set.
         */
        @Override
        public boolean hasChannel() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string channel = 2;</code>
         * @return The channel.
         */
        @Override
        public String getChannel() {
            return channel_;
        }
        /**
         * <code>required string channel = 2;</code>
         * @return The bytes for channel.
         */
        @Override
        public ByteString
            getChannelBytes() {
            return ByteString.copyFromUtf8(channel_);
        }
        /**
         * <code>required string channel = 2;</code>
         * @param value The channel to set.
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
         * @param value The bytes for channel to set.
         */
        private void setChannelBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            channel_ = value.toStringUtf8();
        }
        public static PluginConfigReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static PluginConfigReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginConfigReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static PluginConfigReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginConfigReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static PluginConfigReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginConfigReq parseFrom(InputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static PluginConfigReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PluginConfigReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PluginConfigReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PluginConfigReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static PluginConfigReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(PluginConfigReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
        /**
         * Protobuf type {@code PluginConfigReq}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        PluginConfigReq, Builder> implements
                PluginConfigReqOrBuilder {
            // Construct using com.tencent.oasis.update.protocol.PluginConfig.PluginConfigReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
            /**
             * <code>required string device_id = 1;</code>
             * @return Whether the deviceId field is set.
             */
            @Override
            public boolean hasDeviceId() {
                return instance.hasDeviceId();
            }
            /**
             * <code>required string device_id = 1;</code>
             * @return The deviceId.
             */
            @Override
            public String getDeviceId() {
                return instance.getDeviceId();
            }
            /**
             * <code>required string device_id = 1;</code>
             * @return The bytes for deviceId.
             */
            @Override
            public ByteString
                getDeviceIdBytes() {
                return instance.getDeviceIdBytes();
            }
            /**
             * <code>required string device_id = 1;</code>
             * @param value The deviceId to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceId(
                    String value) {
                copyOnWrite();
                instance.setDeviceId(value);
                return this;
            }
            /**
             * <code>required string device_id = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearDeviceId() {
                copyOnWrite();
                instance.clearDeviceId();
                return this;
            }
            /**
             * <code>required string device_id = 1;</code>
             * @param value The bytes for deviceId to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceIdBytes(value);
                return this;
            }
            /**
             * <code>required string channel = 2;</code>
             * @return Whether the channel field is set.
             */
            @Override
            public boolean hasChannel() {
                return instance.hasChannel();
            }
            /**
             * <code>required string channel = 2;</code>
             * @return The channel.
             */
            @Override
            public String getChannel() {
                return instance.getChannel();
            }
            /**
             * <code>required string channel = 2;</code>
             * @return The bytes for channel.
             */
            @Override
            public ByteString
                getChannelBytes() {
                return instance.getChannelBytes();
            }
            /**
             * <code>required string channel = 2;</code>
             * @param value The channel to set.
             * @return This builder for chaining.
             */
            public Builder setChannel(
                    String value) {
                copyOnWrite();
                instance.setChannel(value);
                return this;
            }
            /**
             * <code>required string channel = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearChannel() {
                copyOnWrite();
                instance.clearChannel();
                return this;
            }
            /**
             * <code>required string channel = 2;</code>
             * @param value The bytes for channel to set.
             * @return This builder for chaining.
             */
            public Builder setChannelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setChannelBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:PluginConfigReq)
        }
        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PluginConfigReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "deviceId_",
                            "channel_",
                    };
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u0508\u0000\u0002"
                                    + "\u0508\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<PluginConfigReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (PluginConfigReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PluginConfigReq>(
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

        // @@protoc_insertion_point(class_scope:PluginConfigReq)
        private static final PluginConfigReq DEFAULT_INSTANCE;
        static {
            PluginConfigReq defaultInstance = new PluginConfigReq();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(PluginConfigReq.class, defaultInstance);
        }
        public static PluginConfigReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        private static volatile com.google.protobuf.Parser<PluginConfigReq> PARSER;
        public static com.google.protobuf.Parser<PluginConfigReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Protobuf type {@code PluginConfigResp}
     */
    public static final class PluginConfigResp extends
            GeneratedMessageLite<PluginConfigResp, PluginConfigResp.Builder> implements
            PluginConfigRespOrBuilder {
        private PluginConfigResp() {
            msg_ = "";
            plugins_ = emptyProtobufList();
            ext_ = "";
        }
        /**
         * <pre>
         * 插件包
         * </pre>
         *
         * Protobuf type {@code PluginConfigResp.PluginResp}
         */
        public static final class PluginResp extends
                GeneratedMessageLite<PluginResp, PluginResp.Builder> implements
                PluginRespOrBuilder {
            private PluginResp() {
                packageName_ = "";
            }
            private int bitField0_;
            // 2 = not yet computed, 1 = initialized, 0 = not initialized
            private byte memoizedIsInitialized = 2;
            public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
            private String packageName_;
            /**
             * <pre>
             * 插件包名称
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             * @return Whether the packageName field is set.
             */
            @Override
            public boolean hasPackageName() {
                return ((bitField0_ & 0x00000001) != 0);
            }
            /**
             * <pre>
             * 插件包名称
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             * @return The packageName.
             */
            @Override
            public String getPackageName() {
                return packageName_;
            }
            /**
             * <pre>
             * 插件包名称
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             * @return The bytes for packageName.
             */
            @Override
            public ByteString
                getPackageNameBytes() {
                return ByteString.copyFromUtf8(packageName_);
            }
            /**
             * <pre>
             * 插件包名称
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             * @param value The packageName to set.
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
             * 插件包名称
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
             * 插件包名称
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             * @param value The bytes for packageName to set.
             */
            private void setPackageNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                packageName_ = value.toStringUtf8();
            }
            public static final int MIN_VERSION_FIELD_NUMBER = 2;
            private int minVersion_;
            /**
             * <pre>
             * 插件包最小版本号
             * </pre>
             *
             * <code>required int32 min_version = 2;</code>
             * @return Whether the minVersion field is set.
             */
            @Override
            public boolean hasMinVersion() {
                return ((bitField0_ & 0x00000002) != 0);
            }
            /**
             * <pre>
             * 插件包最小版本号
             * </pre>
             *
             * <code>required int32 min_version = 2;</code>
             * @return The minVersion.
             */
            @Override
            public int getMinVersion() {
                return minVersion_;
            }
            /**
             * <pre>
             * 插件包最小版本号
             * </pre>
             *
             * <code>required int32 min_version = 2;</code>
             * @param value The minVersion to set.
             */
            private void setMinVersion(int value) {
                bitField0_ |= 0x00000002;
                minVersion_ = value;
            }
            /**
             * <pre>
             * 插件包最小版本号
             * </pre>
             *
             * <code>required int32 min_version = 2;</code>
             */
            private void clearMinVersion() {
                bitField0_ = (bitField0_ & ~0x00000002);
                minVersion_ = 0;
            }
            public static final int MAX_VERSION_FIELD_NUMBER = 3;
            private int maxVersion_;
            /**
             * <pre>
             * 插件包最大版本号
             * </pre>
             *
             * <code>required int32 max_version = 3;</code>
             * @return Whether the maxVersion field is set.
             */
            @Override
            public boolean hasMaxVersion() {
                return ((bitField0_ & 0x00000004) != 0);
            }
            /**
             * <pre>
             * 插件包最大版本号
             * </pre>
             *
             * <code>required int32 max_version = 3;</code>
             * @return The maxVersion.
             */
            @Override
            public int getMaxVersion() {
                return maxVersion_;
            }
            /**
             * <pre>
             * 插件包最大版本号
             * </pre>
             *
             * <code>required int32 max_version = 3;</code>
             * @param value The maxVersion to set.
             */
            private void setMaxVersion(int value) {
                bitField0_ |= 0x00000004;
                maxVersion_ = value;
            }
            /**
             * <pre>
             * 插件包最大版本号
             * </pre>
             *
             * <code>required int32 max_version = 3;</code>
             */
            private void clearMaxVersion() {
                bitField0_ = (bitField0_ & ~0x00000004);
                maxVersion_ = 0;
            }
            public static PluginResp parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static PluginResp parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PluginResp parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static PluginResp parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PluginResp parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static PluginResp parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PluginResp parseFrom(InputStream input)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }
            public static PluginResp parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static PluginResp parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static PluginResp parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static PluginResp parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }
            public static PluginResp parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }
            public static Builder newBuilder(PluginResp prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }
            /**
             * <pre>
             * 插件包
             * </pre>
             *
             * Protobuf type {@code PluginConfigResp.PluginResp}
             */
            public static final class Builder extends
                    com.google.protobuf.GeneratedMessageLite.Builder<
                            PluginResp, Builder> implements
                    PluginRespOrBuilder {
                // Construct using com.tencent.oasis.update.protocol.PluginConfig.PluginConfigResp.PluginResp.newBuilder()
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }
                /**
                 * <pre>
                 * 插件包名称
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 * @return Whether the packageName field is set.
                 */
                @Override
                public boolean hasPackageName() {
                    return instance.hasPackageName();
                }
                /**
                 * <pre>
                 * 插件包名称
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 * @return The packageName.
                 */
                @Override
                public String getPackageName() {
                    return instance.getPackageName();
                }
                /**
                 * <pre>
                 * 插件包名称
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 * @return The bytes for packageName.
                 */
                @Override
                public ByteString
                    getPackageNameBytes() {
                    return instance.getPackageNameBytes();
                }
                /**
                 * <pre>
                 * 插件包名称
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 * @param value The packageName to set.
                 * @return This builder for chaining.
                 */
                public Builder setPackageName(
                        String value) {
                    copyOnWrite();
                    instance.setPackageName(value);
                    return this;
                }
                /**
                 * <pre>
                 * 插件包名称
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearPackageName() {
                    copyOnWrite();
                    instance.clearPackageName();
                    return this;
                }
                /**
                 * <pre>
                 * 插件包名称
                 * </pre>
                 *
                 * <code>required string package_name = 1;</code>
                 * @param value The bytes for packageName to set.
                 * @return This builder for chaining.
                 */
                public Builder setPackageNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setPackageNameBytes(value);
                    return this;
                }
                /**
                 * <pre>
                 * 插件包最小版本号
                 * </pre>
                 *
                 * <code>required int32 min_version = 2;</code>
                 * @return Whether the minVersion field is set.
                 */
                @Override
                public boolean hasMinVersion() {
                    return instance.hasMinVersion();
                }
                /**
                 * <pre>
                 * 插件包最小版本号
                 * </pre>
                 *
                 * <code>required int32 min_version = 2;</code>
                 * @return The minVersion.
                 */
                @Override
                public int getMinVersion() {
                    return instance.getMinVersion();
                }
                /**
                 * <pre>
                 * 插件包最小版本号
                 * </pre>
                 *
                 * <code>required int32 min_version = 2;</code>
                 * @param value The minVersion to set.
                 * @return This builder for chaining.
                 */
                public Builder setMinVersion(int value) {
                    copyOnWrite();
                    instance.setMinVersion(value);
                    return this;
                }
                /**
                 * <pre>
                 * 插件包最小版本号
                 * </pre>
                 *
                 * <code>required int32 min_version = 2;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearMinVersion() {
                    copyOnWrite();
                    instance.clearMinVersion();
                    return this;
                }
                /**
                 * <pre>
                 * 插件包最大版本号
                 * </pre>
                 *
                 * <code>required int32 max_version = 3;</code>
                 * @return Whether the maxVersion field is set.
                 */
                @Override
                public boolean hasMaxVersion() {
                    return instance.hasMaxVersion();
                }
                /**
                 * <pre>
                 * 插件包最大版本号
                 * </pre>
                 *
                 * <code>required int32 max_version = 3;</code>
                 * @return The maxVersion.
                 */
                @Override
                public int getMaxVersion() {
                    return instance.getMaxVersion();
                }
                /**
                 * <pre>
                 * 插件包最大版本号
                 * </pre>
                 *
                 * <code>required int32 max_version = 3;</code>
                 * @param value The maxVersion to set.
                 * @return This builder for chaining.
                 */
                public Builder setMaxVersion(int value) {
                    copyOnWrite();
                    instance.setMaxVersion(value);
                    return this;
                }
                /**
                 * <pre>
                 * 插件包最大版本号
                 * </pre>
                 *
                 * <code>required int32 max_version = 3;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearMaxVersion() {
                    copyOnWrite();
                    instance.clearMaxVersion();
                    return this;
                }

                // @@protoc_insertion_point(builder_scope:PluginConfigResp.PluginResp)
            }
            @SuppressWarnings({"unchecked", "fallthrough"})
            @Override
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
                                "minVersion_",
                                "maxVersion_",
                        };
                        String info =
                                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0003\u0001\u0508\u0000\u0002"
                                        + "\u0504\u0001\u0003\u0504\u0002";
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
                                            new DefaultInstanceBasedParser<PluginResp>(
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

            // @@protoc_insertion_point(class_scope:PluginConfigResp.PluginResp)
            private static final PluginResp DEFAULT_INSTANCE;
            static {
                PluginResp defaultInstance = new PluginResp();
                // New instances are implicitly immutable so no need to make
                // immutable.
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(PluginResp.class, defaultInstance);
            }
            public static PluginResp getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }
            private static volatile com.google.protobuf.Parser<PluginResp> PARSER;
            public static com.google.protobuf.Parser<PluginResp> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        private int bitField0_;
        // 2 = not yet computed, 1 = initialized, 0 = not initialized
        private byte memoizedIsInitialized = 2;
        public static final int CODE_FIELD_NUMBER = 1;
        private int code_;
        /**
         * <code>required int32 code = 1;</code>
         * @return Whether the code field is set.
         */
        @Override
        public boolean hasCode() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required int32 code = 1;</code>
         * @return The code.
         */
        @Override
        public int getCode() {
            return code_;
        }
        /**
         * <code>required int32 code = 1;</code>
         * @param value The code to set.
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
         * @return Whether the msg field is set.
         */
        @Override
        public boolean hasMsg() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string msg = 2;</code>
         * @return The msg.
         */
        @Override
        public String getMsg() {
            return msg_;
        }
        /**
         * <code>required string msg = 2;</code>
         * @return The bytes for msg.
         */
        @Override
        public ByteString
            getMsgBytes() {
            return ByteString.copyFromUtf8(msg_);
        }
        /**
         * <code>required string msg = 2;</code>
         * @param value The msg to set.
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
         * @param value The bytes for msg to set.
         */
        private void setMsgBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            msg_ = value.toStringUtf8();
        }
        public static final int PLUGINS_FIELD_NUMBER = 3;
        private Internal.ProtobufList<PluginResp> plugins_;
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        @Override
        public List<PluginResp> getPluginsList() {
            return plugins_;
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        public List<? extends PluginRespOrBuilder>
        getPluginsOrBuilderList() {
            return plugins_;
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        @Override
        public int getPluginsCount() {
            return plugins_.size();
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        @Override
        public PluginResp getPlugins(int index) {
            return plugins_.get(index);
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        public PluginRespOrBuilder getPluginsOrBuilder(
                int index) {
            return plugins_.get(index);
        }
        private void ensurePluginsIsMutable() {
            Internal.ProtobufList<PluginResp> tmp = plugins_;
            if (!tmp.isModifiable()) {
                plugins_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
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
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        private void setPlugins(
                int index, PluginResp.Builder builderForValue) {
            ensurePluginsIsMutable();
            plugins_.set(index, builderForValue.build());
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        private void addPlugins(PluginResp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePluginsIsMutable();
            plugins_.add(value);
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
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
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        private void addPlugins(
                PluginResp.Builder builderForValue) {
            ensurePluginsIsMutable();
            plugins_.add(builderForValue.build());
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        private void addPlugins(
                int index, PluginResp.Builder builderForValue) {
            ensurePluginsIsMutable();
            plugins_.add(index, builderForValue.build());
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        private void addAllPlugins(
                Iterable<? extends PluginResp> values) {
            ensurePluginsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, plugins_);
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        private void clearPlugins() {
            plugins_ = emptyProtobufList();
        }
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        private void removePlugins(int index) {
            ensurePluginsIsMutable();
            plugins_.remove(index);
        }
        public static final int APPLY_FLAG_FIELD_NUMBER = 4;
        private int applyFlag_;
        /**
         * <code>optional int32 apply_flag = 4;</code>
         * @return Whether the applyFlag field is set.
         */
        @Override
        public boolean hasApplyFlag() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>optional int32 apply_flag = 4;</code>
         * @return The applyFlag.
         */
        @Override
        public int getApplyFlag() {
            return applyFlag_;
        }
        /**
         * <code>optional int32 apply_flag = 4;</code>
         * @param value The applyFlag to set.
         */
        private void setApplyFlag(int value) {
            bitField0_ |= 0x00000004;
            applyFlag_ = value;
        }
        /**
         * <code>optional int32 apply_flag = 4;</code>
         */
        private void clearApplyFlag() {
            bitField0_ = (bitField0_ & ~0x00000004);
            applyFlag_ = 0;
        }
        public static final int EXT_FIELD_NUMBER = 5;
        private String ext_;
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>optional string ext = 5;</code>
         * @return Whether the ext field is set.
         */
        @Override
        public boolean hasExt() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>optional string ext = 5;</code>
         * @return The ext.
         */
        @Override
        public String getExt() {
            return ext_;
        }
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>optional string ext = 5;</code>
         * @return The bytes for ext.
         */
        @Override
        public ByteString
            getExtBytes() {
            return ByteString.copyFromUtf8(ext_);
        }
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>optional string ext = 5;</code>
         * @param value The ext to set.
         */
        private void setExt(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            ext_ = value;
        }
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>optional string ext = 5;</code>
         */
        private void clearExt() {
            bitField0_ = (bitField0_ & ~0x00000008);
            ext_ = getDefaultInstance().getExt();
        }
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>optional string ext = 5;</code>
         * @param value The bytes for ext to set.
         */
        private void setExtBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            ext_ = value.toStringUtf8();
        }
        public static PluginConfigResp parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static PluginConfigResp parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginConfigResp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static PluginConfigResp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginConfigResp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static PluginConfigResp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PluginConfigResp parseFrom(InputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static PluginConfigResp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PluginConfigResp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PluginConfigResp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PluginConfigResp parseFrom(
                CodedInputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static PluginConfigResp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(PluginConfigResp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
        /**
         * Protobuf type {@code PluginConfigResp}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        PluginConfigResp, Builder> implements
                PluginConfigRespOrBuilder {
            // Construct using com.tencent.oasis.update.protocol.PluginConfig.PluginConfigResp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
            /**
             * <code>required int32 code = 1;</code>
             * @return Whether the code field is set.
             */
            @Override
            public boolean hasCode() {
                return instance.hasCode();
            }
            /**
             * <code>required int32 code = 1;</code>
             * @return The code.
             */
            @Override
            public int getCode() {
                return instance.getCode();
            }
            /**
             * <code>required int32 code = 1;</code>
             * @param value The code to set.
             * @return This builder for chaining.
             */
            public Builder setCode(int value) {
                copyOnWrite();
                instance.setCode(value);
                return this;
            }
            /**
             * <code>required int32 code = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearCode() {
                copyOnWrite();
                instance.clearCode();
                return this;
            }
            /**
             * <code>required string msg = 2;</code>
             * @return Whether the msg field is set.
             */
            @Override
            public boolean hasMsg() {
                return instance.hasMsg();
            }
            /**
             * <code>required string msg = 2;</code>
             * @return The msg.
             */
            @Override
            public String getMsg() {
                return instance.getMsg();
            }
            /**
             * <code>required string msg = 2;</code>
             * @return The bytes for msg.
             */
            @Override
            public ByteString
                getMsgBytes() {
                return instance.getMsgBytes();
            }
            /**
             * <code>required string msg = 2;</code>
             * @param value The msg to set.
             * @return This builder for chaining.
             */
            public Builder setMsg(
                    String value) {
                copyOnWrite();
                instance.setMsg(value);
                return this;
            }
            /**
             * <code>required string msg = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearMsg() {
                copyOnWrite();
                instance.clearMsg();
                return this;
            }
            /**
             * <code>required string msg = 2;</code>
             * @param value The bytes for msg to set.
             * @return This builder for chaining.
             */
            public Builder setMsgBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMsgBytes(value);
                return this;
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            @Override
            public List<PluginResp> getPluginsList() {
                return Collections.unmodifiableList(
                        instance.getPluginsList());
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            @Override
            public int getPluginsCount() {
                return instance.getPluginsCount();
            }/**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            @Override
            public PluginResp getPlugins(int index) {
                return instance.getPlugins(index);
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            public Builder setPlugins(
                    int index, PluginResp value) {
                copyOnWrite();
                instance.setPlugins(index, value);
                return this;
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            public Builder setPlugins(
                    int index, PluginResp.Builder builderForValue) {
                copyOnWrite();
                instance.setPlugins(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            public Builder addPlugins(PluginResp value) {
                copyOnWrite();
                instance.addPlugins(value);
                return this;
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            public Builder addPlugins(
                    int index, PluginResp value) {
                copyOnWrite();
                instance.addPlugins(index, value);
                return this;
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            public Builder addPlugins(
                    PluginResp.Builder builderForValue) {
                copyOnWrite();
                instance.addPlugins(builderForValue);
                return this;
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            public Builder addPlugins(
                    int index, PluginResp.Builder builderForValue) {
                copyOnWrite();
                instance.addPlugins(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            public Builder addAllPlugins(
                    Iterable<? extends PluginResp> values) {
                copyOnWrite();
                instance.addAllPlugins(values);
                return this;
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            public Builder clearPlugins() {
                copyOnWrite();
                instance.clearPlugins();
                return this;
            }
            /**
             * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
             */
            public Builder removePlugins(int index) {
                copyOnWrite();
                instance.removePlugins(index);
                return this;
            }/**
             * <code>optional int32 apply_flag = 4;</code>
             * @return Whether the applyFlag field is set.
             */
            @Override
            public boolean hasApplyFlag() {
                return instance.hasApplyFlag();
            }
            /**
             * <code>optional int32 apply_flag = 4;</code>
             * @return The applyFlag.
             */
            @Override
            public int getApplyFlag() {
                return instance.getApplyFlag();
            }
            /**
             * <code>optional int32 apply_flag = 4;</code>
             * @param value The applyFlag to set.
             * @return This builder for chaining.
             */
            public Builder setApplyFlag(int value) {
                copyOnWrite();
                instance.setApplyFlag(value);
                return this;
            }
            /**
             * <code>optional int32 apply_flag = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearApplyFlag() {
                copyOnWrite();
                instance.clearApplyFlag();
                return this;
            }
            /**
             * <pre>
             * 扩展字段
             * </pre>
             *
             * <code>optional string ext = 5;</code>
             * @return Whether the ext field is set.
             */
            @Override
            public boolean hasExt() {
                return instance.hasExt();
            }
            /**
             * <pre>
             * 扩展字段
             * </pre>
             *
             * <code>optional string ext = 5;</code>
             * @return The ext.
             */
            @Override
            public String getExt() {
                return instance.getExt();
            }
            /**
             * <pre>
             * 扩展字段
             * </pre>
             *
             * <code>optional string ext = 5;</code>
             * @return The bytes for ext.
             */
            @Override
            public ByteString
                getExtBytes() {
                return instance.getExtBytes();
            }
            /**
             * <pre>
             * 扩展字段
             * </pre>
             *
             * <code>optional string ext = 5;</code>
             * @param value The ext to set.
             * @return This builder for chaining.
             */
            public Builder setExt(
                    String value) {
                copyOnWrite();
                instance.setExt(value);
                return this;
            }
            /**
             * <pre>
             * 扩展字段
             * </pre>
             *
             * <code>optional string ext = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearExt() {
                copyOnWrite();
                instance.clearExt();
                return this;
            }
            /**
             * <pre>
             * 扩展字段
             * </pre>
             *
             * <code>optional string ext = 5;</code>
             * @param value The bytes for ext to set.
             * @return This builder for chaining.
             */
            public Builder setExtBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setExtBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:PluginConfigResp)
        }
        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PluginConfigResp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "code_",
                            "msg_",
                            "plugins_",
                            PluginResp.class,
                            "applyFlag_",
                            "ext_",
                    };
                    String info =
                            "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0001\u0003\u0001\u0504\u0000\u0002"
                                    + "\u0508\u0001\u0003\u041b\u0004\u0004\u0002\u0005\b\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<PluginConfigResp> parser = PARSER;
                    if (parser == null) {
                        synchronized (PluginConfigResp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PluginConfigResp>(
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

        // @@protoc_insertion_point(class_scope:PluginConfigResp)
        private static final PluginConfigResp DEFAULT_INSTANCE;
        static {
            PluginConfigResp defaultInstance = new PluginConfigResp();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(PluginConfigResp.class, defaultInstance);
        }
        public static PluginConfigResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        private static volatile com.google.protobuf.Parser<PluginConfigResp> PARSER;
        public static com.google.protobuf.Parser<PluginConfigResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public interface PluginRespOrBuilder extends
                com.google.protobuf.MessageLiteOrBuilder {

            /**
             * <pre>
             * 插件包名称
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             * @return Whether the packageName field is set.
             */
            boolean hasPackageName();
            /**
             * <pre>
             * 插件包名称
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             * @return The packageName.
             */
            String getPackageName();
            /**
             * <pre>
             * 插件包名称
             * </pre>
             *
             * <code>required string package_name = 1;</code>
             * @return The bytes for packageName.
             */
            ByteString
            getPackageNameBytes();

            /**
             * <pre>
             * 插件包最小版本号
             * </pre>
             *
             * <code>required int32 min_version = 2;</code>
             * @return Whether the minVersion field is set.
             */
            boolean hasMinVersion();
            /**
             * <pre>
             * 插件包最小版本号
             * </pre>
             *
             * <code>required int32 min_version = 2;</code>
             * @return The minVersion.
             */
            int getMinVersion();

            /**
             * <pre>
             * 插件包最大版本号
             * </pre>
             *
             * <code>required int32 max_version = 3;</code>
             * @return Whether the maxVersion field is set.
             */
            boolean hasMaxVersion();
            /**
             * <pre>
             * 插件包最大版本号
             * </pre>
             *
             * <code>required int32 max_version = 3;</code>
             * @return The maxVersion.
             */
            int getMaxVersion();
        }
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public interface PluginConfigReqOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>required string device_id = 1;</code>
         * @return Whether the deviceId field is set.
         */
        boolean hasDeviceId();
        /**
         * <code>required string device_id = 1;</code>
         * @return The deviceId.
         */
        String getDeviceId();
        /**
         * <code>required string device_id = 1;</code>
         * @return The bytes for deviceId.
         */
        ByteString
        getDeviceIdBytes();

        /**
         * <code>required string channel = 2;</code>
         * @return Whether the channel field is set.
         */
        boolean hasChannel();
        /**
         * <code>required string channel = 2;</code>
         * @return The channel.
         */
        String getChannel();
        /**
         * <code>required string channel = 2;</code>
         * @return The bytes for channel.
         */
        ByteString
        getChannelBytes();
    }
    public interface PluginConfigRespOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>required int32 code = 1;</code>
         * @return Whether the code field is set.
         */
        boolean hasCode();
        /**
         * <code>required int32 code = 1;</code>
         * @return The code.
         */
        int getCode();

        /**
         * <code>required string msg = 2;</code>
         * @return Whether the msg field is set.
         */
        boolean hasMsg();
        /**
         * <code>required string msg = 2;</code>
         * @return The msg.
         */
        String getMsg();
        /**
         * <code>required string msg = 2;</code>
         * @return The bytes for msg.
         */
        ByteString
        getMsgBytes();

        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        List<PluginConfigResp.PluginResp> getPluginsList();
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        PluginConfigResp.PluginResp getPlugins(int index);
        /**
         * <code>repeated .PluginConfigResp.PluginResp plugins = 3;</code>
         */
        int getPluginsCount();

        /**
         * <code>optional int32 apply_flag = 4;</code>
         * @return Whether the applyFlag field is set.
         */
        boolean hasApplyFlag();
        /**
         * <code>optional int32 apply_flag = 4;</code>
         * @return The applyFlag.
         */
        int getApplyFlag();

        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>optional string ext = 5;</code>
         * @return Whether the ext field is set.
         */
        boolean hasExt();
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>optional string ext = 5;</code>
         * @return The ext.
         */
        String getExt();
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>optional string ext = 5;</code>
         * @return The bytes for ext.
         */
        ByteString
        getExtBytes();
    }
}
