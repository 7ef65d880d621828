/*
 * Picks the base address of the hybrid web pages from the ApiConfig debug and dev switches, then
 * builds page addresses from that base. The functions built on htmlBaseUrl read the switches again
 * on every call, so a switch changed at runtime shows up on the next lookup. The other functions
 * return fixed strings.
 */
package com.tencent.easyearn.framework.network

/**
 * H5返回Hybrid 接口相关连接
 */
object H5ApiConfig {
    /**
     * Each base keeps its trailing slash, so page names are added straight after it. The help
     * functions trim that slash off.
     */
    private const val HTML_DEV_URL = "https://h5-test.example/"// 外链测试地址
    private const val HTML_TEST_URL = "https://h5-test.example/"
    private const val HTML_ONLINE_URL = "https://h5.example/"


    /**
     * With debug off, the online base is used whatever the dev switch says. Debug on with dev off
     * gives the test base, and both on gives the dev base.
     */
    fun htmlBaseUrl() = run {
        val result: String = if (ApiConfig.isUseDebugApi()) {
            if (ApiConfig.isUseDevApi()) {
                HTML_DEV_URL
            } else {
                HTML_TEST_URL
            }
        } else {
            HTML_ONLINE_URL
        }
        result
    }

    /**
     * 帮助页内网地址
     */
    fun helpDevUrl() = htmlBaseUrl().trimEnd('/')

    /**
     * 帮助链接Host连接
     */
    fun helpUrlHost() = htmlBaseUrl().trimEnd('/')

    /**
     * 帮助链接
     */
    fun helpUrl() = helpUrlHost()
    /**
     * 用户协议地址
     */
    fun protocolUrl() = "${htmlBaseUrl()}agreement.html"
    /**
     * 特定用户用户协议地址
     */
    fun protocolUserUrl() = "${htmlBaseUrl()}agreement.html"

    /**
     * 智能避障链接
     */
    fun intelligenceUrl() = "${htmlBaseUrl()}helper/connectus.html"
    /**
     * 个人信息收集清单
     */
    fun personalInfoUlr() =""
    /**
     * 隐私政策摘要
     */
    fun protocolAbstractUlr() = "https://privacy.example/document/preview/923f1c2daf6e4e8bb5838f2097971a2c"
    /**
     * 隐私政策
     */
    fun protocolPrivacyUrl() = ""
    /**
     * 三方SDK个人清单
     */
    fun thirdPartySdkUrl() = ""
    /**
     * 三方SDK共享清单
     */
    fun thirdPartyShareSdkUrl() = "https://privacy.example/document/preview/f23f25c7d52b42a0b651cd1a7b1a812b"

}
