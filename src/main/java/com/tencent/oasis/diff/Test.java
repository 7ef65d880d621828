/*
 * Command-line check that prints whether ZipUtil.compare reports the two fixed test apk files as
 * matching.
 */
package com.tencent.oasis.diff;

import com.tencent.oasis.common.ZipUtil;

import java.io.File;

public class Test {
    public static void main(String[] args) {
        boolean ret = ZipUtil.compare(new File("oasis-diff/test/113.apk"),
                new File("oasis-diff/test/test.apk"));
        System.out.println("compare result=" + ret);
    }
}
