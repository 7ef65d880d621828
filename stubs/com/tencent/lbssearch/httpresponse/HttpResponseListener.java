// Stand-in for the Tencent location-search SDK's HttpResponseListener (a service's callback). Written from its callers.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T response);

    void onFailure(int statusCode, String message, Throwable throwable);
}
