// Stand-in for the Tencent COS XML SDK's Kotlin-extension COSObject, as the tree's own COSXml.kt uses it:
// built from a COSObjectBuilder; nothing else of it is used.
package com.tencent.cos.xml.ktx;

public class COSObject {
    /**
     * The builder is ignored here, while the SDK's COSObject takes its settings from the builder
     * it is given.
     */
    public COSObject(COSObjectBuilder builder) {
    }
}
