/*
 * Carries a task-filter request as a Jce struct: a user location, a city code, a radius, a data
 * type and a user type. writeTo sends the five fields as tags 0 to 4, and readFrom reads them back
 * as required. The nested location is decoded with the help of a static reqUserLocation instance
 * shared by the whole class. Getters and setters assign fields directly.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 过滤任务过滤某个用户地址范围内，某个用户可以接的任务
 */
public final class poireqFilterTask extends JceStruct implements Cloneable {
    /**
     * Class-wide template instance handed to the input stream in readFrom so it knows which struct
     * type tag 0 holds. It is created once when the class loads and shared by every
     * poireqFilterTask.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    /**
     * 用户位置
     */
    public reqUserLocation location = null;
    /**
     * 城市编码
     */
    public int citycode = 0;
    /**
     * 范围半径
     */
    public double distance = 0.0;

    /**
     * 信息类型
     */
    public int data_type = 0;

    /**
     * 用户状态
     */
    public int type = 0;

    /**
     * Leaves location null, while the numeric fields start at zero, until a setter, the full
     * constructor or readFrom assigns it.
     */
    public poireqFilterTask() {
    }

    /**
     * The location reference is stored directly, so later changes made to that reqUserLocation
     * object show through this request.
     */
    public poireqFilterTask(reqUserLocation location, int citycode, double distance, int data_type, int type) {
        this.location = location;
        this.citycode = citycode;
        this.distance = distance;
        this.data_type = data_type;
        this.type = type;
    }

    public reqUserLocation getLocation() {
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }

    public int getCitycode() {
        return citycode;
    }

    public void setCitycode(int citycode) {
        this.citycode = citycode;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Compares all five fields with JceUtil.equals, the nested location included; a null argument
     * gives false.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        poireqFilterTask other = (poireqFilterTask) o;

        return JceUtil.equals(location, other.location) && JceUtil.equals(citycode, other.citycode)
                && JceUtil.equals(distance, other.distance)
                && JceUtil.equals(data_type, other.data_type) && JceUtil.equals(type, other.type);
    }

    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Location goes first as tag 0, followed by citycode, distance, data_type and type as tags 1
     * to 4.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(location, 0);
        _os.write(citycode, 1);
        _os.write(distance, 2);
        _os.write(data_type, 3);
        _os.write(type, 4);
    }

    /**
     * The result of reading tag 0 is cast back to reqUserLocation, with the cached template
     * telling the stream what to decode. The remaining numeric tags use the current field values
     * as type hints, and every tag is required.
     */
    public void readFrom(JceInputStream _is) {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.citycode = _is.read(citycode, 1, true);
        this.distance = _is.read(distance, 2, true);
        this.data_type = _is.read(data_type, 3, true);
        this.type = _is.read(type, 4, true);
    }

    /**
     * Appends the nested location and the four scalar fields, each with its label.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(citycode, "citycode");
        _ds.display(distance, "distance");
        _ds.display(data_type, "data_type");
        _ds.display(type, "type");
    }

    /**
     * The boolean is false only on type, the final field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(location, true);
        _ds.displaySimple(citycode, true);
        _ds.displaySimple(distance, true);
        _ds.displaySimple(data_type, true);
        _ds.displaySimple(type, false);
    }

    public String className() {
        return "iShare.poireqFilterTask";
    }

    public String fullClassName() {
        return "iShare.poireqFilterTask";
    }

}
