/*
 * Holds three boolean switches as a JCE struct, written and read under required tags 0, 1 and 2 in
 * the same order. The field initialisers give a fresh instance the defaults true, false and true,
 * in tag order. equals compares the three switches through JceUtil.equals.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 配置内容
 */
public final class commonConfig extends JceStruct implements Cloneable{

    /**
     * 是否打开数据统计开关
     * 不能为空
     */
    public boolean isStatisticsOpen = true;

    /**
     * 是否打开自动补充信息开关
     * 不能为空
     */
    public boolean isAutoEditOpen = false;

    /**
     * 是否打开自动拍摄门址照开关
     * 不能为空
     */
    public boolean isAutoShotOpen = true;

    /**
     * Keeps the initialiser defaults, so writeTo on a fresh instance encodes true, false and true
     * for tags 0 to 2.
     */
    public commonConfig() {
    }

    public commonConfig(boolean isStatisticsOpen, boolean isAutoEditOpen, boolean isAutoShotOpen) {
        this.isStatisticsOpen = isStatisticsOpen;
        this.isAutoEditOpen = isAutoEditOpen;
        this.isAutoShotOpen = isAutoShotOpen;
    }

    public boolean getIsStatisticsOpen() {
        return isStatisticsOpen;
    }

    public void setIsStatisticsOpen(boolean isStatisticsOpen) {
        this.isStatisticsOpen = isStatisticsOpen;
    }

    public boolean getIsAutoEditOpen() {
        return isAutoEditOpen;
    }

    public void setIsAutoEditOpen(boolean isAutoEditOpen) {
        this.isAutoEditOpen = isAutoEditOpen;
    }

    public boolean getIsAutoShotOpen() {
        return isAutoShotOpen;
    }

    public void setIsAutoShotOpen(boolean isAutoShotOpen) {
        this.isAutoShotOpen = isAutoShotOpen;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        commonConfig t = (commonConfig) o;
        // Two configs match only when all three switches have the same values.
        return (JceUtil.equals(this.isStatisticsOpen, t.isStatisticsOpen)
                && JceUtil.equals(this.isAutoEditOpen, t.isAutoEditOpen)
                && JceUtil.equals(this.isAutoShotOpen, t.isAutoShotOpen));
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
     * Shallow copy, which for three booleans already gives a fully independent config.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (commonConfig)super.clone();
        } catch (CloneNotSupportedException e){
        };

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(isStatisticsOpen, 0);
        _os.write(isAutoEditOpen, 1);
        _os.write(isAutoShotOpen, 2);
    }

    /**
     * Each read passes the current value to select the boolean overload. All three reads are
     * required, so a missing tag raises an error rather than keeping the default; for example,
     * data with only tags 0 and 1 fails at tag 2.
     */
    public void readFrom(JceInputStream _is) {
        isStatisticsOpen = _is.read(isStatisticsOpen, 0, true);
        isAutoEditOpen = _is.read(isAutoEditOpen, 1, true);
        isAutoShotOpen = _is.read(isAutoShotOpen, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(isStatisticsOpen, "isStatisticsOpen");
        _ds.display(isAutoEditOpen, "isAutoEditOpen");
        _ds.display(isAutoShotOpen, "isAutoShotOpen");
    }

    /**
     * True after the first two switches asks for a separator, and false after isAutoShotOpen ends
     * the line with none.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(isStatisticsOpen, true);
        _ds.displaySimple(isAutoEditOpen, true);
        _ds.displaySimple(isAutoShotOpen, false);
    }

    /**
     * Both name methods return the same package-qualified name.
     */
    public String className() {
        return "ralsaRix.commonConfig";
    }

    public String fullClassName() {
        return "ralsaRix.commonConfig";
    }

}
