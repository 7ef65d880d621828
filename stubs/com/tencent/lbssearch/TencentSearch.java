// Stand-in for the Tencent location-search SDK's TencentSearch (a service). There is no search service behind the stand-in, so every request
// answers through the caller's failure path (on the main thread), with nothing made up.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.param.WalkingParam;

public class TencentSearch {
    /** The status handed to onFailure: the search service cannot be reached. */
    private static final int STATUS_NO_SERVICE = -1;
    private static final String NO_SERVICE = "no location search service";

    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public <T extends BaseObject> void search(SearchParam param, HttpResponseListener<T> listener) {
        fail(listener);
    }

    public <T extends BaseObject> void suggestion(SuggestionParam param, HttpResponseListener<T> listener) {
        fail(listener);
    }

    public <T extends BaseObject> void geo2address(Geo2AddressParam param, HttpResponseListener<T> listener) {
        fail(listener);
    }

    public <T extends BaseObject> void getDistrictList(HttpResponseListener<T> listener) {
        fail(listener);
    }

    public <T extends BaseObject> void getRoutePlan(WalkingParam param, HttpResponseListener<T> listener) {
        fail(listener);
    }

    private void fail(final HttpResponseListener<?> listener) {
        if (listener != null) {
            main.post(() -> listener.onFailure(STATUS_NO_SERVICE, NO_SERVICE, null));
        }
    }
}
