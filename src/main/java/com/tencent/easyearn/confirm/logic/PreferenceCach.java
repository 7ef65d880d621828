/*
 * Empty class with only an explicit public no-argument constructor.
 */
package com.tencent.easyearn.confirm.logic;

public class PreferenceCach {

    public PreferenceCach() {
    }
}
