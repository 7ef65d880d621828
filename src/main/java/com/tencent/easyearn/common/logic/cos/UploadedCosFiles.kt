/*
 * Holds a list of uploaded file names and four counters; append merges another instance into this
 * one by concatenating its names and adding each counter.
 */
package com.tencent.easyearn.common.logic.cos

class UploadedCosFiles {

    var names: MutableList<String> = mutableListOf()

    var normalSize:Int = 0 // 正常收集数量

    var submitSize:Int = 0 // 待提交数量

    var errorSize:Int = 0  // 异常数量

    var allCollectionSize : Int = 0 // 总采集数量

    fun append(cosFile: UploadedCosFiles) {
        this.names.addAll(cosFile.names)
        normalSize += cosFile.normalSize
        submitSize += cosFile.submitSize
        errorSize += cosFile.errorSize
        allCollectionSize += cosFile.allCollectionSize
    }
}
