// Stand-in for the OCR SDK's device identity (com.tencent.cloud.huiyansdkocr.tools.PhoneIdentity).
// Written from its caller (CdnConfigLoader), which matches the model and SDK level against the
// per-device entries of the remote config.
package com.tencent.cloud.huiyansdkocr.tools;

public class PhoneIdentity {
    public String phoneModel;
    public String sdkVersion;

    public PhoneIdentity(String phoneModel, String sdkVersion) {
        this.phoneModel = phoneModel;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString() {
        return phoneModel + "/" + sdkVersion;
    }
}
