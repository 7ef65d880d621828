/*
 * Lazily builds one OkHttpClient with 60-second connect, read and write timeouts and connection
 * retry. It is held through a soft reference, so the garbage collector may drop it under memory
 * pressure and a later get rebuilds it.
 */
package com.tencent.oasis.vc.common.network;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SharedClient {

  private static volatile Reference<OkHttpClient> reference;

  public static OkHttpClient get() {
    if (reference != null) {
      OkHttpClient client = reference.get();
      if (client != null) {
        return client;
      }
    }

    OkHttpClient client;
    // The second check under the lock stops two threads from each building a client.
    synchronized (SharedClient.class) {
      if (reference != null) {
        client = reference.get();
        if (client != null) {
          return client;
        }
      }

      client = new OkHttpClient.Builder()
          .connectTimeout(60, TimeUnit.SECONDS)
          .readTimeout(60, TimeUnit.SECONDS)
          .writeTimeout(60, TimeUnit.SECONDS)
          .retryOnConnectionFailure(true)
          .build();
      reference = new SoftReference<>(client);
    }
    return client;
  }
}
