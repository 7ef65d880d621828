package com.tencent.easyearn.confirm.match.entities

// min~max km/h
data class WeightFactor(val maxSpeed: Double, // 单位km/h
                        val gpsDiffAngleFactor: Double, // 用于计算GPS角度偏差的权重系数：f(diffAngle,gpsDiffAngleFactor)
                        val projectDistanceFactor: Double, // 用于计算GPS垂直投影距离偏差的权重系数：f(projectDistance, projectDistanceFactor)
                        val gpsLineDiffAngleFactor: Double // 用于计算GPS角度偏差的权重系数：f(diffAngle,gpsLineDiffAngleFactor)
)
