/*
 * Bundles one FilterItemDis and one FilterItemPrice into a single JCE struct, written as nested
 * structs at tags 0 and 1. readFrom decodes both tags as required and uses the static prototype
 * instances at the bottom of the class to tell the reader which struct type to build. equals,
 * display and displaySimple pass each nested struct on to JceUtil or JceDisplayer, so a change to
 * either nested type also changes this type's comparison and output.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FilterItems extends JceStruct implements Cloneable {

    public FilterItemDis filter_item_dis = null;
    public FilterItemPrice filter_item_price = null;

    public FilterItems() {
    }

    public FilterItems(FilterItemDis filterItemDis, FilterItemPrice filterItemPrice) {
        this.filter_item_dis = filterItemDis;
        this.filter_item_price = filterItemPrice;
    }

    public FilterItemDis getFilter_item_dis() {
        return this.filter_item_dis;
    }

    public void setFilter_item_dis(FilterItemDis filterItemDis) {
        this.filter_item_dis = filterItemDis;
    }

    public FilterItemPrice getFilter_item_price() {
        return this.filter_item_price;
    }

    public void setFilter_item_price(FilterItemPrice filterItemPrice) {
        this.filter_item_price = filterItemPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Null gives false; otherwise each nested struct is compared with JceUtil.equals, in the
        // order filter_item_dis and then filter_item_price.
        FilterItems filterItems = (FilterItems) o;
        return JceUtil.equals(this.filter_item_dis, filterItems.filter_item_dis) && JceUtil.equals(this.filter_item_price, filterItems.filter_item_price);
    }

    // No key fields are defined for this struct, so hashing is unsupported.
    @Override
    public int hashCode() {
        // Every call prints a stack trace and returns 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object obj = null;
        // super.clone() supplies the copy; a CloneNotSupportedException leaves the result null.
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.filter_item_dis, 0);
        jceOutputStream.write(this.filter_item_price, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The cast is needed because the reader returns the decoded value typed as the base
        // struct; the static prototypes fix which concrete type is decoded.
        this.filter_item_dis = (FilterItemDis) jceInputStream.read(cache_filter_item_dis, 0, true);
        this.filter_item_price = (FilterItemPrice) jceInputStream.read(cache_filter_item_price, 1, true);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.filter_item_dis, "filter_item_dis");
        jceDisplayer.display(this.filter_item_price, "filter_item_price");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // Only the last nested struct passes false, so no separator trails the line.
        jceDisplayer.displaySimple(this.filter_item_dis, true);
        jceDisplayer.displaySimple(this.filter_item_price, false);
    }

    // Prototype instances used by readFrom to decode the nested structs.
    static FilterItemDis cache_filter_item_dis = new FilterItemDis();
    /**
     * Static initialisation creates both prototypes once, before any readFrom on this class runs,
     * even though they are declared after the methods.
     */
    static FilterItemPrice cache_filter_item_price = new FilterItemPrice();

    public String className() {
        return "iShare.FilterItems";
    }

    public String fullClassName() {
        return "iShare.FilterItems";
    }
}
