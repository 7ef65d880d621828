// Stand-in for the Tencent cloud XML library's IXmlAdapter: reads and writes one type as XML. Written
// from its callers (generated XML adapters such as RefererConfiguration$Domain$$XmlAdapter).
package com.tencent.qcloud.qcloudxml.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class IXmlAdapter<T> {
    public abstract T fromXml(XmlPullParser parser, String currentTag) throws IOException, XmlPullParserException;

    public abstract void toXml(XmlSerializer serializer, T value, String currentTag)
            throws IOException, XmlPullParserException;
}
