/*
 * A class with four private lists of line units, each created empty; it declares no constructor or
 * methods that read or fill them.
 */
package com.tencent.easyearn.confirm.collect.process.impl.draw;

import com.tencent.easyearn.maputils.merge.LineUnit;

import java.util.ArrayList;
import java.util.List;

public class Preprocessor {
    private List<LineUnit> firstUnits = new ArrayList<>();
    private List<LineUnit> secondUnits = new ArrayList<>();

    private List<LineUnit> thirdUnits = new ArrayList<>();
    private List<LineUnit> fourthUnits = new ArrayList<>();
}
