/*
 * Holds fixed test paths as static fields.
 */
package com.tencent.easyearn.upload;

public class Test {
	public static int baseIndex = 100;
	/**
	 * Built once when the class loads, giving "/sdcard/Android/test/100/"; later changes to
	 * baseIndex do not update it.
	 */
	public static String sdcardTestDir = "/sdcard/Android/test/" + baseIndex
			+ "/";

    public static String localUploadPath = "/storage/emulated/0/Android/data/com.tencent.easyearn/files/DCIM/"
            + "openid_placeholder/00000000000/ef715dc177a0a206acd075dd4b7a63a5/";
    public static String remoteUploadPath = "/road/upload/"
            + "openid_placeholder/00000000000/ef715dc177a0a206acd075dd4b7a63a5/";

}
