/*
 * Declares an empty internal interface with no members, usable only as a marker type.
 */
package com.tencent.easyearn.service.upload

internal interface AbsRequest
