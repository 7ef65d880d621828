/*
 * Sends a protobuf request message as an octet-stream HTTP POST through the shared OkHttp client,
 * then parses the response body with the supplied parser. The call is synchronous, so post blocks
 * its thread until the exchange finishes or times out. Every exception is passed to the exception
 * handler when one is set, and post then returns null.
 */
package com.tencent.oasis.vc.common.api;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.tencent.oasis.vc.GConfig;
import com.tencent.oasis.vc.common.network.SharedClient;
import com.tencent.oasis.vc.common.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ProtoApi<T extends GeneratedMessageLite, R extends GeneratedMessageLite> {

  private final String url;

  private final Parser<R> parser;

  private ApiExceptionHandler apiExceptionHandler;

  public ProtoApi(String url, Parser<R> parser) {
    this(url, parser, null);
  }

  public ProtoApi(String url, Parser<R> parser , ApiExceptionHandler apiExceptionHandler) {
    this.url = url;
    this.parser = parser;
    this.apiExceptionHandler = apiExceptionHandler;

    if (this.apiExceptionHandler == null) {
      // A null handler falls back to the globally configured one; if that is also null, failures
      // are dropped silently.
      this.apiExceptionHandler = GConfig.get().apiExceptionHandler();
    }
  }

  public R post(T requestData) {
    try {

      Request request = new Request.Builder()
          .url(url)
          .post(RequestBody.create(MediaType.parse("application/octet-stream"),
              requestData.toByteArray()))
          .build();
      LogUtil.d("ProtoApi", "request: " + request.toString());
      LogUtil.d("ProtoApi", "requestData: " + requestData.toString());

      Call call = SharedClient.get().newCall(request);
      Response response = call.execute();

      // Any parse or transport failure, including a missing body, lands in one of the catch blocks
      // below.
      R responseData = parser.parseFrom(response.body().byteStream());
      LogUtil.d("ProtoApi", "response: " + response.toString());
      LogUtil.d("ProtoApi", "responseData: " + responseData.toString());
      return responseData;

    } catch (InvalidProtocolBufferException e) {
      if (apiExceptionHandler != null) {
        apiExceptionHandler.handleException(url, e);
      }
    } catch (IOException e) {
      if (apiExceptionHandler != null) {
        apiExceptionHandler.handleException(url, e);
      }
    } catch (Exception e) {
      if (apiExceptionHandler != null) {
        apiExceptionHandler.handleException(url, e);
      }
    }
    // Reached only after a caught exception, so callers must treat null as a failed request.
    return null;
  }

}
