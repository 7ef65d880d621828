/*
 * Carries one task record as a JCE struct with 26 public fields, each with a getter and setter.
 * writeTo encodes them and readFrom decodes them under tags 0 to 25, in declaration order.
 * readFrom writes straight into the instance's fields and decodes each picture list against a
 * static one-element sample list built once in the static block. equals compares all 26 fields
 * through JceUtil, and display and displaySimple append the same fields, in tag order, to a
 * StringBuilder as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Extending JceStruct lets the JCE streams encode and decode this record, and Cloneable backs
 * clone().
 */
public final class shineiPoiTask extends JceStruct implements Cloneable {

	static {
		// they are semi-initialized data.
		cache_face_pics = new java.util.ArrayList<poiPicture>();
		// Each cache list gets exactly one default poiPicture because readFrom hands these lists
		// to JceInputStream.read, which takes the first element of the sample as the template for
		// the element type. An empty sample would give the reader no template, so keep one element
		// in each list.
		poiPicture facePic = new poiPicture();
		shineiPoiTask.cache_face_pics.add(facePic);
		cache_shop_no_pics = new java.util.ArrayList<poiPicture>();
		poiPicture shopNoPic = new poiPicture();
		shineiPoiTask.cache_shop_no_pics.add(shopNoPic);
		cache_guide_pics = new java.util.ArrayList<poiPicture>();
		poiPicture guidePic = new poiPicture();
		shineiPoiTask.cache_guide_pics.add(guidePic);
		cache_fire_pics = new java.util.ArrayList<poiPicture>();
		poiPicture firePic = new poiPicture();
		shineiPoiTask.cache_fire_pics.add(firePic);
		cache_marker_pics = new java.util.ArrayList<poiPicture>();
		poiPicture markerPic = new poiPicture();
		shineiPoiTask.cache_marker_pics.add(markerPic);
		cache_floor_not_available_pics = new java.util.ArrayList<poiPicture>();
		poiPicture floorNotAvailablePic = new poiPicture();
		shineiPoiTask.cache_floor_not_available_pics.add(floorNotAvailablePic);
		cache_marker_not_available_pics = new java.util.ArrayList<poiPicture>();
		poiPicture markerNotAvailablePic = new poiPicture();
		shineiPoiTask.cache_marker_not_available_pics.add(markerNotAvailablePic);
		cache_videos = new java.util.ArrayList<poiPicture>();
		poiPicture video = new poiPicture();
		shineiPoiTask.cache_videos.add(video);
	}

	public shineiPoiTask() {
	}

	/**
	 * Stores every argument as given, and the lists are kept by reference, so a caller that later
	 * edits a passed list changes what this object will encode.
	 */
	public shineiPoiTask(String rawid, String name, String shop_no, int status, String name_new, String shop_no_new, ArrayList<poiPicture> face_pics, ArrayList<poiPicture> shop_no_pics, ArrayList<poiPicture> guide_pics, String floor, double longitude, double latitude, double price, String comments, ArrayList<poiPicture> fire_pics, ArrayList<poiPicture> marker_pics, String markername, ArrayList<poiPicture> floor_not_available_pics, ArrayList<poiPicture> marker_not_available_pics, ArrayList<poiPicture> videos, int taskType, String scenic_type, String inconsistent_parking_type, int indoor_poi_type, String parking_type, String cell_area) {
		this.rawid = rawid;
		this.name = name;
		this.shop_no = shop_no;
		this.status = status;
		this.name_new = name_new;
		this.shop_no_new = shop_no_new;
		this.face_pics = face_pics;
		this.shop_no_pics = shop_no_pics;
		this.guide_pics = guide_pics;
		this.floor = floor;
		this.longitude = longitude;
		this.latitude = latitude;
		this.price = price;
		this.comments = comments;
		this.fire_pics = fire_pics;
		this.marker_pics = marker_pics;
		this.markername = markername;
		this.floor_not_available_pics = floor_not_available_pics;
		this.marker_not_available_pics = marker_not_available_pics;
		this.videos = videos;
		this.taskType = taskType;
		this.scenic_type = scenic_type;
		this.inconsistent_parking_type = inconsistent_parking_type;
		this.indoor_poi_type = indoor_poi_type;
		this.parking_type = parking_type;
		this.cell_area = cell_area;
	}

	/**
	 * className and fullClassName both return the same fixed package-qualified literal, so
	 * renaming the class or moving its package means updating both strings by hand.
	 */
	public String className() {
		return "ralsaRix.shineiPoiTask";
	}

	public String fullClassName() {
		return "ralsaRix.shineiPoiTask";
	}

	public String getRawid() {
		return rawid;
	}

	public void setRawid(String rawid) {
		this.rawid = rawid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShop_no() {
		return shop_no;
	}

	public void setShop_no(String shop_no) {
		this.shop_no = shop_no;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getName_new() {
		return name_new;
	}

	public void setName_new(String name_new) {
		this.name_new = name_new;
	}

	public String getShop_no_new() {
		return shop_no_new;
	}

	public void setShop_no_new(String shop_no_new) {
		this.shop_no_new = shop_no_new;
	}

	/**
	 * List getters return the stored list itself, so adding or removing pictures through the
	 * result changes what writeTo will encode for that tag.
	 */
	public ArrayList<poiPicture> getFace_pics() {
		return face_pics;
	}

	public void setFace_pics(ArrayList<poiPicture> face_pics) {
		this.face_pics = face_pics;
	}

	public ArrayList<poiPicture> getShop_no_pics() {
		return shop_no_pics;
	}

	public void setShop_no_pics(ArrayList<poiPicture> shop_no_pics) {
		this.shop_no_pics = shop_no_pics;
	}

	public ArrayList<poiPicture> getGuide_pics() {
		return guide_pics;
	}

	public void setGuide_pics(ArrayList<poiPicture> guide_pics) {
		this.guide_pics = guide_pics;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public ArrayList<poiPicture> getFire_pics() {
		return fire_pics;
	}

	public void setFire_pics(ArrayList<poiPicture> fire_pics) {
		this.fire_pics = fire_pics;
	}

	public ArrayList<poiPicture> getMarker_pics() {
		return marker_pics;
	}

	public void setMarker_pics(ArrayList<poiPicture> marker_pics) {
		this.marker_pics = marker_pics;
	}

	public String getMarkername() {
		return markername;
	}

	public void setMarkername(String markername) {
		this.markername = markername;
	}

	public ArrayList<poiPicture> getFloor_not_available_pics() {
		return floor_not_available_pics;
	}

	public void setFloor_not_available_pics(ArrayList<poiPicture> floor_not_available_pics) {
		this.floor_not_available_pics = floor_not_available_pics;
	}

	public ArrayList<poiPicture> getMarker_not_available_pics() {
		return marker_not_available_pics;
	}

	public void setMarker_not_available_pics(ArrayList<poiPicture> marker_not_available_pics) {
		this.marker_not_available_pics = marker_not_available_pics;
	}

	public ArrayList<poiPicture> getVideos() {
		return videos;
	}

	public void setVideos(ArrayList<poiPicture> videos) {
		this.videos = videos;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public String getScenic_type() {
		return scenic_type;
	}

	public void setScenic_type(String scenic_type) {
		this.scenic_type = scenic_type;
	}

	public String getInconsistent_parking_type() {
		return inconsistent_parking_type;
	}

	public void setInconsistent_parking_type(String inconsistent_parking_type) {
		this.inconsistent_parking_type = inconsistent_parking_type;
	}

	public int getIndoor_poi_type() {
		return indoor_poi_type;
	}

	public void setIndoor_poi_type(int indoor_poi_type) {
		this.indoor_poi_type = indoor_poi_type;
	}

	public String getParking_type() {
		return parking_type;
	}

	public void setParking_type(String parking_type) {
		this.parking_type = parking_type;
	}

	public String getCell_area() {
		return cell_area;
	}

	public void setCell_area(String cell_area) {
		this.cell_area = cell_area;
	}

	/**
	 * Returns false for null and otherwise compares all 26 fields pairwise through JceUtil.equals,
	 * in tag order, stopping at the first pair that differs.
	 */
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		shineiPoiTask other = (shineiPoiTask) o;
		return (JceUtil.equals(this.rawid, other.rawid) && JceUtil.equals(this.name, other.name) && JceUtil.equals(this.shop_no, other.shop_no) && JceUtil.equals(this.status, other.status) && JceUtil.equals(this.name_new, other.name_new) && JceUtil.equals(this.shop_no_new, other.shop_no_new) && JceUtil.equals(this.face_pics, other.face_pics) && JceUtil.equals(this.shop_no_pics, other.shop_no_pics) && JceUtil.equals(this.guide_pics, other.guide_pics) && JceUtil.equals(this.floor, other.floor) && JceUtil.equals(this.longitude, other.longitude) && JceUtil.equals(this.latitude, other.latitude) && JceUtil.equals(this.price, other.price) && JceUtil.equals(this.comments, other.comments) && JceUtil.equals(this.fire_pics, other.fire_pics) && JceUtil.equals(this.marker_pics, other.marker_pics) && JceUtil.equals(this.markername, other.markername) && JceUtil.equals(this.floor_not_available_pics, other.floor_not_available_pics) && JceUtil.equals(this.marker_not_available_pics, other.marker_not_available_pics) && JceUtil.equals(this.videos, other.videos) && JceUtil.equals(this.taskType, other.taskType) && JceUtil.equals(this.scenic_type, other.scenic_type) && JceUtil.equals(this.inconsistent_parking_type, other.inconsistent_parking_type) && JceUtil.equals(this.indoor_poi_type, other.indoor_poi_type) && JceUtil.equals(this.parking_type, other.parking_type) && JceUtil.equals(this.cell_area, other.cell_area));
	}

	/**
	 * Every call creates and catches an exception only to print its stack trace, then returns 0
	 * whatever the field values are.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Delegates to super.clone(); because the catch block is empty, null comes back only if that
	 * call throws CloneNotSupportedException.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Writes the fields in ascending tag order, 0 to 25, and each tag here must match the tag
	 * readFrom uses for the same field. Null strings and null optional lists are skipped, so a
	 * decoder simply finds those tags absent.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.rawid) {
			_os.write(this.rawid, 0);
		}
		if (null != this.name) {
			_os.write(this.name, 1);
		}
		if (null != this.shop_no) {
			_os.write(this.shop_no, 2);
		}
		// Numeric fields are written with no check, since a primitive cannot be null; status (tag
		// 3) is one of the tags readFrom requires.
		_os.write(this.status, 3);
		if (null != this.name_new) {
			_os.write(this.name_new, 4);
		}
		if (null != this.shop_no_new) {
			_os.write(this.shop_no_new, 5);
		}
		// Unlike the other lists, face_pics goes out with no null check, in line with readFrom,
		// which requires tag 6.
		_os.write(this.face_pics, 6);
		if (null != this.shop_no_pics) {
			_os.write(this.shop_no_pics, 7);
		}
		if (null != this.guide_pics) {
			_os.write(this.guide_pics, 8);
		}
		// floor (tag 9) is likewise written with no check and is required on read.
		_os.write(this.floor, 9);
		// longitude (10) and latitude (11) are optional on read, while price (12) is required, yet
		// all three are always written.
		_os.write(this.longitude, 10);
		_os.write(this.latitude, 11);
		_os.write(this.price, 12);
		if (null != this.comments) {
			_os.write(this.comments, 13);
		}
		if (null != this.fire_pics) {
			_os.write(this.fire_pics, 14);
		}
		if (null != this.marker_pics) {
			_os.write(this.marker_pics, 15);
		}
		if (null != this.markername) {
			_os.write(this.markername, 16);
		}
		if (null != this.floor_not_available_pics) {
			_os.write(this.floor_not_available_pics, 17);
		}
		if (null != this.marker_not_available_pics) {
			_os.write(this.marker_not_available_pics, 18);
		}
		if (null != this.videos) {
			_os.write(this.videos, 19);
		}
		_os.write(this.taskType, 20);
		if (null != this.scenic_type) {
			_os.write(this.scenic_type, 21);
		}
		if (null != this.inconsistent_parking_type) {
			_os.write(this.inconsistent_parking_type, 22);
		}
		_os.write(this.indoor_poi_type, 23);
		if (null != this.parking_type) {
			_os.write(this.parking_type, 24);
		}
		if (null != this.cell_area) {
			_os.write(this.cell_area, 25);
		}
	}

	/**
	 * Overwrites the fields from the stream by tag, and the boolean is the required flag. Only
	 * status (3), face_pics (6), floor (9) and price (12) pass true, and all four are among the
	 * values writeTo writes without a null check. For numeric reads the current field value is
	 * passed in as the default, so a missing optional tag leaves the field unchanged. For example,
	 * a stream with no tag 10 leaves longitude at 0.0 on a fresh object.
	 */
	public void readFrom(JceInputStream _is) {
		this.rawid = _is.readString(0, false);
		this.name = _is.readString(1, false);
		this.shop_no = _is.readString(2, false);
		this.status = _is.read(this.status, 3, true);
		this.name_new = _is.readString(4, false);
		this.shop_no_new = _is.readString(5, false);
		// The static sample list is passed only as a type template, and the decoded list that
		// comes back is cast to ArrayList<poiPicture> and replaces face_pics.
		this.face_pics = (ArrayList<poiPicture>) _is.read(cache_face_pics, 6, true);
		this.shop_no_pics = (ArrayList<poiPicture>) _is.read(cache_shop_no_pics, 7, false);
		this.guide_pics = (ArrayList<poiPicture>) _is.read(cache_guide_pics, 8, false);
		this.floor = _is.readString(9, true);
		this.longitude = _is.read(this.longitude, 10, false);
		this.latitude = _is.read(this.latitude, 11, false);
		this.price = _is.read(this.price, 12, true);
		this.comments = _is.readString(13, false);
		this.fire_pics = (ArrayList<poiPicture>) _is.read(cache_fire_pics, 14, false);
		this.marker_pics = (ArrayList<poiPicture>) _is.read(cache_marker_pics, 15, false);
		this.markername = _is.readString(16, false);
		this.floor_not_available_pics = (ArrayList<poiPicture>) _is.read(cache_floor_not_available_pics, 17, false);
		this.marker_not_available_pics = (ArrayList<poiPicture>) _is.read(cache_marker_not_available_pics, 18, false);
		this.videos = (ArrayList<poiPicture>) _is.read(cache_videos, 19, false);
		// Tags 20 to 25 are all optional, so a stream that ends after tag 19 still decodes;
		// taskType and indoor_poi_type then keep whatever values they held before the call.
		this.taskType = _is.read(this.taskType, 20, false);
		this.scenic_type = _is.readString(21, false);
		this.inconsistent_parking_type = _is.readString(22, false);
		this.indoor_poi_type = _is.read(this.indoor_poi_type, 23, false);
		this.parking_type = _is.readString(24, false);
		this.cell_area = _is.readString(25, false);
	}

	/**
	 * Appends each field with its name as a label at indent depth _level, in tag order. A new
	 * field needs a line here as well as in writeTo, readFrom and equals.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rawid, "rawid");
		_ds.display(this.name, "name");
		_ds.display(this.shop_no, "shop_no");
		_ds.display(this.status, "status");
		_ds.display(this.name_new, "name_new");
		_ds.display(this.shop_no_new, "shop_no_new");
		_ds.display(this.face_pics, "face_pics");
		_ds.display(this.shop_no_pics, "shop_no_pics");
		_ds.display(this.guide_pics, "guide_pics");
		_ds.display(this.floor, "floor");
		_ds.display(this.longitude, "longitude");
		_ds.display(this.latitude, "latitude");
		_ds.display(this.price, "price");
		_ds.display(this.comments, "comments");
		_ds.display(this.fire_pics, "fire_pics");
		_ds.display(this.marker_pics, "marker_pics");
		_ds.display(this.markername, "markername");
		_ds.display(this.floor_not_available_pics, "floor_not_available_pics");
		_ds.display(this.marker_not_available_pics, "marker_not_available_pics");
		_ds.display(this.videos, "videos");
		_ds.display(this.taskType, "taskType");
		_ds.display(this.scenic_type, "scenic_type");
		_ds.display(this.inconsistent_parking_type, "inconsistent_parking_type");
		_ds.display(this.indoor_poi_type, "indoor_poi_type");
		_ds.display(this.parking_type, "parking_type");
		_ds.display(this.cell_area, "cell_area");
	}

	/**
	 * Appends values only, without names. The flag is true for every field except cell_area, so a
	 * separator follows each value but the last one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rawid, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.shop_no, true);
		_ds.displaySimple(this.status, true);
		_ds.displaySimple(this.name_new, true);
		_ds.displaySimple(this.shop_no_new, true);
		_ds.displaySimple(this.face_pics, true);
		_ds.displaySimple(this.shop_no_pics, true);
		_ds.displaySimple(this.guide_pics, true);
		_ds.displaySimple(this.floor, true);
		_ds.displaySimple(this.longitude, true);
		_ds.displaySimple(this.latitude, true);
		_ds.displaySimple(this.price, true);
		_ds.displaySimple(this.comments, true);
		_ds.displaySimple(this.fire_pics, true);
		_ds.displaySimple(this.marker_pics, true);
		_ds.displaySimple(this.markername, true);
		_ds.displaySimple(this.floor_not_available_pics, true);
		_ds.displaySimple(this.marker_not_available_pics, true);
		_ds.displaySimple(this.videos, true);
		_ds.displaySimple(this.taskType, true);
		_ds.displaySimple(this.scenic_type, true);
		_ds.displaySimple(this.inconsistent_parking_type, true);
		_ds.displaySimple(this.indoor_poi_type, true);
		_ds.displaySimple(this.parking_type, true);
		_ds.displaySimple(this.cell_area, false);
	}

	/**
	 * String fields start as empty strings and numbers as 0, so a fresh object still has values to
	 * encode for every non-list tag.
	 */
	public String rawid = "";

	public String name = "";

	public String shop_no = "";

	public int status = 0;

	public String name_new = "";

	public String shop_no_new = "";

	/**
	 * All list fields start null, so writeTo leaves out the optional list tags until a list is
	 * assigned, either by a setter or by readFrom.
	 */
	public ArrayList<poiPicture> face_pics = null;

	public ArrayList<poiPicture> shop_no_pics = null;

	public ArrayList<poiPicture> guide_pics = null;

	public String floor = "";

	/**
	 * Coordinates and price default to 0.0, which is also what readFrom leaves in place on a fresh
	 * object when an optional coordinate tag is missing.
	 */
	public double longitude = 0d;

	public double latitude = 0d;

	public double price = 0d;

	public String comments = "";

	public ArrayList<poiPicture> fire_pics = null;

	public ArrayList<poiPicture> marker_pics = null;

	public String markername = "";

	public ArrayList<poiPicture> floor_not_available_pics = null;

	public ArrayList<poiPicture> marker_not_available_pics = null;

	public ArrayList<poiPicture> videos = null;

	public int taskType = 0;

	public String scenic_type = "";

	public String inconsistent_parking_type = "";

	public int indoor_poi_type = 0;

	public String parking_type = "";

	public String cell_area = "";

	/**
	 * These static sample lists are shared by every instance and filled once by the static block.
	 * The shown code only passes them to readFrom's list reads as templates and never writes them
	 * to a stream.
	 */
	static ArrayList<poiPicture> cache_face_pics;

	static ArrayList<poiPicture> cache_shop_no_pics;

	static ArrayList<poiPicture> cache_guide_pics;

	static ArrayList<poiPicture> cache_fire_pics;

	static ArrayList<poiPicture> cache_marker_pics;

	static ArrayList<poiPicture> cache_floor_not_available_pics;

	static ArrayList<poiPicture> cache_marker_not_available_pics;

	static ArrayList<poiPicture> cache_videos;
}
