/*
 * Record of a file, holding its name and its size as a `Long`.
 */
package com.tencent.easyearn.scanstreetv2

data class FileRecord(val name: String, val size: Long)
