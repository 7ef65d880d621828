// Stand-in for the Tencent COS XML SDK's Kotlin-extension COSBucket, as the tree's own COSXml.kt uses it:
// built from a COSBucketBuilder; nothing else of it is used.
package com.tencent.cos.xml.ktx;

public class COSBucket {
    public COSBucket(COSBucketBuilder builder) {
    }
}
