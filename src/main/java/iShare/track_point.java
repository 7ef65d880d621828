/*
 * Holds one track point with seven tagged fields. Tags 0 to 3 (lng, lat, image, flag) are required
 * when decoding. Tags 4 to 6 (time_stamp, accuracy, manual) are optional, and readFrom passes the
 * current values as fallbacks for accuracy and manual. writeTo emits the same tags in order and
 * skips time_stamp when it is null. display and displaySimple print the fields in tag order.
 */
package iShare;

public final class track_point extends com.qq.taf.jce.JceStruct implements Cloneable
{

	/**
	 * These defaults also serve as decode fallbacks, because readFrom passes the current accuracy
	 * and manual as defaults. A fresh instance read from a stream without tags 5 and 6 therefore
	 * keeps 0.0 and 0.
	 */
	public track_point()
	{
		lng = 0.0D;
		lat = 0.0D;
		image = "";
		flag = 0;
		time_stamp = "";
		accuracy = 0.0D;
		manual = 0;
	}

	/**
	 * The constructor first assigns every default and then overwrites each one with the matching
	 * argument, so the end state depends only on the arguments.
	 */
	public track_point(double lng, double lat, String image, int flag, String time_stamp, double accuracy, short manual)
	{
		this.lng = 0.0D;
		this.lat = 0.0D;
		this.image = "";
		this.flag = 0;
		this.time_stamp = "";
		this.accuracy = 0.0D;
		this.manual = 0;
		this.lng = lng;
		this.lat = lat;
		this.image = image;
		this.flag = flag;
		this.time_stamp = time_stamp;
		this.accuracy = accuracy;
		this.manual = manual;
	}

	public double getLng()
	{
		return lng;
	}

	public void setLng(double lng)
	{
		this.lng = lng;
	}

	public double getLat()
	{
		return lat;
	}

	public void setLat(double lat)
	{
		this.lat = lat;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	public String getTime_stamp()
	{
		return time_stamp;
	}

	public void setTime_stamp(String time_stamp)
	{
		this.time_stamp = time_stamp;
	}

	public double getAccuracy()
	{
		return accuracy;
	}

	public void setAccuracy(double accuracy)
	{
		this.accuracy = accuracy;
	}

	public short getManual()
	{
		return manual;
	}

	public void setManual(short manual)
	{
		this.manual = manual;
	}

	/**
	 * Two points are equal only when all seven fields match under JceUtil.equals; a null argument
	 * yields false.
	 */
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		track_point t = (track_point)o;
		return com.qq.taf.jce.JceUtil.equals(lng, t.lng) && com.qq.taf.jce.JceUtil.equals(lat, t.lat) && com.qq.taf.jce.JceUtil.equals(image, t.image) && com.qq.taf.jce.JceUtil.equals(flag, t.flag) && com.qq.taf.jce.JceUtil.equals(time_stamp, t.time_stamp) && com.qq.taf.jce.JceUtil.equals(accuracy, t.accuracy) && com.qq.taf.jce.JceUtil.equals(manual, t.manual);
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

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException cnsex) { }
		return o;
	}

	/**
	 * Each tag number here is a fixed wire position shared with readFrom; changing one on only one
	 * side misaligns decoding.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(lng, 0);
		_os.write(lat, 1);
		_os.write(image, 2);
		_os.write(flag, 3);
		// time_stamp is written only when non-null, which fits tag 4 being optional in readFrom.
		// The other string, image, is always written.
		if(time_stamp != null)
			_os.write(time_stamp, 4);
		_os.write(accuracy, 5);
		_os.write(manual, 6);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		lng = _is.read(lng, 0, true);
		lat = _is.read(lat, 1, true);
		image = _is.readString(2, true);
		flag = _is.read(flag, 3, true);
		// From tag 4 onward the reads pass false for required, so a stream that stops after tag 3
		// still decodes. In that case accuracy and manual keep the values passed in as defaults.
		time_stamp = _is.readString(4, false);
		accuracy = _is.read(accuracy, 5, false);
		manual = _is.read(manual, 6, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(lng, "lng");
		_ds.display(lat, "lat");
		_ds.display(image, "image");
		_ds.display(flag, "flag");
		_ds.display(time_stamp, "time_stamp");
		_ds.display(accuracy, "accuracy");
		_ds.display(manual, "manual");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(lng, true);
		_ds.displaySimple(lat, true);
		_ds.displaySimple(image, true);
		_ds.displaySimple(flag, true);
		_ds.displaySimple(time_stamp, true);
		_ds.displaySimple(accuracy, true);
		// manual is the last field, so it alone passes false and gets no separator after it.
		_ds.displaySimple(manual, false);
	}

	public String className()
	{
		return "iShare.track_point";
	}

	public String fullClassName()
	{
		return "iShare.track_point";
	}

	public double lng;
	public double lat;
	public String image;
	public int flag;
	public String time_stamp;
	public double accuracy;
	public short manual;
}
