/*
 * Flash modes, each with a text description and an integer code in realCommand; the codes 0, 3, 2
 * do not follow declaration order, so use realCommand rather than ordinal().
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic;

public enum FlashState {
    OFF("关闭", 0), ON("打开", 3), AUTO("自动", 2);

    public final String des;
    public final int realCommand;

    FlashState(String des, int cmd) {
        this.des = des;
        this.realCommand = cmd;
    }

}
