/*
 * Immutable display data for one scoring task row in a list.
 */
package com.bririzo.kotlindemo

class ScoreTask(taskName: String , scoreDesc: String, image: Int, startPos: Int, endPos: Int) {

    val taskName = taskName
    val image = image // 资源文件路径
    val scoreDesc = scoreDesc
    val startPos = startPos  // 任务是从第几张到第几张
    val endPos = endPos
}
