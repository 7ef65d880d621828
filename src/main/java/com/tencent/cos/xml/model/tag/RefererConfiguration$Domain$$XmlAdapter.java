/*
 * Converts a RefererConfiguration.Domain to and from XML with a pull parser and a serializer. The
 * constructor maps the "Domain" tag to a binder that stores the element's text. fromXml walks
 * parser events and hands each mapped start tag to its binder until the closing tag. toXml writes
 * the domain text inside a single element.
 */
package com.tencent.cos.xml.model.tag;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class RefererConfiguration$Domain$$XmlAdapter extends IXmlAdapter<RefererConfiguration.Domain> {
    private HashMap<String, ChildElementBinder<RefererConfiguration.Domain>> childElementBinders;

    public RefererConfiguration$Domain$$XmlAdapter() {
        this.childElementBinders = new HashMap<>();
        // Binders are looked up by tag name, so start tags with no entry here are skipped during
        // parsing.
        this.childElementBinders.put("Domain", new ChildElementBinder<RefererConfiguration.Domain>() {
            public void fromXml(XmlPullParser xmlPullParser, RefererConfiguration.Domain domain, String tagName) throws IOException, XmlPullParserException {
                // Moves from the start tag to its text event; if the element is empty, the next
                // event is the end tag and getText gives null.
                xmlPullParser.next();
                domain.domain = xmlPullParser.getText();
            }
        });
    }

    public RefererConfiguration.Domain fromXml(XmlPullParser parser, String __currentTag) throws IOException, XmlPullParserException {
        RefererConfiguration.Domain inst = new RefererConfiguration.Domain();
        // Starts from the parser's current event, so an outer <Domain> start tag is itself caught
        // by the "Domain" binder.
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    ChildElementBinder<RefererConfiguration.Domain> adapter = childElementBinders.get(tag);
                    if (adapter != null) {
                        adapter.fromXml(parser, inst, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String currentTag = __currentTag == null ? "Domain" : __currentTag;
                    // Example: <Domain>a.com</Domain> stores "a.com", then this case-insensitive
                    // match on the end tag returns.
                    if (currentTag.equalsIgnoreCase(parser.getName())) {
                        return inst;
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Reached only if the document ends before the closing tag, giving a partly filled
        // instance.
        return inst;
    }

    public void toXml(XmlSerializer serializer, RefererConfiguration.Domain inst, String __currentTag) throws IOException, XmlPullParserException {
        if (inst == null) {
            return;
        }

        __currentTag = __currentTag == null ? "Domain" : __currentTag;
        serializer.startTag("", __currentTag);

        // A null domain still produces an empty element.
        if (inst.domain != null) {
            serializer.text(String.valueOf(inst.domain));
        }

        serializer.endTag("", __currentTag);
    }
}
