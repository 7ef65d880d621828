/*
 * Holds one picture record as a JCE struct with 26 tagged fields, 0 through 25. The fields are a
 * url, longitude and latitude, a time string, camera angles, identifiers, price and bonus values,
 * free text and a list of wifiInfo entries. writeTo and readFrom must agree on every tag. Tags 0
 * to 6 are always written and required on read. Tags 7 to 25 are optional on read, and writeTo
 * skips the string and list fields among them when they are null. display and displaySimple print
 * the same fields as text in the same tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poiPicture extends JceStruct implements Cloneable
{
	/**
	 * Type prototype for reading tag 25: its single empty wifiInfo element tells the JCE reader
	 * what element type to build for the list.
	 */
	static ArrayList<wifiInfo> cache_wifiInfoList = new ArrayList<wifiInfo>();
	static {
		wifiInfo __v0 = new wifiInfo();
		cache_wifiInfoList.add(__v0);
	}

	/**
	 * Strings default to "" and numbers to 0, so a fresh instance already has a value for every
	 * required tag. Only wifiInfoList starts null, and writeTo then leaves it out.
	 */
	public String url = "";
	/**
	 * longitude and latitude are doubles at tags 1 and 2, and both are required when reading.
	 */
	public double longitude = 0;
	public double latitude = 0;
	public String time = "";
	/**
	 * camera_tilt_angle and coordinate_direction_angle are floats at the required tags 4 and 5.
	 */
	public float camera_tilt_angle = 0;
	public float coordinate_direction_angle = 0;
	public int netstatus = 0;
	/**
	 * The azimuth, pitch and roll angles sit at the optional tags 7 to 9. When a stream lacks
	 * them, readFrom keeps whatever values the instance already held.
	 */
	public float camera_azimuth_angle = 0;
	public float camera_pitch_angle = 0;
	public float camera_roll_angle = 0;
	public String trails = "";
	public double duration = 0;
	public String pic_id = "";
	public String floor = "";
	public String cover_pic_id = "";
	public float accuracy = 0;
	public int type = 0;
	public String name_nearby = "";
	public double price = 0;
	public double bonus = 0;
	public String reason = "";
	/**
	 * status is a double, unlike the int fields type and photo_type; it travels at tag 21.
	 */
	public double status = 0;
	public int photo_type = 0;
	public int group = 0;
	public String comment = "";
	/**
	 * When this list is null, writeTo omits tag 25 entirely.
	 */
	public ArrayList<wifiInfo> wifiInfoList = null;

	public poiPicture()
	{
	}

	/**
	 * Assigns all 26 arguments as given, with no checks, and stores the list reference itself. The
	 * argument order follows tag order 0 to 25.
	 */
	public poiPicture(String url, double longitude, double latitude, String time, float camera_tilt_angle, float coordinate_direction_angle, int netstatus, float camera_azimuth_angle, float camera_pitch_angle, float camera_roll_angle, String trails, double duration, String pic_id, String floor, String cover_pic_id, float accuracy, int type, String name_nearby, double price, double bonus, String reason, double status, int photo_type, int group, String comment, ArrayList<wifiInfo> wifiInfoList)
	{
		this.url = url;
		this.longitude = longitude;
		this.latitude = latitude;
		this.time = time;
		this.camera_tilt_angle = camera_tilt_angle;
		this.coordinate_direction_angle = coordinate_direction_angle;
		this.netstatus = netstatus;
		this.camera_azimuth_angle = camera_azimuth_angle;
		this.camera_pitch_angle = camera_pitch_angle;
		this.camera_roll_angle = camera_roll_angle;
		this.trails = trails;
		this.duration = duration;
		this.pic_id = pic_id;
		this.floor = floor;
		this.cover_pic_id = cover_pic_id;
		this.accuracy = accuracy;
		this.type = type;
		this.name_nearby = name_nearby;
		this.price = price;
		this.bonus = bonus;
		this.reason = reason;
		this.status = status;
		this.photo_type = photo_type;
		this.group = group;
		this.comment = comment;
		this.wifiInfoList = wifiInfoList;
	}

	/**
	 * The accessors below read and write the public fields directly with no validation. A null set
	 * into trails, pic_id, floor, cover_pic_id, name_nearby, reason or comment is left out of
	 * writeTo's output.
	 */
	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public float getCamera_tilt_angle()
	{
		return camera_tilt_angle;
	}

	public void setCamera_tilt_angle(float camera_tilt_angle)
	{
		this.camera_tilt_angle = camera_tilt_angle;
	}

	public float getCoordinate_direction_angle()
	{
		return coordinate_direction_angle;
	}

	public void setCoordinate_direction_angle(float coordinate_direction_angle)
	{
		this.coordinate_direction_angle = coordinate_direction_angle;
	}

	public int getNetstatus()
	{
		return netstatus;
	}

	public void setNetstatus(int netstatus)
	{
		this.netstatus = netstatus;
	}

	public float getCamera_azimuth_angle()
	{
		return camera_azimuth_angle;
	}

	public void setCamera_azimuth_angle(float camera_azimuth_angle)
	{
		this.camera_azimuth_angle = camera_azimuth_angle;
	}

	public float getCamera_pitch_angle()
	{
		return camera_pitch_angle;
	}

	public void setCamera_pitch_angle(float camera_pitch_angle)
	{
		this.camera_pitch_angle = camera_pitch_angle;
	}

	public float getCamera_roll_angle()
	{
		return camera_roll_angle;
	}

	public void setCamera_roll_angle(float camera_roll_angle)
	{
		this.camera_roll_angle = camera_roll_angle;
	}

	public String getTrails()
	{
		return trails;
	}

	public void setTrails(String trails)
	{
		this.trails = trails;
	}

	public double getDuration()
	{
		return duration;
	}

	public void setDuration(double duration)
	{
		this.duration = duration;
	}

	public String getPic_id()
	{
		return pic_id;
	}

	public void setPic_id(String pic_id)
	{
		this.pic_id = pic_id;
	}

	public String getFloor()
	{
		return floor;
	}

	public void setFloor(String floor)
	{
		this.floor = floor;
	}

	public String getCover_pic_id()
	{
		return cover_pic_id;
	}

	public void setCover_pic_id(String cover_pic_id)
	{
		this.cover_pic_id = cover_pic_id;
	}

	public float getAccuracy()
	{
		return accuracy;
	}

	public void setAccuracy(float accuracy)
	{
		this.accuracy = accuracy;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getName_nearby()
	{
		return name_nearby;
	}

	public void setName_nearby(String name_nearby)
	{
		this.name_nearby = name_nearby;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public double getBonus()
	{
		return bonus;
	}

	public void setBonus(double bonus)
	{
		this.bonus = bonus;
	}

	public String getReason()
	{
		return reason;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}

	public double getStatus()
	{
		return status;
	}

	public void setStatus(double status)
	{
		this.status = status;
	}

	public int getPhoto_type()
	{
		return photo_type;
	}

	public void setPhoto_type(int photo_type)
	{
		this.photo_type = photo_type;
	}

	public int getGroup()
	{
		return group;
	}

	public void setGroup(int group)
	{
		this.group = group;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public ArrayList<wifiInfo> getWifiInfoList()
	{
		return wifiInfoList;
	}

	public void setWifiInfoList(ArrayList<wifiInfo> wifiInfoList)
	{
		this.wifiInfoList = wifiInfoList;
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		// The cast is unchecked, so o must be a poiPicture. The result is true only when all 26
		// fields, including wifiInfoList, match through JceUtil.equals.
		poiPicture t = (poiPicture) o;
		return (
			JceUtil.equals(this.url, t.url)
		&&	JceUtil.equals(this.longitude, t.longitude)
		&&	JceUtil.equals(this.latitude, t.latitude)
		&&	JceUtil.equals(this.time, t.time)
		&&	JceUtil.equals(this.camera_tilt_angle, t.camera_tilt_angle)
		&&	JceUtil.equals(this.coordinate_direction_angle, t.coordinate_direction_angle)
		&&	JceUtil.equals(this.netstatus, t.netstatus)
		&&	JceUtil.equals(this.camera_azimuth_angle, t.camera_azimuth_angle)
		&&	JceUtil.equals(this.camera_pitch_angle, t.camera_pitch_angle)
		&&	JceUtil.equals(this.camera_roll_angle, t.camera_roll_angle)
		&&	JceUtil.equals(this.trails, t.trails)
		&&	JceUtil.equals(this.duration, t.duration)
		&&	JceUtil.equals(this.pic_id, t.pic_id)
		&&	JceUtil.equals(this.floor, t.floor)
		&&	JceUtil.equals(this.cover_pic_id, t.cover_pic_id)
		&&	JceUtil.equals(this.accuracy, t.accuracy)
		&&	JceUtil.equals(this.type, t.type)
		&&	JceUtil.equals(this.name_nearby, t.name_nearby)
		&&	JceUtil.equals(this.price, t.price)
		&&	JceUtil.equals(this.bonus, t.bonus)
		&&	JceUtil.equals(this.reason, t.reason)
		&&	JceUtil.equals(this.status, t.status)
		&&	JceUtil.equals(this.photo_type, t.photo_type)
		&&	JceUtil.equals(this.group, t.group)
		&&	JceUtil.equals(this.comment, t.comment)
		&&	JceUtil.equals(this.wifiInfoList, t.wifiInfoList)
		);
	}

	public int hashCode()
	{
		// Prints a stack trace on each call and returns 0 for every instance, whatever the field
		// values.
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

	public Object clone()
	{
		// Returns the result of super.clone(), or null if that call throws
		// CloneNotSupportedException.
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

	public void writeTo(JceOutputStream _os)
	{
		// Tags are written in ascending order matching readFrom. Tags 0 to 9 are written
		// unconditionally, including the three angles that are optional on read.
		_os.write(url, 0);
		_os.write(longitude, 1);
		_os.write(latitude, 2);
		_os.write(time, 3);
		_os.write(camera_tilt_angle, 4);
		_os.write(coordinate_direction_angle, 5);
		_os.write(netstatus, 6);
		_os.write(camera_azimuth_angle, 7);
		_os.write(camera_pitch_angle, 8);
		_os.write(camera_roll_angle, 9);
		// From here on, each String and the list are written only when non-null. A null field
		// therefore produces no tag, which decoding accepts because every one of these tags is
		// read as optional.
		if (null != this.trails) {
			_os.write(trails, 10);
		}
		// Numeric fields cannot be null, so duration, accuracy, type, price, bonus, status,
		// photo_type and group are always written even though they are optional on read.
		_os.write(duration, 11);
		if (null != this.pic_id) {
			_os.write(pic_id, 12);
		}
		if (null != this.floor) {
			_os.write(floor, 13);
		}
		if (null != this.cover_pic_id) {
			_os.write(cover_pic_id, 14);
		}
		_os.write(accuracy, 15);
		_os.write(type, 16);
		if (null != this.name_nearby) {
			_os.write(name_nearby, 17);
		}
		_os.write(price, 18);
		_os.write(bonus, 19);
		if (null != this.reason) {
			_os.write(reason, 20);
		}
		_os.write(status, 21);
		_os.write(photo_type, 22);
		_os.write(group, 23);
		if (null != this.comment) {
			_os.write(comment, 24);
		}
		if (null != this.wifiInfoList) {
			_os.write(wifiInfoList, 25);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// Tags 0 to 6 are read with the required flag true, so a stream lacking any of them fails
		// to decode. For numeric reads, the current field value passed in is also what comes back
		// when an optional tag is absent.
		this.url = _is.readString(0, true);
		this.longitude = _is.read(this.longitude, 1, true);
		this.latitude = _is.read(this.latitude, 2, true);
		this.time = _is.readString(3, true);
		this.camera_tilt_angle = _is.read(this.camera_tilt_angle, 4, true);
		this.coordinate_direction_angle = _is.read(this.coordinate_direction_angle, 5, true);
		this.netstatus = _is.read(this.netstatus, 6, true);
		// From tag 7 on, every read is optional, so a stream carrying only tags 0 to 6 still
		// decodes.
		this.camera_azimuth_angle = _is.read(this.camera_azimuth_angle, 7, false);
		this.camera_pitch_angle = _is.read(this.camera_pitch_angle, 8, false);
		this.camera_roll_angle = _is.read(this.camera_roll_angle, 9, false);
		this.trails = _is.readString(10, false);
		this.duration = _is.read(this.duration, 11, false);
		this.pic_id = _is.readString(12, false);
		this.floor = _is.readString(13, false);
		this.cover_pic_id = _is.readString(14, false);
		this.accuracy = _is.read(this.accuracy, 15, false);
		this.type = _is.read(this.type, 16, false);
		this.name_nearby = _is.readString(17, false);
		this.price = _is.read(this.price, 18, false);
		this.bonus = _is.read(this.bonus, 19, false);
		this.reason = _is.readString(20, false);
		this.status = _is.read(this.status, 21, false);
		this.photo_type = _is.read(this.photo_type, 22, false);
		this.group = _is.read(this.group, 23, false);
		this.comment = _is.readString(24, false);
		// The prototype list makes the reader decode tag 25 as a list of wifiInfo, and the
		// unchecked cast assumes that shape.
		this.wifiInfoList = (ArrayList<wifiInfo>) _is.read(cache_wifiInfoList, 25, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Writes each field labelled with its name, in tag order, into _os at the given level.
		_ds.display(url, "url");
		_ds.display(longitude, "longitude");
		_ds.display(latitude, "latitude");
		_ds.display(time, "time");
		_ds.display(camera_tilt_angle, "camera_tilt_angle");
		_ds.display(coordinate_direction_angle, "coordinate_direction_angle");
		_ds.display(netstatus, "netstatus");
		_ds.display(camera_azimuth_angle, "camera_azimuth_angle");
		_ds.display(camera_pitch_angle, "camera_pitch_angle");
		_ds.display(camera_roll_angle, "camera_roll_angle");
		_ds.display(trails, "trails");
		_ds.display(duration, "duration");
		_ds.display(pic_id, "pic_id");
		_ds.display(floor, "floor");
		_ds.display(cover_pic_id, "cover_pic_id");
		_ds.display(accuracy, "accuracy");
		_ds.display(type, "type");
		_ds.display(name_nearby, "name_nearby");
		_ds.display(price, "price");
		_ds.display(bonus, "bonus");
		_ds.display(reason, "reason");
		_ds.display(status, "status");
		_ds.display(photo_type, "photo_type");
		_ds.display(group, "group");
		_ds.display(comment, "comment");
		_ds.display(wifiInfoList, "wifiInfoList");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Prints values only, with no names. The true flag appends a separator after each field,
		// and the final false on wifiInfoList leaves none after the last one.
		_ds.displaySimple(url, true);
		_ds.displaySimple(longitude, true);
		_ds.displaySimple(latitude, true);
		_ds.displaySimple(time, true);
		_ds.displaySimple(camera_tilt_angle, true);
		_ds.displaySimple(coordinate_direction_angle, true);
		_ds.displaySimple(netstatus, true);
		_ds.displaySimple(camera_azimuth_angle, true);
		_ds.displaySimple(camera_pitch_angle, true);
		_ds.displaySimple(camera_roll_angle, true);
		_ds.displaySimple(trails, true);
		_ds.displaySimple(duration, true);
		_ds.displaySimple(pic_id, true);
		_ds.displaySimple(floor, true);
		_ds.displaySimple(cover_pic_id, true);
		_ds.displaySimple(accuracy, true);
		_ds.displaySimple(type, true);
		_ds.displaySimple(name_nearby, true);
		_ds.displaySimple(price, true);
		_ds.displaySimple(bonus, true);
		_ds.displaySimple(reason, true);
		_ds.displaySimple(status, true);
		_ds.displaySimple(photo_type, true);
		_ds.displaySimple(group, true);
		_ds.displaySimple(comment, true);
		_ds.displaySimple(wifiInfoList, false);
	}

	public String className()
	{
		// Both name methods return the same package-qualified string.
		return "ralsaRix.poiPicture";
	}

	public String fullClassName()
	{
		return "ralsaRix.poiPicture";
	}
}
