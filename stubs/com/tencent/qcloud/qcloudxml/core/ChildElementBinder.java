// Stand-in for the Tencent cloud XML library's ChildElementBinder: reads one child element into the
// object being built. Written from its callers (generated XML adapters such as
// RefererConfiguration$Domain$$XmlAdapter).
package com.tencent.qcloud.qcloudxml.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface ChildElementBinder<T> {
    void fromXml(XmlPullParser parser, T value, String tagName) throws IOException, XmlPullParserException;
}
