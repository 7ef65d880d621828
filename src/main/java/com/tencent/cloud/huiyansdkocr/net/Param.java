/*
 * Holds request parameters as private static fields behind static getters and setters. A value set
 * once is shared process-wide by every subclass and every instance, and stays until it is
 * overwritten. Being abstract, Param is used only through subclasses such as RequestParamCipher,
 * which inherit access to these values only via the static accessors.
 */
package com.tencent.cloud.huiyansdkocr.net;

import com.tencent.cloud.huiyansdkface.normal.net.BaseParam;

/**
 * Creating a new subclass instance does not reset any of these statics, so values from an earlier
 * request remain visible to later ones.
 */
public abstract class Param extends BaseParam {

    /**
     * 腾讯云AppID
     */
    private static String appId;
    /**
     * 业务流水号
     */
    private static String bizeSeqNo;
    /**
     * 证件类型
     */
    private static String cardType;

    private static String nonce;
    /**
     * 用户名称
     */
    private static String name;
    /**
     * 用户 ID
     */
    private static String userId;
    /**
     * ocrId is the only volatile field, so a write from one thread is seen by reads on other
     * threads. The other fields carry no such visibility guarantee across threads.
     */
    private static volatile String ocrId;

    /**
     * 签名
     */
    private static String sign;
    /**
     * 版本号
     */
    private static String version;

    private static String vehicleLicenseSide;

    private static String orderNo;
    private static String csrfToken;
    private static String deviceInfo;

    /**
     * Every getter returns null until its matching setter has been called at least once in the
     * process.
     */
    public static String getAppId() {
        return appId;
    }

    public static String getCardType() {
        return cardType;
    }

    public static String getCsrfToken() {
        return csrfToken;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static String getName() {
        return name;
    }

    public static String getNonce() {
        return nonce;
    }

    public static String getOcrId() {
        return ocrId;
    }

    public static String getOrderNo() {
        return orderNo;
    }

    public static String getSign() {
        return sign;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getVehicleLicenseSide() {
        return vehicleLicenseSide;
    }

    public static String getVersion() {
        return version;
    }

    public static void setAppId(String appId) {
        Param.appId = appId;
    }

    public static void setBizeSeqNo(String bizeSeqNo) {
        Param.bizeSeqNo = bizeSeqNo;
    }

    public static void setCardType(String cardType) {
        Param.cardType = cardType;
    }

    public static void setCsrfToken(String csrfToken) {
        Param.csrfToken = csrfToken;
    }

    public static void setDeviceInfo(String deviceInfo) {
        Param.deviceInfo = deviceInfo;
    }

    public static void setName(String name) {
        Param.name = name;
    }

    public static void setNonce(String nonce) {
        Param.nonce = nonce;
    }

    /**
     * Because the field is volatile, this single assignment is published to all threads without
     * extra locking.
     */
    public static void setOcrId(String ocrId) {
        Param.ocrId = ocrId;
    }

    public static void setOrderNo(String orderNo) {
        Param.orderNo = orderNo;
    }

    public static void setSign(String sign) {
        Param.sign = sign;
    }

    public static void setUserId(String userId) {
        Param.userId = userId;
    }

    public static void setVehicleLicenseSide(String vehicleLicenseSide) {
        Param.vehicleLicenseSide = vehicleLicenseSide;
    }

    public static void setVersion(String version) {
        Param.version = version;
    }
}
