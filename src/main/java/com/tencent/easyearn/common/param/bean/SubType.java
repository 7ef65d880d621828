/*
 * Immutable pair of a sub type number and its label; Serializable, so it can be passed in an
 * Intent extra or a Bundle.
 */
package com.tencent.easyearn.common.param.bean;

import java.io.Serializable;

/**
 * A sub type of a filter task type: its number within the type and its label.
 */
public class SubType implements Serializable {
    private final int subType;
    private final String name;

    public SubType(int subType, String name) {
        this.subType = subType;
        this.name = name;
    }

    public int getSubType() {
        return subType;
    }

    public String getName() {
        return name;
    }
}
