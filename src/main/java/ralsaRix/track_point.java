/*
 * Describes one point of a track as seven fields, each bound to a fixed JCE tag from 0 to 6: two
 * coordinates, an image string, an int flag, a time string, an accuracy value and a short manual
 * marker. writeTo and readFrom walk the fields in the same tag order. Tags 0 to 3 are read as
 * required and tags 4 to 6 as optional. time_stamp is left out of the output when it is null.
 * equals compares all seven fields through JceUtil.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 轨迹点
 */
public final class track_point extends JceStruct implements Cloneable {
	/**
	 * 经度
	 */
	public double lng = 0D;
	/**
	 * 纬度
	 */
	public double lat = 0D;
	/**
	 * 照片url
	 */
	public String image = "";
	/**
	 * 照片是否已显示过 0：未显示 1：以显示
	 */
	public int flag = 0;
	/**
	 * 时间戳,格式如yyyy-MM-dd HH:mm:ss
	 */
	public String time_stamp = "";
	/**
	 * GPS精度 单位：米（meter）
	 */
	public double accuracy = 0D;
	/**
	 * 可选字段 0 自动填充的数据 1 手动填充的数据
	 */
	public short manual = 0;

	public track_point() {
	}

	/**
	 * Assigns all seven fields as given, with no range checks on the coordinates and no format
	 * checks on the strings.
	 */
	public track_point(double lng, double lat, String image, int flag,
			String time_stamp, double accuracy, short manual) {
		this.lng = lng;
		this.lat = lat;
		this.image = image;
		this.flag = flag;
		this.time_stamp = time_stamp;
		this.accuracy = accuracy;
		this.manual = manual;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getTime_stamp() {
		return time_stamp;
	}

	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	public short getManual() {
		return manual;
	}

	public void setManual(short manual) {
		this.manual = manual;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		track_point t = (track_point) o;
		// All seven fields must match for two points to be equal, and the chain stops at the first
		// field that differs.
		return (JceUtil.equals(this.lng, t.lng)
				&& JceUtil.equals(this.lat, t.lat)
				&& JceUtil.equals(this.image, t.image)
				&& JceUtil.equals(this.flag, t.flag)
				&& JceUtil.equals(this.time_stamp, t.time_stamp)
				&& JceUtil.equals(this.accuracy, t.accuracy) && JceUtil.equals(
					this.manual, t.manual));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(lng, 0);
		_os.write(lat, 1);
		// Unlike time_stamp, image has no null guard here, and readFrom treats tag 2 as required.
		_os.write(image, 2);
		_os.write(flag, 3);
		// A null time_stamp is skipped entirely, so the output then has no tag 4. readFrom reads
		// tag 4 as optional to allow for that.
		if (null != time_stamp) {
			_os.write(time_stamp, 4);
		}
		_os.write(accuracy, 5);
		_os.write(manual, 6);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 to 3 are required, so input that is missing any of them fails to decode. The
		// current field value is passed as the first argument to fix the numeric type.
		this.lng = _is.read(lng, 0, true);
		this.lat = _is.read(lat, 1, true);
		this.image = _is.readString(2, true);
		this.flag = _is.read(flag, 3, true);
		this.time_stamp = _is.readString(4, false);
		// For the optional tags 5 and 6, the current field value is passed as the default, so the
		// field keeps its value when the tag is absent. On a freshly constructed point that value
		// is 0.
		this.accuracy = _is.read(accuracy, 5, false);
		this.manual = _is.read(manual, 6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lng, "lng");
		_ds.display(lat, "lat");
		_ds.display(image, "image");
		_ds.display(flag, "flag");
		_ds.display(time_stamp, "time_stamp");
		_ds.display(accuracy, "accuracy");
		_ds.display(manual, "manual");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true after every field except manual, the last one, so separators fall only
		// between values.
		_ds.displaySimple(lng, true);
		_ds.displaySimple(lat, true);
		_ds.displaySimple(image, true);
		_ds.displaySimple(flag, true);
		_ds.displaySimple(time_stamp, true);
		_ds.displaySimple(accuracy, true);
		_ds.displaySimple(manual, false);
	}

	public String className() {
		return "ralsaRix.track_point";
	}

	public String fullClassName() {
		return "ralsaRix.track_point";
	}
}
