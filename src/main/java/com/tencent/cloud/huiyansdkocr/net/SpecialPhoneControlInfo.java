package com.tencent.cloud.huiyansdkocr.net;

import java.io.Serializable;

/**
 * 专项适配
 */
public class SpecialPhoneControlInfo extends CommonPhoneControlInfo implements Serializable {
    /**
     * 手机型号
     */
    public String phoneModel;
    /**
     * 手机SDK版本号
     */
    public String phoneSDK;
}
