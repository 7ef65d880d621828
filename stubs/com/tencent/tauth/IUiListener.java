// Stand-in for the QQ connect SDK's IUiListener: the outcome of a QQ / QZone share. Written from its
// callers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
