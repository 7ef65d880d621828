// Stand-in for the Tencent COS XML SDK's RefererConfiguration tag type, as far as the tree's own
// RefererConfiguration$Domain$$XmlAdapter uses it: the Domain element with its text.
package com.tencent.cos.xml.model.tag;

public class RefererConfiguration {
    public static class Domain {
        public String domain;
    }
}
