/*
 * A Retrofit converter factory that gives out UniPacket converters, making a new instance on each
 * call. Neither method looks at the requested type or annotations, so any body type Retrofit asks
 * it about gets a UniPacket converter.
 */
package com.tencent.easyearn.framework.network.internal;

import com.qq.jce.wup.UniPacket;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义转换器工厂，将{@link UniPacket}对象转成{@link RequestBody}
 * 和将服务器{@link ResponseBody}转成{@link UniPacket}
 */
public class UniPacketConverterFactory extends Converter.Factory {

    /**
     * Private, so instances come only from create().
     */
    private UniPacketConverterFactory(){
    }

    public static UniPacketConverterFactory create(){
        return new UniPacketConverterFactory();
    }

    @Override
    public Converter<ResponseBody, UniPacket> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        return new UniPacketResponseBodyConverter();
    }

    @Override
    public Converter<UniPacket, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        return new UniPacketRequestBodyConverter();
    }
}
