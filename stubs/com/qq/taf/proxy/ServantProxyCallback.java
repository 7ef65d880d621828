// Stand-in for the TAF runtime's ServantProxyCallback. Written from its callers: the generated
// iShare*PrxCallback classes extend it and implement _onDispatch, which ServantProxy calls when
// an asynchronous reply (or a transport failure, as a non-zero iRet) arrives.
package com.qq.taf.proxy;

import com.qq.taf.ResponsePacket;

public abstract class ServantProxyCallback {
    public abstract int _onDispatch(String methodName, ResponsePacket response);
}
