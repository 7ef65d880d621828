/*
 * Builds detached dom4j KML fragments that TMapKmlAssembler attaches to its tree: an ExtendedData
 * block from a name-value map, and a fixed MarkerAnchor block. The single instance is reached
 * through instance(). Each call returns a new element, so callers can add the results to different
 * parents.
 */
package com.tencent.easyearn.maputils.kml;

import java.util.Map;

import org.dom4j.Element;
import org.dom4j.tree.BaseElement;

public class KmlElementFactory {

    private KmlElementFactory() {
    }

    public static KmlElementFactory instance() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when this class is first initialised, which happens
     * on the first instance() call. Class initialisation runs once even under concurrent calls.
     */
    private static class Singleton {
        private static final KmlElementFactory INSTANCE = new KmlElementFactory();
    }

    /**
     * Each map entry becomes a Data element with the key as its name attribute and the value as
     * the text of a nested value element, so {"k": "v"} gives <Data
     * name="k"><value>v</value></Data>. Entries follow the map's key iteration order, which for
     * HashMap or Hashtable is not insertion order.
     */
    public Element extendedDataElement(Map<String, String> dataMap) {
        Element extendedDataElement = new BaseElement("ExtendedData");
        for (String name : dataMap.keySet()) {
            extendedDataElement
                    .addElement("Data")
                    .addAttribute("name", name)
                    .addElement("value")
                    .addText(dataMap.get(name));
        }
        return extendedDataElement;
    }

    /**
     * Returns twelve Scale children for values 9 through 20 in ascending order, each with
     * useserver="0" and an empty coordinates child. Nothing here depends on a place mark, so every
     * Placemark gets the same block.
     */
    public Element placeMarkMarkerAnchorElement() {

        Element markerAnchorElement = new BaseElement("MarkerAnchor");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "9")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "10")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "11")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "12")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "13")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "14")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "15")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "16")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "17")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "18")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "19")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");

        markerAnchorElement.addElement("Scale")
                .addAttribute("value", "20")
                .addAttribute("useserver", "0")
                .addElement("coordinates")
                .addText("");
        return markerAnchorElement;
    }
}
