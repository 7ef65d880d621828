/*
 * Lets Retrofit send and receive protobuf lite messages as raw bytes. Retrofit asks the factory
 * for a converter for each declared body type. The factory answers only for concrete classes that
 * implement MessageLite and returns null otherwise, so the next registered factory is tried.
 * Response converters look up the message's parser once per type through reflection, then parse
 * each body stream, using the extension registry if one was given.
 */
package com.tencent.easyearn.framework.network.protobuf;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for protobuf (lite) messages: request bodies are the message's bytes,
 * response bodies are parsed with the message class's parser.
 */
public final class ProtoConverterFactory extends Converter.Factory {
    /**
     * This content type is sent with every request body; responses are parsed whatever content
     * type they declare.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/x-protobuf");

    /**
     * Null when built with create(); parsing then uses no extensions.
     */
    private final ExtensionRegistryLite registry;

    public static ProtoConverterFactory create() {
        return new ProtoConverterFactory(null);
    }

    public static ProtoConverterFactory createWithRegistry(ExtensionRegistryLite registry) {
        return new ProtoConverterFactory(registry);
    }

    private ProtoConverterFactory(ExtensionRegistryLite registry) {
        this.registry = registry;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Generic types such as List<Foo> are not Class instances, so they are declined here.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        Class<?> c = (Class<?>) type;
        if (!MessageLite.class.isAssignableFrom(c)) {
            return null;
        }
        // Resolved when the converter is created, so a message class without a parser fails with
        // IllegalArgumentException at that point rather than on the first reply.
        final Parser<MessageLite> parser = parserOf(c);
        return new Converter<ResponseBody, MessageLite>() {
            @Override
            public MessageLite convert(ResponseBody value) throws IOException {
                try {
                    return registry == null ? parser.parseFrom(value.byteStream())
                            : parser.parseFrom(value.byteStream(), registry);
                } catch (InvalidProtocolBufferException e) {
                    // InvalidProtocolBufferException is itself an IOException, so this catch is
                    // what turns malformed bytes into an unchecked exception; other read errors
                    // still propagate as IOException.
                    throw new RuntimeException(e);
                } finally {
                    // The body is closed on every path, parse failures included.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class<?>) || !MessageLite.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return new Converter<MessageLite, RequestBody>() {
            @Override
            public RequestBody convert(MessageLite value) {
                // The whole message is serialized eagerly into one byte array.
                return RequestBody.create(MEDIA_TYPE, value.toByteArray());
            }
        };
    }

    /**
     * Finds the static parser of a generated message class: first a static parser() method, then a
     * static PARSER field made accessible because it may not be public. Both lookups see declared
     * members only, so the member must be declared on c itself, not on a superclass.
     */
    @SuppressWarnings("unchecked")
    private static Parser<MessageLite> parserOf(Class<?> c) {
        try {
            Method method = c.getDeclaredMethod("parser");
            return (Parser<MessageLite>) method.invoke(null);
        } catch (Exception ignored) {
            // Older generated code keeps the parser in a static field.
        }
        try {
            Field field = c.getDeclaredField("PARSER");
            field.setAccessible(true);
            return (Parser<MessageLite>) field.get(null);
        } catch (Exception e) {
            // Neither lookup worked; the cause attached is the failure of the field lookup.
            throw new IllegalArgumentException("Found a protobuf message but " + c.getName()
                    + " had no parser() method or PARSER field.", e);
        }
    }
}
