/*
 * Contract with two mappings for uploads: one from a path string to a renamed string, one from a
 * File to a replacement File.
 */
package com.tencent.easyearn.upload.uploadFileDir.strategy;

import java.io.File;

public interface IStrategy {
    String cosRename(String path);

    File fileChange(File origin);
}
