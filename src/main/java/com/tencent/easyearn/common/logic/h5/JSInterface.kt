package com.tencent.easyearn.common.logic.h5

/**
 * 注入给JS的接口的公共父接口
 */
interface JSInterface {

}
