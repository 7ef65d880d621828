// Stand-in for the Tencent COS XML SDK's Kotlin-extension COSObjectBuilder, as the tree's own COSXml.kt
// uses it (cosObject { } builds one and hands it to COSObject). It sets nothing on it.
package com.tencent.cos.xml.ktx;

public class COSObjectBuilder {
}
