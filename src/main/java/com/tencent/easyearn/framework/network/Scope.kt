/*
 * Immutable pair of a bucket string and a resource string.
 */
package com.tencent.easyearn.framework.network

class Scope(val bucket: String, val resource: String)
