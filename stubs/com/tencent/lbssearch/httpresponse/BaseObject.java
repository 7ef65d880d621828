// Stand-in for the Tencent location-search SDK's BaseObject (a service's answer): the status and message every answer carries. Written from its callers.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status = -1;
    public String message;

    public boolean isStatusOk() {
        return status == 0;
    }
}
