/*
 * Declares a class whose only member is an empty private inner class.
 */
package com.tencent.easyearn.confirm.logic.work;

public class LinkDrawer {
    private class TaggedLink {
    }
}
