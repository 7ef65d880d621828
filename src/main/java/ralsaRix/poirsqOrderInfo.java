/*
 * Carries one order record and converts it to and from the tagged JCE binary form by extending
 * JceStruct. writeTo emits each field under a fixed numeric tag from 0 to 25, and readFrom reads
 * the same tags back in the same order. The two methods, and any peer that decodes this struct,
 * must agree on every tag number. Tags 0 to 19 are read as required and tags 20 to 25 as optional.
 * Nested structs and the task-type list are decoded through static template objects that all
 * instances share, while display and displaySimple render the same fields as text into a
 * StringBuilder.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * writeTo, readFrom, display, displaySimple and equals all walk the same 26 fields in the same tag
 * order, so a new field has to be added to each of them with one unused tag number.
 */
public final class poirsqOrderInfo extends JceStruct implements Cloneable
{
	/**
	 * Template handed to the input stream when tag 7 is decoded, so the stream knows which struct
	 * type to build; being static, it is shared by every instance and every read.
	 */
	static poiOrderOpt cache_poiorderopt = new poiOrderOpt();
	/**
	 * Template for tag 18, used by readFrom in the same way as the tag 7 template.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	/**
	 * Template list for tag 19: the stream takes the element type from its first entry, so the
	 * list carries exactly one entry, added by the static block below.
	 */
	static ArrayList<poiTaskType> cache_vtasktype = new ArrayList<poiTaskType>();
    /**
     * Runs once when the class loads, before any readFrom can pass the template list to the
     * stream.
     */
    static
    {
        poiTaskType tmp = new poiTaskType();
        cache_vtasktype.add(tmp);
    }
	
	//订单id
	public long orderid = 0l;
	
	//openid
	public String user_openid = "";
	
	//对应poitask 表中id
	public String poitask_rawid = "";
	
	//poitask 批次 id
	public int poitask_batchid = 0;
	
	//poi 名称
	public String poi_name = "";
	
	//所在城市
	public int city = 0;
	
	//是否有效
	public int isvalid = 0;
	
	//操作
	public poiOrderOpt poiorderopt = null;
	
	//金额
	public double amount = 0.0d;
	
	//订单状态标识
	public int order_status = 0;
	
	//站长姓名
	public String zb_name = "";
	
	//站长地址
	public String zb_address = "";
	
	//站长电话
	public String zb_phone = "";
	
	//经度
	public double user_longitude = 0.0d;
	
	//纬度
	public double user_latitude = 0.0d;
	
	//创建时间
	public String create_time = "";
	
	//上传时间
	public String upload_time = "";
	
	//审核时间
	public String check_time = "";
	
	//返回message
	public rspInfo rspMsg = null;
	
	//类型
	public ArrayList<poiTaskType> vtasktype = null;
	
	//金额字符串
	public String amount_string = "";
	
	//奖励金额
	public double bonus = 0.0d;
	//谁的订单
	public String belongto = "";
	
	//电话标识
	public int is_check_phone = 0;
	
	//电话内容
	public String check_phone_content = "";
	
	//任务类型
	public int taskType = 0;
	
	
	/**
	 * Leaves every field at its declared default: zero for numbers, empty for strings, and null
	 * for both nested structs and the list.
	 */
	public poirsqOrderInfo()
	{
	}
	
	/**
	 * Stores each argument as given, in the same order as tags 0 to 25. The list and nested
	 * structs are kept by reference, so later changes the caller makes to them show through this
	 * object.
	 */
	public poirsqOrderInfo(long orderid, String user_openid, String poitask_rawid, int poitask_batchid, String poi_name, int city, int isvalid, poiOrderOpt poiorderopt, double amount, int order_status, String zb_name, String zb_address, String zb_phone, double user_longitude, double user_latitude, String create_time, String upload_time, String check_time, rspInfo rspMsg, ArrayList<poiTaskType> vtasktype, String amount_string, double bonus, String belongto, int is_check_phone, String check_phone_content, int taskType)
    {
		this.orderid = orderid;
		this.user_openid = user_openid;
		this.poitask_rawid = poitask_rawid;
		this.poitask_batchid = poitask_batchid;
		this.poi_name = poi_name;
		this.city = city;
		this.isvalid = isvalid;
		this.poiorderopt = poiorderopt;
		this.amount = amount;
		this.order_status = order_status;
		this.zb_name = zb_name;
		this.zb_address = zb_address;
		this.zb_phone = zb_phone;
		this.user_longitude = user_longitude;
		this.user_latitude = user_latitude;
		this.create_time = create_time;
		this.upload_time = upload_time;
		this.check_time = check_time;
		this.rspMsg = rspMsg;
		this.vtasktype = vtasktype;
		this.amount_string = amount_string;
		this.bonus = bonus;
		this.belongto = belongto;
		this.is_check_phone = is_check_phone;
		this.check_phone_content = check_phone_content;
		this.taskType = taskType;
    }

	
	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public String getUser_openid() {
		return user_openid;
	}

	public void setUser_openid(String user_openid) {
		this.user_openid = user_openid;
	}

	public String getPoitask_rawid() {
		return poitask_rawid;
	}

	public void setPoitask_rawid(String poitask_rawid) {
		this.poitask_rawid = poitask_rawid;
	}

	public int getPoitask_batchid() {
		return poitask_batchid;
	}

	public void setPoitask_batchid(int poitask_batchid) {
		this.poitask_batchid = poitask_batchid;
	}

	public String getPoi_name() {
		return poi_name;
	}

	public void setPoi_name(String poi_name) {
		this.poi_name = poi_name;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	public poiOrderOpt getPoiorderopt() {
		return poiorderopt;
	}

	public void setPoiorderopt(poiOrderOpt poiorderopt) {
		this.poiorderopt = poiorderopt;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public String getZb_name() {
		return zb_name;
	}

	public void setZb_name(String zb_name) {
		this.zb_name = zb_name;
	}

	public String getZb_address() {
		return zb_address;
	}

	public void setZb_address(String zb_address) {
		this.zb_address = zb_address;
	}

	public String getZb_phone() {
		return zb_phone;
	}

	public void setZb_phone(String zb_phone) {
		this.zb_phone = zb_phone;
	}

	public double getUser_longitude() {
		return user_longitude;
	}

	public void setUser_longitude(double user_longitude) {
		this.user_longitude = user_longitude;
	}

	public double getUser_latitude() {
		return user_latitude;
	}

	public void setUser_latitude(double user_latitude) {
		this.user_latitude = user_latitude;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpload_time() {
		return upload_time;
	}

	public void setUpload_time(String upload_time) {
		this.upload_time = upload_time;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * Returns the stored list itself, so edits made through it change what writeTo sends.
	 */
	public ArrayList<poiTaskType> getVtasktype() {
		return vtasktype;
	}

	public void setVtasktype(ArrayList<poiTaskType> vtasktype) {
		this.vtasktype = vtasktype;
	}

	public String getAmount_string() {
		return amount_string;
	}

	public void setAmount_string(String amount_string) {
		this.amount_string = amount_string;
	}

	public double getBonus() {
		return bonus;
	}

	public void setBonus(double bonus) {
		this.bonus = bonus;
	}

	public String getBelongto() {
		return belongto;
	}

	public void setBelongto(String belongto) {
		this.belongto = belongto;
	}

	public int getIs_check_phone() {
		return is_check_phone;
	}

	public void setIs_check_phone(int is_check_phone) {
		this.is_check_phone = is_check_phone;
	}

	public String getCheck_phone_content() {
		return check_phone_content;
	}

	public void setCheck_phone_content(String check_phone_content) {
		this.check_phone_content = check_phone_content;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	/**
	 * Compares all 26 fields pairwise through JceUtil.equals and is true only when every pair
	 * matches; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o)
	{
        if (o == null)
        {
            return false;
        }
        poirsqOrderInfo t = (poirsqOrderInfo) o;
        // The && chain stops at the first field that differs, so later fields are not compared
        // once a mismatch is found.
        return (JceUtil.equals(this.orderid, t.orderid)) 
        		&& (JceUtil.equals(this.user_openid, t.user_openid))
        		&& (JceUtil.equals(this.poitask_rawid, t.poitask_rawid))
        		&& (JceUtil.equals(this.poitask_batchid, t.poitask_batchid))
        		&& (JceUtil.equals(this.poi_name, t.poi_name))
        		&& (JceUtil.equals(this.city, t.city))
        		&& (JceUtil.equals(this.isvalid, t.isvalid))
        		&& (JceUtil.equals(this.poiorderopt, t.poiorderopt))
        		&& (JceUtil.equals(this.amount, t.amount))
        		&& (JceUtil.equals(this.order_status, t.order_status))
        		&& (JceUtil.equals(this.zb_name, t.zb_name))
        		&& (JceUtil.equals(this.zb_address, t.zb_address))
        		&& (JceUtil.equals(this.zb_phone, t.zb_phone))
        		&& (JceUtil.equals(this.user_longitude, t.user_longitude))
        		&& (JceUtil.equals(this.user_latitude, t.user_latitude))
        		&& (JceUtil.equals(this.create_time, t.create_time))
        		&& (JceUtil.equals(this.upload_time, t.upload_time))
        		&& (JceUtil.equals(this.check_time, t.check_time))
        		&& (JceUtil.equals(this.rspMsg, t.rspMsg))
        		&& (JceUtil.equals(this.vtasktype, t.vtasktype))
        		&& (JceUtil.equals(this.amount_string, t.amount_string))
        		&& (JceUtil.equals(this.bonus, t.bonus))
        		&& (JceUtil.equals(this.belongto, t.belongto))
        		&& (JceUtil.equals(this.is_check_phone, t.is_check_phone))
        		&& (JceUtil.equals(this.check_phone_content, t.check_phone_content))
        		&& (JceUtil.equals(this.taskType, t.taskType));
    }
    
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
     * Returns whatever the superclass clone produces, cast to Object.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }
    
    /**
     * Writes the fields in ascending tag order from 0 to 25. The reader identifies each value by
     * the tag passed with it, not by its position, so a tag number must never be reused for a
     * different field.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
    	_os.write(this.orderid, 0);
    	_os.write(this.user_openid, 1);
    	_os.write(this.poitask_rawid, 2);
    	_os.write(this.poitask_batchid, 3);
    	_os.write(this.poi_name, 4);
    	_os.write(this.city, 5);
    	_os.write(this.isvalid, 6);
    	_os.write(this.poiorderopt, 7);
    	_os.write(this.amount, 8);
    	_os.write(this.order_status, 9);
    	_os.write(this.zb_name, 10);
    	_os.write(this.zb_address, 11);
    	_os.write(this.zb_phone, 12);
    	_os.write(this.user_longitude, 13);
    	_os.write(this.user_latitude, 14);
    	_os.write(this.create_time, 15);
    	_os.write(this.upload_time, 16);
    	_os.write(this.check_time, 17);
    	_os.write(this.rspMsg, 18);
        _os.write(this.vtasktype, 19);
        // Tags 20, 22 and 24 are skipped when their string is null, and readFrom reads those tags
        // as optional. The numeric optional tags 21, 23 and 25 are always written.
        if (this.amount_string != null)
        {
            _os.write(this.amount_string, 20);
        }
        _os.write(this.bonus, 21);
        if (this.belongto != null)
        {
            _os.write(this.belongto, 22);
        }
        _os.write(this.is_check_phone, 23);
        if (this.check_phone_content != null)
        {
            _os.write(this.check_phone_content, 24);
        }
        _os.write(this.taskType, 25);
    }
    
    @Override
    public void readFrom(JceInputStream _is)
    {
    	// Tags 0 to 19 are read with the required flag set, so input that lacks any of them fails
    	// to decode. For primitive fields, the current value is passed in to select the type and
    	// serve as the default.
    	this.orderid = _is.read(this.orderid, 0, true);
    	this.user_openid = _is.readString(1, true);
    	this.poitask_rawid = _is.readString(2, true);
    	this.poitask_batchid = _is.read(this.poitask_batchid, 3, true);
    	this.poi_name = _is.readString(4, true);
    	this.city = _is.read(this.city, 5, true);
    	this.isvalid = _is.read(this.isvalid, 6, true);
    	// Decodes a struct of the template's type under tag 7 and casts the result back to
    	// poiOrderOpt.
    	this.poiorderopt = (poiOrderOpt)_is.read(cache_poiorderopt, 7, true);
    	this.amount = _is.read(this.amount, 8, true);
    	this.order_status = _is.read(this.order_status, 9, true);
    	this.zb_name = _is.readString(10, true);
    	this.zb_address = _is.readString(11, true);
    	this.zb_phone = _is.readString(12, true);
    	this.user_longitude = _is.read(this.user_longitude, 13, true);
    	this.user_latitude = _is.read(this.user_latitude, 14, true);
    	this.create_time = _is.readString(15, true);
    	this.upload_time = _is.readString(16, true);
    	this.check_time = _is.readString(17, true);
    	this.rspMsg = (rspInfo)_is.read(cache_rspMsg, 18, true);
        // Unchecked cast of the decoded list; the element type comes from the single entry in the
        // shared template list.
        this.vtasktype = (ArrayList< poiTaskType >)_is.read(cache_vtasktype, 19, true);
        // From tag 20 on, every read passes false for required. A primitive field whose tag is
        // absent keeps the value passed in: for example, bonus on a new instance stays 0.0 when
        // tag 21 is missing.
        this.amount_string = _is.readString(20, false);
        this.bonus = _is.read(this.bonus, 21, false);
        this.belongto = _is.readString(22, false);
        this.is_check_phone = _is.read(this.is_check_phone, 23, false);
        this.check_phone_content = _is.readString(24, false);
        this.taskType = _is.read(this.taskType, 25, false);
    }
    
    /**
     * Appends every field with its name, in tag order, through a JceDisplayer set at indentation
     * level _level.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.orderid , "orderid");
        _ds.display(this.user_openid , "user_openid");
        _ds.display(this.poitask_rawid , "poitask_rawid");
        _ds.display(this.poitask_batchid , "poitask_batchid");
        _ds.display(this.poi_name , "poi_name");
        _ds.display(this.city , "city");
        _ds.display(this.isvalid , "isvalid");
        _ds.display(this.poiorderopt , "poiorderopt");
        _ds.display(this.amount , "amount");
        _ds.display(this.order_status , "order_status");
        _ds.display(this.zb_name , "zb_name");
        _ds.display(this.zb_address , "zb_address");
        _ds.display(this.zb_phone , "zb_phone");
        _ds.display(this.user_longitude , "user_longitude");
        _ds.display(this.user_latitude , "user_latitude");
        _ds.display(this.create_time , "create_time");
        _ds.display(this.upload_time , "upload_time");
        _ds.display(this.check_time , "check_time");
        _ds.display(this.rspMsg , "rspMsg");
        _ds.display(this.vtasktype , "vtasktype");
        _ds.display(this.amount_string , "amount_string");
        _ds.display(this.bonus , "bonus");
        _ds.display(this.belongto , "belongto");
        _ds.display(this.is_check_phone , "is_check_phone");
        _ds.display(this.check_phone_content , "check_phone_content");
        _ds.display(this.taskType , "taskType");
    }
    
    /**
     * Appends the values only, without names. The true flag after each value adds a separator, and
     * the final false on taskType leaves none after the last value.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.user_openid, true);
        _ds.displaySimple(this.poitask_rawid, true);
        _ds.displaySimple(this.poitask_batchid, true);
        _ds.displaySimple(this.poi_name, true);
        _ds.displaySimple(this.city, true);
        _ds.displaySimple(this.isvalid, true);
        _ds.displaySimple(this.poiorderopt, true);
        _ds.displaySimple(this.amount, true);
        _ds.displaySimple(this.order_status, true);
        _ds.displaySimple(this.zb_name, true);
        _ds.displaySimple(this.zb_address, true);
        _ds.displaySimple(this.zb_phone, true);
        _ds.displaySimple(this.user_longitude, true);
        _ds.displaySimple(this.user_latitude, true);
        _ds.displaySimple(this.create_time, true);
        _ds.displaySimple(this.upload_time, true);
        _ds.displaySimple(this.check_time, true);
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.vtasktype, true);
        _ds.displaySimple(this.amount_string, true);
        _ds.displaySimple(this.bonus, true);
        _ds.displaySimple(this.belongto, true);
        _ds.displaySimple(this.is_check_phone, true);
        _ds.displaySimple(this.check_phone_content, true);
        _ds.displaySimple(this.taskType, false);
    }
    
    /**
     * Returns the package-qualified name, the same string fullClassName returns.
     */
    public String className()
    {
        return "ralsaRix.poirsqOrderInfo";
    }
    
    public String fullClassName()
    {
        return "ralsaRix.poirsqOrderInfo";
    }

}
