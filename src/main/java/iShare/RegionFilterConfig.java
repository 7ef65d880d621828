/*
 * Carries six lists, three of Integer and three of String, as one JCE struct that is written to a
 * JceOutputStream and read back from a JceInputStream. writeTo and readFrom address the fields by
 * tags 0 to 5 in the same order. readFrom uses the static cache lists as element-type samples for
 * decoding. display and displaySimple render the same six fields as text, and the getters and
 * setters give plain access to the public fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RegionFilterConfig extends JceStruct implements Cloneable {

    /**
     * All six fields start null and are filled only by the constructor, the setters or readFrom;
     * each setter stores the caller's list itself.
     */
    public ArrayList<Integer> attribute_value_list = null;
    public ArrayList<String> arrtibute_name_list = null;
    public ArrayList<Integer> size_value_list = null;
    public ArrayList<String> size_name_list = null;
    public ArrayList<Integer> photo_value_list = null;
    public ArrayList<String> photo_name_list = null;

    public RegionFilterConfig() {
    }

    /**
     * Stores the six references as given, in the same order as tags 0 to 5.
     */
    public RegionFilterConfig(ArrayList<Integer> attribute_value_list, ArrayList<String> arrtibute_name_list, ArrayList<Integer> size_value_list, ArrayList<String> size_name_list, ArrayList<Integer> photo_value_list, ArrayList<String> photo_name_list) {
        this.attribute_value_list = attribute_value_list;
        this.arrtibute_name_list = arrtibute_name_list;
        this.size_value_list = size_value_list;
        this.size_name_list = size_name_list;
        this.photo_value_list = photo_value_list;
        this.photo_name_list = photo_name_list;
    }

    public ArrayList<Integer> getAttribute_value_list() {
        return attribute_value_list;
    }

    public void setAttribute_value_list(ArrayList<Integer> attribute_value_list) {
        this.attribute_value_list = attribute_value_list;
    }

    public ArrayList<String> getArrtibute_name_list() {
        return arrtibute_name_list;
    }

    public void setArrtibute_name_list(ArrayList<String> arrtibute_name_list) {
        this.arrtibute_name_list = arrtibute_name_list;
    }

    public ArrayList<Integer> getSize_value_list() {
        return size_value_list;
    }

    public void setSize_value_list(ArrayList<Integer> size_value_list) {
        this.size_value_list = size_value_list;
    }

    public ArrayList<String> getSize_name_list() {
        return size_name_list;
    }

    public void setSize_name_list(ArrayList<String> size_name_list) {
        this.size_name_list = size_name_list;
    }

    public ArrayList<Integer> getPhoto_value_list() {
        return photo_value_list;
    }

    public void setPhoto_value_list(ArrayList<Integer> photo_value_list) {
        this.photo_value_list = photo_value_list;
    }

    public ArrayList<String> getPhoto_name_list() {
        return photo_name_list;
    }

    public void setPhoto_name_list(ArrayList<String> photo_name_list) {
        this.photo_name_list = photo_name_list;
    }

    /**
     * Compares the six lists pairwise with JceUtil.equals in tag order and stops at the first
     * mismatch; a null argument yields false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        RegionFilterConfig other = (RegionFilterConfig) o;
        return (JceUtil.equals(this.attribute_value_list, other.attribute_value_list))
                && (JceUtil.equals(this.arrtibute_name_list, other.arrtibute_name_list))
                && (JceUtil.equals(this.size_value_list, other.size_value_list))
                && (JceUtil.equals(this.size_name_list, other.size_name_list))
                && (JceUtil.equals(this.photo_value_list, other.photo_value_list))
                && (JceUtil.equals(this.photo_name_list, other.photo_name_list));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException the exception is
     * dropped and null is returned, so callers should check the result.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Writes each list under its own tag, 0 to 5; these tags must stay in step with readFrom,
     * because the reader locates each field by tag rather than by the order of these calls.
     */
    public void writeTo(JceOutputStream sOutputStream) {
        sOutputStream.write(attribute_value_list, 0);
        sOutputStream.write(arrtibute_name_list, 1);
        sOutputStream.write(size_value_list, 2);
        sOutputStream.write(size_name_list, 3);
        sOutputStream.write(photo_value_list, 4);
        sOutputStream.write(photo_name_list, 5);
    }

    /**
     * Each cache list holds one sample element, 0 here, which readFrom passes to
     * JceInputStream.read as the element-type sample for the list under tag 0.
     */
    static ArrayList<Integer> cache_attribute_value_list = new ArrayList<Integer>();

    static {
        cache_attribute_value_list.add(0);
    }

    static ArrayList<String> cache_arrtibute_name_list = new ArrayList<String>();

    static {
        // An empty-string sample serves the same role for the String lists under tags 1, 3 and 5.
        cache_arrtibute_name_list.add("");
    }

    static ArrayList<Integer> cache_size_value_list = new ArrayList<Integer>();

    static {
        cache_size_value_list.add(0);
    }

    static ArrayList<String> cache_size_name_list = new ArrayList<String>();

    static {
        cache_size_name_list.add("");
    }

    static ArrayList<Integer> cache_photo_value_list = new ArrayList<Integer>();

    static {
        cache_photo_value_list.add(0);
    }

    static ArrayList<String> cache_photo_name_list = new ArrayList<String>();

    static {
        cache_photo_name_list.add("");
    }

    /**
     * Replaces all six fields with newly decoded lists; each read passes its cache sample, the tag
     * used by writeTo and true as the required flag, and the result is cast back to the list type.
     */
    public void readFrom(JceInputStream sInputStream) {
        this.attribute_value_list = (ArrayList<Integer>) sInputStream.read(cache_attribute_value_list, 0, true);
        this.arrtibute_name_list = (ArrayList<String>) sInputStream.read(cache_arrtibute_name_list, 1, true);
        this.size_value_list = (ArrayList<Integer>) sInputStream.read(cache_size_value_list, 2, true);
        this.size_name_list = (ArrayList<String>) sInputStream.read(cache_size_name_list, 3, true);
        this.photo_value_list = (ArrayList<Integer>) sInputStream.read(cache_photo_value_list, 4, true);
        this.photo_name_list = (ArrayList<String>) sInputStream.read(cache_photo_name_list, 5, true);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.attribute_value_list, "attribute_value_list");
        jd.display(this.arrtibute_name_list, "arrtibute_name_list");
        jd.display(this.size_value_list, "size_value_list");
        jd.display(this.size_name_list, "size_name_list");
        jd.display(this.photo_value_list, "photo_value_list");
        jd.display(this.photo_name_list, "photo_name_list");
    }

    /**
     * Emits the six values without field names; the flag is true for the first five and false only
     * for photo_name_list, the last field.
     */
    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.displaySimple(this.attribute_value_list, true);
        jd.displaySimple(this.arrtibute_name_list, true);
        jd.displaySimple(this.size_value_list, true);
        jd.displaySimple(this.size_name_list, true);
        jd.displaySimple(this.photo_value_list, true);
        jd.displaySimple(this.photo_name_list, false);
    }

    /**
     * className and fullClassName return the same package-qualified string.
     */
    public String className() {
        return "iShare.RegionFilterConfig";
    }

    public String fullClassName() {
        return "iShare.RegionFilterConfig";
    }
}
