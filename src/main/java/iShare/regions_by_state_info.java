/*
 * Carries one region record for the JCE tag-based binary protocol: forty-one fields, each bound to
 * a fixed tag from 0 to 40, plus bean-style getters and setters. writeTo emits the fields in tag
 * order and readFrom decodes them with the same tags. display and displaySimple render the fields
 * as text through JceDisplayer. The static prototypes cache_photo_option and cache_tags are built
 * once in the static initializer and handed to the decoder so it knows which struct and list
 * element type to build. Adding or changing a field means updating the constructors, equals,
 * writeTo, readFrom, display and displaySimple together, so tags and order stay aligned.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class regions_by_state_info extends JceStruct implements Cloneable
{
    /**
     * Prototype passed to readFrom for tag 7, where the decoder uses it as a type template for the
     * nested struct; being static, it is shared across all instances.
     */
    static RegionPhotoOption cache_photo_option;
    static int cache_state;
    static int cache_main_type;
    /**
     * Prototype list for tag 40; the static initializer puts one TaskTag in it so the decoder has
     * a sample element from which to take the list's element type.
     */
    static ArrayList<TaskTag> cache_tags;
  
    /**
     * Sets every String field to the empty string and every number to zero, so a fresh instance
     * has no null strings. photo_option and tags start as null; writeTo skips tags while it is
     * null but writes photo_option regardless.
     */
    public regions_by_state_info()
    {
        this.region_id = "";
        this.orderid = 0L;
        this.region_name = "";
        this.region_price = 0.0D;
        this.exclusive = 0;
        this.attribute_type = 0;
        this.size_type = 0;
        this.photo_option = null;
        this.region_len = 0.0D;
        this.distance = 0.0D;
        this.region_deadtime = "";
        this.cycle = "";
        this.upload_rate = 0.0D;
        this.reject_reason = "";
        this.check_description = "";
        this.region_expired = 0;
        this.upload_time = "";
        this.finish_time = "";
        this.accepted_time = "";
        this.state = 0;
        this.building_num = 0;
        this.building_flag = 0;
        this.unit_price = 0.0D;
        this.low_price = 0.0D;
        this.get_price = 0.0D;
        this.region_release_type = 0;
        this.bonus_price = 0.0D;
        this.data_version = 0;
        this.main_type = 0;
        this.sub_type = 0;
        this.p_id = 0L;
        this.poi_unit_price = 0.0D;
        this.mile_unit_price = 0.0D;
        this.base_unit_price = 0.0D;
        this.err_type = 0;
        this.receipt = "";
        this.lng = 0.0D;
        this.lat = 0.0D;
        this.task_type = 0;
        this.task_completion = 0;
        this.tags = null;
    }
  
    /**
     * Stores each argument as given, with no checks. photo_option, tags and the strings keep the
     * caller's references, so later changes to that list show through this object. region_expired
     * is a short parameter, so an int argument, even a literal, needs an explicit cast at the call
     * site.
     */
    public regions_by_state_info(String region_id, long orderid, String region_name, double region_price, int exclusive, int attribute_type, int size_type, RegionPhotoOption photo_option, double region_len, double distance, String region_deadtime, String cycle, double upload_rate, String reject_reason, String check_description, short region_expired, String upload_time, String finish_time, String accepted_time, int state, int building_num, int building_flag, double unit_price, double low_price, double get_price, int region_release_type, double bonus_price, int data_version, int main_type, int sub_type, long p_id, double poi_unit_price, double mile_unit_price, double base_unit_price, int err_type, String receipt, double lng, double lat, int task_type, int task_completion, ArrayList<TaskTag> tags)
    {
        this.region_id = region_id;
        this.orderid = orderid;
        this.region_name = region_name;
        this.region_price = region_price;
        this.exclusive = exclusive;
        this.attribute_type = attribute_type;
        this.size_type = size_type;
        this.photo_option = photo_option;
        this.region_len = region_len;
        this.distance = distance;
        this.region_deadtime = region_deadtime;
        this.cycle = cycle;
        this.upload_rate = upload_rate;
        this.reject_reason = reject_reason;
        this.check_description = check_description;
        this.region_expired = region_expired;
        this.upload_time = upload_time;
        this.finish_time = finish_time;
        this.accepted_time = accepted_time;
        this.state = state;
        this.building_num = building_num;
        this.building_flag = building_flag;
        this.unit_price = unit_price;
        this.low_price = low_price;
        this.get_price = get_price;
        this.region_release_type = region_release_type;
        this.bonus_price = bonus_price;
        this.data_version = data_version;
        this.main_type = main_type;
        this.sub_type = sub_type;
        this.p_id = p_id;
        this.poi_unit_price = poi_unit_price;
        this.mile_unit_price = mile_unit_price;
        this.base_unit_price = base_unit_price;
        this.err_type = err_type;
        this.receipt = receipt;
        this.lng = lng;
        this.lat = lat;
        this.task_type = task_type;
        this.task_completion = task_completion;
        this.tags = tags;
    }
  
    /**
     * Field declarations in tag order: a field's position here matches the tag number used in
     * writeTo and readFrom, from region_id at tag 0 to tags at tag 40.
     */
    public String region_id;
    public long orderid;
    public String region_name;
    public double region_price;
    public int exclusive;
    public int attribute_type;
    public int size_type;
    public RegionPhotoOption photo_option;
    public double region_len;
    public double distance;
    public String region_deadtime;
    public String cycle;
    public double upload_rate;
    public String reject_reason;
    public String check_description;
    /**
     * Declared as short and encoded at tag 15 as a short. It is the first optional tag, so a
     * payload missing it leaves the value already in the field.
     */
    public short region_expired;
    public String upload_time;
    public String finish_time;
    public String accepted_time;
    public int state;
    public int building_num;
    public int building_flag;
    public double unit_price;
    public double low_price;
    public double get_price;
    public int region_release_type;
    public double bonus_price;
    public int data_version;
    public int main_type;
    public int sub_type;
    public long p_id;
    public double poi_unit_price;
    public double mile_unit_price;
    public double base_unit_price;
    public int err_type;
    /**
     * Unlike the other String fields, writeTo checks this one for null and omits tag 35 instead of
     * writing it, and readFrom treats tag 35 as optional.
     */
    public String receipt;
    public double lng;
    public double lat;
    public int task_type;
    public int task_completion;
    /**
     * Written at tag 40 only when non-null; decoded with cache_tags as the element-type sample.
     */
    public ArrayList<TaskTag> tags;
  
    /**
     * Returns false for null; otherwise it casts the argument and compares all 41 fields pairwise
     * with JceUtil.equals, including the nested photo_option and the tags list. Two records that
     * differ only in receipt are therefore not equal.
     */
    @Override
    public boolean equals(Object paramObject)
    {
        if (paramObject == null) {
            return false;
        }
        regions_by_state_info caller = (regions_by_state_info) paramObject;
        return (JceUtil.equals(region_id, caller.region_id)) && (JceUtil.equals(orderid, caller.orderid)) && (JceUtil.equals(region_name, caller.region_name)) && (JceUtil.equals(region_price, caller.region_price)) && (JceUtil.equals(exclusive, caller.exclusive)) && (JceUtil.equals(attribute_type, caller.attribute_type)) && (JceUtil.equals(size_type, caller.size_type)) && (JceUtil.equals(photo_option, caller.photo_option)) && (JceUtil.equals(region_len, caller.region_len)) && (JceUtil.equals(distance, caller.distance)) && (JceUtil.equals(region_deadtime, caller.region_deadtime)) && (JceUtil.equals(cycle, caller.cycle)) && (JceUtil.equals(upload_rate, caller.upload_rate)) && (JceUtil.equals(reject_reason, caller.reject_reason)) && (JceUtil.equals(check_description, caller.check_description)) && (JceUtil.equals(region_expired, caller.region_expired)) && (JceUtil.equals(upload_time, caller.upload_time)) && (JceUtil.equals(finish_time, caller.finish_time)) && (JceUtil.equals(accepted_time, caller.accepted_time)) && (JceUtil.equals(state, caller.state)) && (JceUtil.equals(building_num, caller.building_num)) && (JceUtil.equals(building_flag, caller.building_flag)) && (JceUtil.equals(unit_price, caller.unit_price)) && (JceUtil.equals(low_price, caller.low_price)) && (JceUtil.equals(get_price, caller.get_price)) && (JceUtil.equals(region_release_type, caller.region_release_type)) && (JceUtil.equals(bonus_price, caller.bonus_price)) && (JceUtil.equals(data_version, caller.data_version)) && (JceUtil.equals(main_type, caller.main_type)) && (JceUtil.equals(sub_type, caller.sub_type)) && (JceUtil.equals(p_id, caller.p_id)) && (JceUtil.equals(poi_unit_price, caller.poi_unit_price)) && (JceUtil.equals(mile_unit_price, caller.mile_unit_price)) && (JceUtil.equals(base_unit_price, caller.base_unit_price)) && (JceUtil.equals(err_type, caller.err_type)) && (JceUtil.equals(receipt, caller.receipt)) && (JceUtil.equals(lng, caller.lng)) && (JceUtil.equals(lat, caller.lat)) && (JceUtil.equals(task_type, caller.task_type)) && (JceUtil.equals(task_completion, caller.task_completion)) && (JceUtil.equals(tags, caller.tags));
    }
  
    /**
     * Builds and catches an exception to print its stack trace to standard error, then returns 0.
     * Every instance therefore gets the same hash, which stays consistent with equals, and every
     * call writes a trace.
     */
    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }
  
    /**
     * Delegates to the superclass clone. A CloneNotSupportedException from that call is swallowed
     * and null is returned, and callers receive an Object that they must cast back.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return o;
    }
  
    /**
     * Serializes fields in ascending tag order, 0 through 40, using the tag numbers readFrom
     * expects; changing a tag here without changing readFrom breaks decoding of that field. Every
     * field is written unconditionally except receipt and tags, which are skipped when null. For
     * example, a record with receipt null and tags set writes tags 0 to 34 and 36 to 40.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(region_id, 0);
        _os.write(orderid, 1);
        _os.write(region_name, 2);
        _os.write(region_price, 3);
        _os.write(exclusive, 4);
        _os.write(attribute_type, 5);
        _os.write(size_type, 6);
        // Nested struct written at tag 7 with no null check; readFrom treats tag 7 as required.
        _os.write(photo_option, 7);
        _os.write(region_len, 8);
        _os.write(distance, 9);
        _os.write(region_deadtime, 10);
        _os.write(cycle, 11);
        _os.write(upload_rate, 12);
        _os.write(reject_reason, 13);
        _os.write(check_description, 14);
        // region_expired is a short field, so this call selects the short overload of write.
        _os.write(region_expired, 15);
        _os.write(upload_time, 16);
        _os.write(finish_time, 17);
        _os.write(accepted_time, 18);
        _os.write(state, 19);
        _os.write(building_num, 20);
        _os.write(building_flag, 21);
        _os.write(unit_price, 22);
        _os.write(low_price, 23);
        _os.write(get_price, 24);
        _os.write(region_release_type, 25);
        _os.write(bonus_price, 26);
        _os.write(data_version, 27);
        _os.write(main_type, 28);
        _os.write(sub_type, 29);
        _os.write(p_id, 30);
        _os.write(poi_unit_price, 31);
        _os.write(mile_unit_price, 32);
        _os.write(base_unit_price, 33);
        _os.write(err_type, 34);
        // The null check keeps tag 35 out of the stream entirely, and the reader then sees it as
        // absent.
        if (receipt != null) {
            _os.write(receipt, 35);
        }
        _os.write(lng, 36);
        _os.write(lat, 37);
        _os.write(task_type, 38);
        _os.write(task_completion, 39);
        // Tag 40 is likewise left out when tags is null.
        if (tags != null) {
            _os.write(tags, 40);
        }
    }
  
    /**
     * Decodes each field by tag. It passes true, which makes the tag required, for tags 0 to 14
     * and 16 to 18, and false for tag 15 and tags 19 to 40; a missing required tag makes the
     * stream raise an error. Each numeric read gets the current field value both to select the
     * type and to keep when an optional tag is absent. On a freshly constructed object, a missing
     * tag 19 therefore leaves state at 0.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        region_id = _is.readString(0, true);
        orderid = _is.read(orderid, 1, true);
        region_name = _is.readString(2, true);
        region_price = _is.read(region_price, 3, true);
        exclusive = _is.read(exclusive, 4, true);
        attribute_type = _is.read(attribute_type, 5, true);
        size_type = _is.read(size_type, 6, true);
        // The prototype tells the decoder which struct type to build for tag 7, and the result is
        // cast back to RegionPhotoOption.
        photo_option = (RegionPhotoOption) _is.read(cache_photo_option, 7, true);
        region_len = _is.read(region_len, 8, true);
        distance = _is.read(distance, 9, true);
        region_deadtime = _is.readString(10, true);
        cycle = _is.readString(11, true);
        upload_rate = _is.read(upload_rate, 12, true);
        reject_reason = _is.readString(13, true);
        check_description = _is.readString(14, true);
        // Tag 15 is optional even though its neighbours 14 and 16 are required, so payloads
        // without region_expired still decode.
        region_expired = _is.read(region_expired, 15, false);
        upload_time = _is.readString(16, true);
        finish_time = _is.readString(17, true);
        accepted_time = _is.readString(18, true);
        state = _is.read(state, 19, false);
        building_num = _is.read(building_num, 20, false);
        building_flag = _is.read(building_flag, 21, false);
        unit_price = _is.read(unit_price, 22, false);
        low_price = _is.read(low_price, 23, false);
        get_price = _is.read(get_price, 24, false);
        region_release_type = _is.read(region_release_type, 25, false);
        bonus_price = _is.read(bonus_price, 26, false);
        data_version = _is.read(data_version, 27, false);
        main_type = _is.read(main_type, 28, false);
        sub_type = _is.read(sub_type, 29, false);
        p_id = _is.read(p_id, 30, false);
        poi_unit_price = _is.read(poi_unit_price, 31, false);
        mile_unit_price = _is.read(mile_unit_price, 32, false);
        base_unit_price = _is.read(base_unit_price, 33, false);
        err_type = _is.read(err_type, 34, false);
        // Unlike the numeric reads, readString gets no current value. The result for a missing tag
        // 35 therefore comes from readString itself, not from the field's prior contents.
        receipt = _is.readString(35, false);
        lng = _is.read(lng, 36, false);
        lat = _is.read(lat, 37, false);
        task_type = _is.read(task_type, 38, false);
        task_completion = _is.read(task_completion, 39, false);
        // cache_tags supplies the element type. The raw ArrayList cast assigns the decoded list to
        // the typed field without a compile-time element check.
        tags = (ArrayList) _is.read(cache_tags, 40, false);
    }
  
    /**
     * Appends each field with its name as label through JceDisplayer at the given indent level, in
     * tag order; the nested photo_option and tags list go through JceDisplayer's own overloads for
     * those types.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(region_id, "region_id");
        _ds.display(orderid, "orderid");
        _ds.display(region_name, "region_name");
        _ds.display(region_price, "region_price");
        _ds.display(exclusive, "exclusive");
        _ds.display(attribute_type, "attribute_type");
        _ds.display(size_type, "size_type");
        _ds.display(photo_option, "photo_option");
        _ds.display(region_len, "region_len");
        _ds.display(distance, "distance");
        _ds.display(region_deadtime, "region_deadtime");
        _ds.display(cycle, "cycle");
        _ds.display(upload_rate, "upload_rate");
        _ds.display(reject_reason, "reject_reason");
        _ds.display(check_description, "check_description");
        _ds.display(region_expired, "region_expired");
        _ds.display(upload_time, "upload_time");
        _ds.display(finish_time, "finish_time");
        _ds.display(accepted_time, "accepted_time");
        _ds.display(state, "state");
        _ds.display(building_num, "building_num");
        _ds.display(building_flag, "building_flag");
        _ds.display(unit_price, "unit_price");
        _ds.display(low_price, "low_price");
        _ds.display(get_price, "get_price");
        _ds.display(region_release_type, "region_release_type");
        _ds.display(bonus_price, "bonus_price");
        _ds.display(data_version, "data_version");
        _ds.display(main_type, "main_type");
        _ds.display(sub_type, "sub_type");
        _ds.display(p_id, "p_id");
        _ds.display(poi_unit_price, "poi_unit_price");
        _ds.display(mile_unit_price, "mile_unit_price");
        _ds.display(base_unit_price, "base_unit_price");
        _ds.display(err_type, "err_type");
        _ds.display(receipt, "receipt");
        _ds.display(lng, "lng");
        _ds.display(lat, "lat");
        _ds.display(task_type, "task_type");
        _ds.display(task_completion, "task_completion");
        _ds.display(tags, "tags");
    }
  
    /**
     * Appends the values without names, in tag order. The boolean passed with each value is true
     * for every field except the last one, tags, so a separator follows every value except the
     * final one.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(region_id, true);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(region_name, true);
        _ds.displaySimple(region_price, true);
        _ds.displaySimple(exclusive, true);
        _ds.displaySimple(attribute_type, true);
        _ds.displaySimple(size_type, true);
        _ds.displaySimple(photo_option, true);
        _ds.displaySimple(region_len, true);
        _ds.displaySimple(distance, true);
        _ds.displaySimple(region_deadtime, true);
        _ds.displaySimple(cycle, true);
        _ds.displaySimple(upload_rate, true);
        _ds.displaySimple(reject_reason, true);
        _ds.displaySimple(check_description, true);
        _ds.displaySimple(region_expired, true);
        _ds.displaySimple(upload_time, true);
        _ds.displaySimple(finish_time, true);
        _ds.displaySimple(accepted_time, true);
        _ds.displaySimple(state, true);
        _ds.displaySimple(building_num, true);
        _ds.displaySimple(building_flag, true);
        _ds.displaySimple(unit_price, true);
        _ds.displaySimple(low_price, true);
        _ds.displaySimple(get_price, true);
        _ds.displaySimple(region_release_type, true);
        _ds.displaySimple(bonus_price, true);
        _ds.displaySimple(data_version, true);
        _ds.displaySimple(main_type, true);
        _ds.displaySimple(sub_type, true);
        _ds.displaySimple(p_id, true);
        _ds.displaySimple(poi_unit_price, true);
        _ds.displaySimple(mile_unit_price, true);
        _ds.displaySimple(base_unit_price, true);
        _ds.displaySimple(err_type, true);
        _ds.displaySimple(receipt, true);
        _ds.displaySimple(lng, true);
        _ds.displaySimple(lat, true);
        _ds.displaySimple(task_type, true);
        _ds.displaySimple(task_completion, true);
        _ds.displaySimple(tags, false);
    }
    
    /**
     * Runs once when the class loads, before any readFrom can use the prototypes. cache_tags gets
     * exactly one default TaskTag, so the list decoder has a sample element from which to copy the
     * type.
     */
    static 
    {
        cache_photo_option = new RegionPhotoOption();
        cache_tags = new ArrayList();
        cache_tags.add(new TaskTag());
    }

	/**
	 * Bean-style accessors follow for every field. Each getter returns the field itself and each
	 * setter assigns it with no validation, so whatever is set here is what the next writeTo
	 * encodes.
	 */
	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public double getRegion_price() {
		return region_price;
	}

	public void setRegion_price(double region_price) {
		this.region_price = region_price;
	}

	public int getExclusive() {
		return exclusive;
	}

	public void setExclusive(int exclusive) {
		this.exclusive = exclusive;
	}

	public int getAttribute_type() {
		return attribute_type;
	}

	public void setAttribute_type(int attribute_type) {
		this.attribute_type = attribute_type;
	}

	public int getSize_type() {
		return size_type;
	}

	public void setSize_type(int size_type) {
		this.size_type = size_type;
	}

	public RegionPhotoOption getPhoto_option() {
		return photo_option;
	}

	public void setPhoto_option(RegionPhotoOption photo_option) {
		this.photo_option = photo_option;
	}

	public double getRegion_len() {
		return region_len;
	}

	public void setRegion_len(double region_len) {
		this.region_len = region_len;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getRegion_deadtime() {
		return region_deadtime;
	}

	public void setRegion_deadtime(String region_deadtime) {
		this.region_deadtime = region_deadtime;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public double getUpload_rate() {
		return upload_rate;
	}

	public void setUpload_rate(double upload_rate) {
		this.upload_rate = upload_rate;
	}

	public String getReject_reason() {
		return reject_reason;
	}

	public void setReject_reason(String reject_reason) {
		this.reject_reason = reject_reason;
	}

	public String getCheck_description() {
		return check_description;
	}

	public void setCheck_description(String check_description) {
		this.check_description = check_description;
	}

	/**
	 * Takes and returns short to match the field and its short encoding at tag 15.
	 */
	public short getRegion_expired() {
		return region_expired;
	}

	public void setRegion_expired(short region_expired) {
		this.region_expired = region_expired;
	}

	public String getUpload_time() {
		return upload_time;
	}

	public void setUpload_time(String upload_time) {
		this.upload_time = upload_time;
	}

	public String getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}

	public String getAccepted_time() {
		return accepted_time;
	}

	public void setAccepted_time(String accepted_time) {
		this.accepted_time = accepted_time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getBuilding_num() {
		return building_num;
	}

	public void setBuilding_num(int building_num) {
		this.building_num = building_num;
	}

	public int getBuilding_flag() {
		return building_flag;
	}

	public void setBuilding_flag(int building_flag) {
		this.building_flag = building_flag;
	}

	public double getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(double unit_price) {
		this.unit_price = unit_price;
	}

	public double getLow_price() {
		return low_price;
	}

	public void setLow_price(double low_price) {
		this.low_price = low_price;
	}

	public double getGet_price() {
		return get_price;
	}

	public void setGet_price(double get_price) {
		this.get_price = get_price;
	}

	public int getRegion_release_type() {
		return region_release_type;
	}

	public void setRegion_release_type(int region_release_type) {
		this.region_release_type = region_release_type;
	}

	public double getBonus_price() {
		return bonus_price;
	}

	public void setBonus_price(double bonus_price) {
		this.bonus_price = bonus_price;
	}

	public int getData_version() {
		return data_version;
	}

	public void setData_version(int data_version) {
		this.data_version = data_version;
	}

	public int getMain_type() {
		return main_type;
	}

	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}

	public int getSub_type() {
		return sub_type;
	}

	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}

	public long getP_id() {
		return p_id;
	}

	public void setP_id(long p_id) {
		this.p_id = p_id;
	}

	public double getPoi_unit_price() {
		return poi_unit_price;
	}

	public void setPoi_unit_price(double poi_unit_price) {
		this.poi_unit_price = poi_unit_price;
	}

	public double getMile_unit_price() {
		return mile_unit_price;
	}

	public void setMile_unit_price(double mile_unit_price) {
		this.mile_unit_price = mile_unit_price;
	}

	public double getBase_unit_price() {
		return base_unit_price;
	}

	public void setBase_unit_price(double base_unit_price) {
		this.base_unit_price = base_unit_price;
	}

	public int getErr_type() {
		return err_type;
	}

	public void setErr_type(int err_type) {
		this.err_type = err_type;
	}

	public String getReceipt() {
		return receipt;
	}

	/**
	 * Setting null here makes the next writeTo omit tag 35.
	 */
	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public int getTask_type() {
		return task_type;
	}

	public void setTask_type(int task_type) {
		this.task_type = task_type;
	}

	public int getTask_completion() {
		return task_completion;
	}

	public void setTask_completion(int task_completion) {
		this.task_completion = task_completion;
	}

	/**
	 * Returns the field's own list; adding to it changes what writeTo writes at tag 40.
	 */
	public ArrayList<TaskTag> getTags() {
		return tags;
	}

	/**
	 * Passing null makes writeTo omit tag 40.
	 */
	public void setTags(ArrayList<TaskTag> tags) {
		this.tags = tags;
	}

	/**
	 * className and fullClassName both return the same package-qualified name string.
	 */
	public String className() {
		return "iShare.regions_by_state_info";
	}

	public String fullClassName() {
		return "iShare.regions_by_state_info";
	}
}
