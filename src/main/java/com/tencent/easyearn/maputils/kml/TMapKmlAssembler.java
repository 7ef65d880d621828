/*
 * Converts an ITMapKmlStructure into a KML document and writes it to a file. assemble builds the
 * tree through assembleInternal, which nests kml > Document, adds the city ExtendedData and then
 * one Placemark per place mark. placeMarkElement and lineElement fill each Placemark, and
 * KmlElementFactory supplies the ExtendedData and MarkerAnchor fragments. The instance holds no
 * state, so one assembler can serve repeated calls.
 */
package com.tencent.easyearn.maputils.kml;

import com.tencent.easyearn.maputils.kml.structure.ILine;
import com.tencent.easyearn.maputils.kml.structure.IPlaceMark;
import com.tencent.easyearn.maputils.kml.structure.ITMapKmlStructure;
import com.tencent.easyearn.maputils.kml.structure.MercatorPoint;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.BaseElement;

public class TMapKmlAssembler {


    public TMapKmlAssembler() {

    }

    /**
     * Builds the whole KML tree in memory first, then writes it to outKmlPath; a write failure is
     * printed and rethrown as a RuntimeException.
     */
    public void assemble(String outKmlPath, ITMapKmlStructure tMapKmlStructure) {
        Document document = assembleInternal(tMapKmlStructure);
        writeToFile(outKmlPath, document);
    }





    /**
     * Child order is fixed: the city ExtendedData comes first, then the Placemarks in the order
     * placeMarks() returns them.
     */
    private Document assembleInternal(ITMapKmlStructure tMapKmlStructure) {
        Document document = DocumentHelper.createDocument();

        Element kmlElement = new BaseElement("kml");

        Element documentElement = new BaseElement("Document");

        documentElement.add(documentExtendedDataElement(tMapKmlStructure));

        for (IPlaceMark placeMark : tMapKmlStructure.placeMarks()) {
            documentElement.add(placeMarkElement(placeMark));
        }

        kmlElement.add(documentElement);

        document.add(kmlElement);

        return document;
    }

    private Element documentExtendedDataElement(ITMapKmlStructure tMapKmlStructure) {
        Map<String, String> dataMap = new HashMap<>();

        dataMap.put("citycode", tMapKmlStructure.cityCode());
        dataMap.put("cityname", tMapKmlStructure.cityName());
        dataMap.put("bound", tMapKmlStructure.bound());

        return KmlElementFactory.instance().extendedDataElement(dataMap);
    }

    /**
     * Children are added in this order: title, description, ExtendedData, a MultiGeometry with one
     * LineString per line, then MarkerAnchor.
     */
    private Element placeMarkElement(IPlaceMark placeMark) {

        Element placeMarkElement = new BaseElement("Placemark");
        placeMarkElement.addAttribute("id", placeMark.id());

        Element nameElement = new BaseElement("title").addText(placeMark.title());
        placeMarkElement.add(nameElement);

        Element descElement = new BaseElement("description").addText(placeMark.description());
        placeMarkElement.add(descElement);


        // Hashtable throws NullPointerException on a null value, so all four of these getters must
        // return non-null strings.
        Map<String, String> dataMap = new Hashtable<>();
        dataMap.put("traffictype", placeMark.trafficType());
        dataMap.put("starttime", placeMark.startTime());
        dataMap.put("endtime", placeMark.endTime());
        dataMap.put("intervalrepeated", placeMark.intervalRepeated());

        placeMarkElement.add(KmlElementFactory.instance().extendedDataElement(dataMap));

        Element multiGeometryElement = new BaseElement("MultiGeometry");
        for (ILine line : placeMark.lines()) {
            multiGeometryElement.add(lineElement(line));
        }
        placeMarkElement.add(multiGeometryElement);

        placeMarkElement.add(KmlElementFactory.instance().placeMarkMarkerAnchorElement());

        return placeMarkElement;

    }

    /**
     * Coordinates are Mercator pixel pairs rounded to whole numbers by %.0f and joined as x,y;x,y,
     * so points (10.4, 20.6) and (30, 40) give "10,21;30,40". The substring drops the trailing
     * semicolon, which requires the line to have at least one point.
     */
    private Element lineElement(ILine line) {
        Element lineStringElement = new BaseElement("LineString");
        lineStringElement.addAttribute("id", line.id());

        lineStringElement.addAttribute("xmlns:styleid", line.styleId());

        StringBuilder coordinatesBuilder = new StringBuilder();
        for (MercatorPoint point : line.points()) {
            coordinatesBuilder
                    .append(String.format("%.0f", point.x))
                    .append(",")
                    .append(String.format("%.0f", point.y))
                    .append(";");
        }

        lineStringElement.addElement("coordinates").addText(
                coordinatesBuilder.toString().substring(0, coordinatesBuilder.length() - 1)
        );

        return lineStringElement;
    }

    /**
     * XMLWriter serialises the whole document through a FileWriter, which creates or overwrites
     * outKmlPath. close flushes the output to the file.
     */
    private void writeToFile(String outKmlPath, Document document) {
        // TODO 之后替换成io框架封装接口
        try {
            XMLWriter xmlWriter = new XMLWriter(new FileWriter(outKmlPath));
            xmlWriter.write(document);
            xmlWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            // TODO 日志打印
            throw new RuntimeException(e);
        }
    }

}
