/*
 * Describes one picture as a JCE struct: a URL string under tag 0 and a longitude and latitude as
 * doubles under tags 1 and 2. writeTo writes all three fields unconditionally. readFrom reads them
 * back in the same order, each as required.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class basePicture extends JceStruct implements Cloneable{

    /**
     * url地址
     * 不能为空
     */
    public String url = "";

    /**
     * 拍摄位置，GPS经度
     * 不能为空
     */
    public double longitude = 0F;

    /**
     * 拍摄位置，GPS纬度
     * 不能为空
     */
    public double latitude = 0F;

    /**
     * Default instance: url is the empty string and both coordinates are 0.0, because the 0F
     * initialisers are float literals widened to double.
     */
    public basePicture() {
    }

    public basePicture(String url, double longitude, double latitude) {
        this.url = url;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        basePicture t = (basePicture) o;
        // Coordinates go through the double overload of JceUtil.equals, so two pictures match only
        // when the URLs are equal and both coordinates are exactly the same values.
        return (JceUtil.equals(this.url, t.url)
                && JceUtil.equals(this.longitude, t.longitude)
                && JceUtil.equals(this.latitude, t.latitude));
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
     * Shallow copy; since the fields are a String and two doubles, setting a field on the clone
     * leaves the original unchanged.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (basePicture)super.clone();
        } catch (CloneNotSupportedException e){
        };

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(url, 0);
        _os.write(longitude, 1);
        _os.write(latitude, 2);
    }

    public void readFrom(JceInputStream _is) {
        url = _is.readString(0, true);
        // The current value selects the double overload of read. With required set, a missing tag
        // raises an error instead of keeping the current value.
        longitude = _is.read(longitude, 1, true);
        latitude = _is.read(latitude, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(url, "url");
        _ds.display(longitude, "longitude");
        _ds.display(latitude, "latitude");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(url, true);
        _ds.displaySimple(longitude, true);
        // Latitude is the last field, so it passes false and no separator follows it.
        _ds.displaySimple(latitude, false);
    }

    public String className() {
        return "ralsaRix.basePicture";
    }

    public String fullClassName() {
        return "ralsaRix.basePicture";
    }

}
