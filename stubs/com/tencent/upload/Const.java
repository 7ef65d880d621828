// Stand-in for the Tencent file-cloud upload SDK's Const. Written from its callers: the kind of file a
// task uploads (Const.FileType, of which the tree uses Video).
package com.tencent.upload;

public class Const {
    public enum FileType {
        File, Video
    }
}
