// Stand-in for the older Tencent COS client's COSClientConfig. Written from its callers: the region,
// thread pool size, connection count, protocol and acceleration switch. Only the thread pool size is
// used (by COSClient.putObjectAsyn); the rest is kept as given.
package com.tencent.cos;

import com.tencent.cos.common.COSEndPoint;

public class COSClientConfig {
    private COSEndPoint endPoint = COSEndPoint.COS_SH;
    private int threadPoolSize = 4;
    private int maxConnectionsCount = 4;
    private String httpProtocol = "http";
    private boolean accelerateOpen;

    public void setEndPoint(COSEndPoint endPoint) {
        this.endPoint = endPoint;
    }

    public COSEndPoint getEndPoint() {
        return endPoint;
    }

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = Math.max(1, threadPoolSize);
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public void setMaxConnectionsCount(int maxConnectionsCount) {
        this.maxConnectionsCount = maxConnectionsCount;
    }

    public void setHttpProtocol(String httpProtocol) {
        this.httpProtocol = httpProtocol;
    }

    public void setAccelerateOpen(boolean accelerateOpen) {
        this.accelerateOpen = accelerateOpen;
    }
}
