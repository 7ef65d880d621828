/*
 * Immutable pair of a type number and its label; Serializable, so it can travel in an Intent extra
 * or a Bundle.
 */
package com.tencent.easyearn.common.param.bean;

import java.io.Serializable;

/**
 * A task type offered by the filters: its number (as the server knows it) and its label.
 */
public class Type implements Serializable {
    private final int type;
    private final String name;

    public Type(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
