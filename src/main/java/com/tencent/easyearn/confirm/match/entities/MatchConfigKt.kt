/*
 * Holds a fixed table of four lists of WeightFactor rows. In each list the rows rise by maxSpeed,
 * which WeightFactor gives in km/h. Each row carries the three factors used to weight angle and
 * projection-distance deviations.
 */
@file:JvmName("MatchConfigKt")

package com.tencent.easyearn.confirm.match.entities

/**
 * Only the first list ends in an unbounded POSITIVE_INFINITY row and starts at 1.0. The other
 * three start at 0.0 and top out at 100.0.
 */
val weightTable = arrayListOf(
        arrayListOf(
                WeightFactor(1.0, 1.0, 4.0, 0.0),
                WeightFactor(2.0, 1.5, 4.0, 0.5),
                WeightFactor(3.0, 2.0, 4.0, 1.0),
                WeightFactor(4.0, 2.5, 4.0, 1.5),
                WeightFactor(5.0, 3.0, 3.0, 2.0),
                WeightFactor(10.0, 4.0, 3.0, 3.0),
                WeightFactor(15.0, 5.0, 3.0, 3.0),
                WeightFactor(Double.POSITIVE_INFINITY, 5.0, 3.0, 4.0)
        ),
        arrayListOf(
                WeightFactor(0.0, 1.0, 4.0, 0.0),
                WeightFactor(2.0, 1.0, 4.0, 1.0),
                WeightFactor(5.0, 1.0, 6.0, 1.0),
                WeightFactor(10.0, 4.0, 3.0, 3.0),
                WeightFactor(15.0, 4.0, 3.0, 3.0),
                WeightFactor(100.0, 4.0, 3.0, 3.0)
        ),
        arrayListOf(
                WeightFactor(0.0, 0.0, 4.0, 0.0),
                WeightFactor(2.0, 0.0, 4.0, 0.0),
                WeightFactor(5.0, 1.0, 6.0, 1.0),
                WeightFactor(10.0, 4.0, 3.0, 3.0),
                WeightFactor(15.0, 4.0, 3.0, 3.0),
                WeightFactor(100.0, 4.0, 3.0, 3.0)
        ),
        arrayListOf(
                WeightFactor(0.0, 0.0, 4.0, 0.0),
                WeightFactor(2.0, 0.0, 4.0, 0.0),
                WeightFactor(5.0, 1.0, 6.0, 1.0),
                WeightFactor(10.0, 4.0, 3.0, 3.0),
                WeightFactor(15.0, 4.0, 3.0, 3.0),
                WeightFactor(100.0, 4.0, 3.0, 3.0)
        )
)
