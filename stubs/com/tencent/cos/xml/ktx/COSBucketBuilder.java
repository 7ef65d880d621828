// Stand-in for the Tencent COS XML SDK's Kotlin-extension COSBucketBuilder, as the tree's own COSXml.kt
// uses it (cosBucket { } builds one and hands it to COSBucket). It sets nothing on it.
package com.tencent.cos.xml.ktx;

public class COSBucketBuilder {
}
