/*
 * Maps one map-region record between a JCE tagged byte stream and 31 public fields. writeTo writes
 * each field under a numeric tag from 0 to 30. readFrom reads the same tags back, treating 0 to 16
 * as required and 17 to 30 as optional. The static cache objects are type templates that tell the
 * reader what to build for the nested RegionPhotoOption and for the RegionOpType list. display and
 * displaySimple print the same fields in the same order, and equals compares them one by one
 * through JceUtil.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Every field is public and also has a getter and setter, so callers can use either route; none of
 * the setters copy or check their argument, and nothing here keeps the two routes apart.
 */
public final class MapRegionInfo
    extends JceStruct
    implements Cloneable
{

    /**
     * Gives every String field an empty string and photo_option a new RegionPhotoOption, so the
     * tags that writeTo writes without a null check all have a value. op_type_list alone starts
     * null, and writeTo leaves out tag 24 while it stays null.
     */
    public MapRegionInfo()
    {
        region_id = "";
        region_name = "";
        region_price = 0.0D;
        exclusive = 0;
        attr_type = 0;
        size_type = 0;
        address = "";
        photo_option = new RegionPhotoOption();
        cycle = "";
        distance = 0.0D;
        lock = 0;
        accept = 0;
        state = 0;
        len = 0.0D;
        center_x = 0.0D;
        center_y = 0.0D;
        orderid = 0L;
        region_area = 0.0D;
        building_num = 0;
        building_flag = 0;
        unit_price = 0.0D;
        low_price = 0.0D;
        award_price = 0.0D;
        update_type = "";
        op_type_list = null;
        point_num = 0;
        data_version = 0;
        p_id = 0L;
        entry_num = 0;
        collect_box = "";
        collect_method = 0;
    }

    /**
     * Stores each argument as given, with no copies and no null checks. The photo_option object
     * and the op_type_list are shared with the caller, so later changes the caller makes to them
     * show up here and in what writeTo sends.
     */
    public MapRegionInfo(String region_id, String region_name, double region_price, int exclusive, int attr_type, 
            int size_type, String address, RegionPhotoOption photo_option, String cycle, double distance, 
            int lock, int accept, int state, double len, double center_x, double center_y, 
            long orderid, double region_area, int building_num, int building_flag, double unit_price, 
            double low_price, double award_price, String update_type, ArrayList<RegionOpType> op_type_list, int point_num, 
            int data_version, long p_id, int entry_num, String collect_box, int collect_method)
    {
        this.region_id = region_id;
        this.region_name = region_name;
        this.region_price = region_price;
        this.exclusive = exclusive;
        this.attr_type = attr_type;
        this.size_type = size_type;
        this.address = address;
        this.photo_option = photo_option;
        this.cycle = cycle;
        this.distance = distance;
        this.lock = lock;
        this.accept = accept;
        this.state = state;
        this.len = len;
        this.center_x = center_x;
        this.center_y = center_y;
        this.orderid = orderid;
        this.region_area = region_area;
        this.building_num = building_num;
        this.building_flag = building_flag;
        this.unit_price = unit_price;
        this.low_price = low_price;
        this.award_price = award_price;
        this.update_type = update_type;
        this.op_type_list = op_type_list;
        this.point_num = point_num;
        this.data_version = data_version;
        this.p_id = p_id;
        this.entry_num = entry_num;
        this.collect_box = collect_box;
        this.collect_method = collect_method;
    }

    public String getRegion_id()
    {
        return region_id;
    }

    public void setRegion_id(String region_id)
    {
        this.region_id = region_id;
    }

    public String getRegion_name()
    {
        return region_name;
    }

    public void setRegion_name(String region_name)
    {
        this.region_name = region_name;
    }

    public double getRegion_price()
    {
        return region_price;
    }

    public void setRegion_price(double region_price)
    {
        this.region_price = region_price;
    }

    public int getExclusive()
    {
        return exclusive;
    }

    public void setExclusive(int exclusive)
    {
        this.exclusive = exclusive;
    }

    public int getAttr_type()
    {
        return attr_type;
    }

    public void setAttr_type(int attr_type)
    {
        this.attr_type = attr_type;
    }

    public int getSize_type()
    {
        return size_type;
    }

    public void setSize_type(int size_type)
    {
        this.size_type = size_type;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    /**
     * Returns the stored RegionPhotoOption itself, not a copy, so changes made through it change
     * what writeTo writes at tag 7.
     */
    public RegionPhotoOption getPhoto_option()
    {
        return photo_option;
    }

    public void setPhoto_option(RegionPhotoOption photo_option)
    {
        this.photo_option = photo_option;
    }

    public String getCycle()
    {
        return cycle;
    }

    public void setCycle(String cycle)
    {
        this.cycle = cycle;
    }

    public double getDistance()
    {
        return distance;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }

    public int getLock()
    {
        return lock;
    }

    public void setLock(int lock)
    {
        this.lock = lock;
    }

    public int getAccept()
    {
        return accept;
    }

    public void setAccept(int accept)
    {
        this.accept = accept;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public double getLen()
    {
        return len;
    }

    public void setLen(double len)
    {
        this.len = len;
    }

    public double getCenter_x()
    {
        return center_x;
    }

    public void setCenter_x(double center_x)
    {
        this.center_x = center_x;
    }

    public double getCenter_y()
    {
        return center_y;
    }

    public void setCenter_y(double center_y)
    {
        this.center_y = center_y;
    }

    public long getOrderid()
    {
        return orderid;
    }

    public void setOrderid(long orderid)
    {
        this.orderid = orderid;
    }

    public double getRegion_area()
    {
        return region_area;
    }

    public void setRegion_area(double region_area)
    {
        this.region_area = region_area;
    }

    public int getBuilding_num()
    {
        return building_num;
    }

    public void setBuilding_num(int building_num)
    {
        this.building_num = building_num;
    }

    public int getBuilding_flag()
    {
        return building_flag;
    }

    public void setBuilding_flag(int building_flag)
    {
        this.building_flag = building_flag;
    }

    public double getUnit_price()
    {
        return unit_price;
    }

    public void setUnit_price(double unit_price)
    {
        this.unit_price = unit_price;
    }

    public double getLow_price()
    {
        return low_price;
    }

    public void setLow_price(double low_price)
    {
        this.low_price = low_price;
    }

    public double getAward_price()
    {
        return award_price;
    }

    public void setAward_price(double award_price)
    {
        this.award_price = award_price;
    }

    public String getUpdate_type()
    {
        return update_type;
    }

    public void setUpdate_type(String update_type)
    {
        this.update_type = update_type;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes what
     * writeTo sends at tag 24; the result is null on an object built by the no-argument
     * constructor.
     */
    public ArrayList<RegionOpType> getOp_type_list()
    {
        return op_type_list;
    }

    public void setOp_type_list(ArrayList<RegionOpType> op_type_list)
    {
        this.op_type_list = op_type_list;
    }

    public int getPoint_num()
    {
        return point_num;
    }

    public void setPoint_num(int point_num)
    {
        this.point_num = point_num;
    }

    public int getData_version()
    {
        return data_version;
    }

    public void setData_version(int data_version)
    {
        this.data_version = data_version;
    }

    public long getP_id()
    {
        return p_id;
    }

    public void setP_id(long p_id)
    {
        this.p_id = p_id;
    }

    public int getEntry_num()
    {
        return entry_num;
    }

    public void setEntry_num(int entry_num)
    {
        this.entry_num = entry_num;
    }

    public String getCollect_box()
    {
        return collect_box;
    }

    public void setCollect_box(String collect_box)
    {
        this.collect_box = collect_box;
    }

    public int getCollect_method()
    {
        return collect_method;
    }

    public void setCollect_method(int collect_method)
    {
        this.collect_method = collect_method;
    }

    /**
     * Compares all 31 fields in tag order through JceUtil.equals, and the && chain stops at the
     * first pair that differs.
     */
    public boolean equals(Object o)
    {
        // A null argument is unequal; any other argument is cast to MapRegionInfo before the
        // fields are compared.
        if(o == null)
            return false;
        MapRegionInfo other = (MapRegionInfo)o;
        return JceUtil.equals(region_id, other.region_id) && JceUtil.equals(region_name, other.region_name) && JceUtil.equals(region_price, other.region_price) && JceUtil.equals(exclusive, other.exclusive) && JceUtil.equals(attr_type, other.attr_type) && JceUtil.equals(size_type, other.size_type) && JceUtil.equals(address, other.address) && JceUtil.equals(photo_option, other.photo_option) && JceUtil.equals(cycle, other.cycle) && JceUtil.equals(distance, other.distance) && JceUtil.equals(lock, other.lock) && JceUtil.equals(accept, other.accept) && JceUtil.equals(state, other.state) && JceUtil.equals(len, other.len) && JceUtil.equals(center_x, other.center_x) && JceUtil.equals(center_y, other.center_y) && JceUtil.equals(orderid, other.orderid) && JceUtil.equals(region_area, other.region_area) && JceUtil.equals(building_num, other.building_num) && JceUtil.equals(building_flag, other.building_flag) && JceUtil.equals(unit_price, other.unit_price) && JceUtil.equals(low_price, other.low_price) && JceUtil.equals(award_price, other.award_price) && JceUtil.equals(update_type, other.update_type) && JceUtil.equals(op_type_list, other.op_type_list) && JceUtil.equals(point_num, other.point_num) && JceUtil.equals(data_version, other.data_version) && JceUtil.equals(p_id, other.p_id) && JceUtil.equals(entry_num, other.entry_num) && JceUtil.equals(collect_box, other.collect_box) && JceUtil.equals(collect_method, other.collect_method);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the copy and this instance share the same photo_option
     * object and the same op_type_list.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) { }
        return o;
    }

    /**
     * Writes the fields in ascending tag order, 0 to 30. The tag numbers are the wire contract
     * with readFrom, so renumbering one here without changing readFrom to match breaks decoding.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(region_id, 0);
        _os.write(region_name, 1);
        _os.write(region_price, 2);
        _os.write(exclusive, 3);
        _os.write(attr_type, 4);
        _os.write(size_type, 5);
        _os.write(address, 6);
        _os.write(photo_option, 7);
        _os.write(cycle, 8);
        _os.write(distance, 9);
        _os.write(lock, 10);
        _os.write(accept, 11);
        _os.write(state, 12);
        _os.write(len, 13);
        _os.write(center_x, 14);
        _os.write(center_y, 15);
        _os.write(orderid, 16);
        _os.write(region_area, 17);
        _os.write(building_num, 18);
        _os.write(building_flag, 19);
        _os.write(unit_price, 20);
        _os.write(low_price, 21);
        _os.write(award_price, 22);
        // update_type, op_type_list and collect_box are the only fields checked for null. When one
        // is null its tag (23, 24 or 29) is left out of the stream, and readFrom marks all three
        // of those tags as not required.
        if(update_type != null)
            _os.write(update_type, 23);
        if(op_type_list != null)
            _os.write(op_type_list, 24);
        _os.write(point_num, 25);
        _os.write(data_version, 26);
        _os.write(p_id, 27);
        _os.write(entry_num, 28);
        if(collect_box != null)
            _os.write(collect_box, 29);
        // collect_method is written with no check, as the last tag, 30, like the other primitive
        // fields, which cannot be null.
        _os.write(collect_method, 30);
    }

    /**
     * Reads each field back under the same tag writeTo used. The boolean argument marks tags 0 to
     * 16 as required and 17 to 30 as optional. For the numeric fields, the current field value is
     * passed in as the default that is returned when an optional tag is absent.
     */
    public void readFrom(JceInputStream _is)
    {
        region_id = _is.readString(0, true);
        region_name = _is.readString(1, true);
        region_price = _is.read(region_price, 2, true);
        exclusive = _is.read(exclusive, 3, true);
        attr_type = _is.read(attr_type, 4, true);
        size_type = _is.read(size_type, 5, true);
        address = _is.readString(6, true);
        // cache_photo_option is passed only as a template so the stream knows to decode a
        // RegionPhotoOption at tag 7; the result is cast back to that type and replaces
        // photo_option.
        photo_option = (RegionPhotoOption)_is.read(cache_photo_option, 7, true);
        cycle = _is.readString(8, true);
        distance = _is.read(distance, 9, true);
        lock = _is.read(lock, 10, true);
        accept = _is.read(accept, 11, true);
        state = _is.read(state, 12, true);
        len = _is.read(len, 13, true);
        center_x = _is.read(center_x, 14, true);
        center_y = _is.read(center_y, 15, true);
        orderid = _is.read(orderid, 16, true);
        // From here on every tag is optional, so a stream that stops after tag 16 still decodes.
        // In that case a freshly built object keeps 0 or 0.0 in these numeric fields, the values
        // its no-argument constructor set.
        region_area = _is.read(region_area, 17, false);
        building_num = _is.read(building_num, 18, false);
        building_flag = _is.read(building_flag, 19, false);
        unit_price = _is.read(unit_price, 20, false);
        low_price = _is.read(low_price, 21, false);
        award_price = _is.read(award_price, 22, false);
        update_type = _is.readString(23, false);
        // cache_op_type_list holds one RegionOpType element, added by the static block, so the
        // stream can tell the element type of the list at tag 24. The result comes back as a raw
        // ArrayList and is assigned to the typed field.
        op_type_list = (ArrayList)_is.read(cache_op_type_list, 24, false);
        point_num = _is.read(point_num, 25, false);
        data_version = _is.read(data_version, 26, false);
        p_id = _is.read(p_id, 27, false);
        entry_num = _is.read(entry_num, 28, false);
        collect_box = _is.readString(29, false);
        collect_method = _is.read(collect_method, 30, false);
    }

    /**
     * Appends each field to _os with its name as a label, at indent level _level, in the same
     * order as the tags. The nested photo_option and op_type_list are passed to the same
     * JceDisplayer.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(region_id, "region_id");
        _ds.display(region_name, "region_name");
        _ds.display(region_price, "region_price");
        _ds.display(exclusive, "exclusive");
        _ds.display(attr_type, "attr_type");
        _ds.display(size_type, "size_type");
        _ds.display(address, "address");
        _ds.display(photo_option, "photo_option");
        _ds.display(cycle, "cycle");
        _ds.display(distance, "distance");
        _ds.display(lock, "lock");
        _ds.display(accept, "accept");
        _ds.display(state, "state");
        _ds.display(len, "len");
        _ds.display(center_x, "center_x");
        _ds.display(center_y, "center_y");
        _ds.display(orderid, "orderid");
        _ds.display(region_area, "region_area");
        _ds.display(building_num, "building_num");
        _ds.display(building_flag, "building_flag");
        _ds.display(unit_price, "unit_price");
        _ds.display(low_price, "low_price");
        _ds.display(award_price, "award_price");
        _ds.display(update_type, "update_type");
        _ds.display(op_type_list, "op_type_list");
        _ds.display(point_num, "point_num");
        _ds.display(data_version, "data_version");
        _ds.display(p_id, "p_id");
        _ds.display(entry_num, "entry_num");
        _ds.display(collect_box, "collect_box");
        _ds.display(collect_method, "collect_method");
    }

    /**
     * Prints the same fields as display but without names. The boolean passed with each value is
     * true for every field except the last, collect_method, which gets false.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(region_id, true);
        _ds.displaySimple(region_name, true);
        _ds.displaySimple(region_price, true);
        _ds.displaySimple(exclusive, true);
        _ds.displaySimple(attr_type, true);
        _ds.displaySimple(size_type, true);
        _ds.displaySimple(address, true);
        _ds.displaySimple(photo_option, true);
        _ds.displaySimple(cycle, true);
        _ds.displaySimple(distance, true);
        _ds.displaySimple(lock, true);
        _ds.displaySimple(accept, true);
        _ds.displaySimple(state, true);
        _ds.displaySimple(len, true);
        _ds.displaySimple(center_x, true);
        _ds.displaySimple(center_y, true);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(region_area, true);
        _ds.displaySimple(building_num, true);
        _ds.displaySimple(building_flag, true);
        _ds.displaySimple(unit_price, true);
        _ds.displaySimple(low_price, true);
        _ds.displaySimple(award_price, true);
        _ds.displaySimple(update_type, true);
        _ds.displaySimple(op_type_list, true);
        _ds.displaySimple(point_num, true);
        _ds.displaySimple(data_version, true);
        _ds.displaySimple(p_id, true);
        _ds.displaySimple(entry_num, true);
        _ds.displaySimple(collect_box, true);
        _ds.displaySimple(collect_method, false);
    }

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className()
    {
        return "iShare.MapRegionInfo";
    }

    public String fullClassName()
    {
        return "iShare.MapRegionInfo";
    }

    /**
     * A type template handed to readFrom for tag 7. It is one static object shared by every
     * instance and is never stored in a field.
     */
    static RegionPhotoOption cache_photo_option = new RegionPhotoOption();
    static int cache_state = 0;
    /**
     * A shared template list for tag 24. The static block at the end of the class adds its single
     * prototype element when the class loads, before any readFrom call can use it.
     */
    static ArrayList<RegionOpType> cache_op_type_list = new ArrayList<RegionOpType>();
    public String region_id;
    public String region_name;
    public double region_price;
    public int exclusive;
    public int attr_type;
    public int size_type;
    public String address;
    public RegionPhotoOption photo_option;
    public String cycle;
    public double distance;
    public int lock;
    public int accept;
    public int state;
    public double len;
    public double center_x;
    public double center_y;
    public long orderid;
    public double region_area;
    public int building_num;
    public int building_flag;
    public double unit_price;
    public double low_price;
    public double award_price;
    /**
     * Along with op_type_list and collect_box, this is one of the three fields that writeTo skips
     * when null.
     */
    public String update_type;
    public ArrayList<RegionOpType> op_type_list;
    public int point_num;
    public int data_version;
    public long p_id;
    public int entry_num;
    public String collect_box;
    public int collect_method;

    // Prototype element telling the reader which type the op_type_list holds
    static 
    {
        RegionOpType type = new RegionOpType();
        cache_op_type_list.add(type);
    }

}
