/*
 * Periodic report of the user's position, serialized over a JCE stream. Besides common info and
 * location it carries a city code, fix accuracy, device id, GPS and system timestamps in
 * milliseconds, and a movement direction. writeTo writes the eight fields under tags 0 to 7.
 * readFrom requires tags 0 to 6 and treats direction as optional. Strings start as empty, not
 * null, and hashCode returns 0 for every instance.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class heartBeatReq extends JceStruct implements Cloneable{

	public CommonInfo common = null;
	public Point user_location = null;
	public String city_code = "";//用户城市
	public float accuracy = 0;//定位精确性
	public String imei = "";//用户设备号
	/**
	 * Both timestamps are longs in milliseconds, written under tags 5 and 6.
	 */
	public long gps_time_in_ms = 0;//gps获得时间
	public long sys_time_in_ms = 0;//系统时间
	public double direction = 0;//用户移动方向

	public heartBeatReq(){
	}
	
	public heartBeatReq(CommonInfo common,Point user_location,String city_code,float accuracy,String imei,long gps_time_in_ms,long sys_time_in_ms,double direction){
		this.common = common;
		this.user_location = user_location;
		this.city_code = city_code;
		this.accuracy = accuracy;
		this.imei = imei;
		this.gps_time_in_ms = gps_time_in_ms;
		this.sys_time_in_ms = sys_time_in_ms;
		this.direction = direction;
	}

	public CommonInfo getCommon() {
		return common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
	}

	public Point getUser_location() {
		return user_location;
	}

	public void setUser_location(Point user_location) {
		this.user_location = user_location;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public long getGps_time_in_ms() {
		return gps_time_in_ms;
	}

	public void setGps_time_in_ms(long gps_time_in_ms) {
		this.gps_time_in_ms = gps_time_in_ms;
	}

	public long getSys_time_in_ms() {
		return sys_time_in_ms;
	}

	public void setSys_time_in_ms(long sys_time_in_ms) {
		this.sys_time_in_ms = sys_time_in_ms;
	}

	public double getDirection() {
		return direction;
	}

	public void setDirection(double direction) {
		this.direction = direction;
	}


	@Override
	public boolean equals(Object other){
		if(other==null){
			return false;
		}
		// A non-null argument that is not a heartBeatReq makes the cast throw ClassCastException.
		heartBeatReq tmp = (heartBeatReq)other;
		return (
				JceUtil.equals(this.common, tmp.common) &&
				JceUtil.equals(this.user_location, tmp.user_location) &&
				JceUtil.equals(this.city_code, tmp.city_code) &&
				JceUtil.equals(this.accuracy, tmp.accuracy) &&
				JceUtil.equals(this.imei, tmp.imei) &&
				JceUtil.equals(this.gps_time_in_ms, tmp.gps_time_in_ms) &&
				JceUtil.equals(this.sys_time_in_ms, tmp.sys_time_in_ms) &&
				JceUtil.equals(this.direction, tmp.direction));
	}
	
	@Override
	public int hashCode(){
		try{
			// Each call prints a stack trace and returns 0, so no field affects the hash.
			throw new Exception("Need define key first!");
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone(){
		Object o = null;
		try{
			// If super.clone() throws, the exception is swallowed and null is returned.
			o = super.clone();
		}catch(CloneNotSupportedException e){
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream os){
		// The tag numbers and order must match readFrom. The accuracy float at tag 3 and the
		// direction double at tag 7 are written with their own types.
		os.write(common,0);
		os.write(user_location,1);
		os.write(city_code,2);
		os.write(accuracy,3);
		os.write(imei,4);
		os.write(gps_time_in_ms,5);
		os.write(sys_time_in_ms,6);
		os.write(direction,7);
	}

	/**
	 * Prototypes that tell is.read which struct to build for tags 0 and 1, shared by all
	 * instances.
	 */
	static CommonInfo cache_common = new CommonInfo();
	static Point cache_user_location = new Point();
	
	public void readFrom(JceInputStream is){
		this.common = (CommonInfo)is.read(cache_common,0,true);
		this.user_location = (Point)is.read(cache_user_location,1,true);
		// readString reads tags 2 and 4 as required, so a stream without the city code or the
		// device id fails to decode.
		this.city_code = (String)is.readString(2,true);
		this.accuracy = (float)is.read(this.accuracy,3,true);
		this.imei = (String)is.readString(4,true);
		this.gps_time_in_ms = (long)is.read(this.gps_time_in_ms,5,true);
		this.sys_time_in_ms = (long)is.read(this.sys_time_in_ms,6,true);
		// Tag 7 is optional, and when it is absent direction keeps its current value (0 on a fresh
		// object).
		this.direction = (double)is.read(this.direction,7,false);
	}
	
	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(common,"common");
		_ds.display(user_location,"user_location");
		_ds.display(city_code,"city_code");
		_ds.display(accuracy,"accuracy");
		_ds.display(imei,"imei");
		_ds.display(gps_time_in_ms,"gps_time_in_ms");
		_ds.display(sys_time_in_ms,"sys_time_in_ms");
		_ds.display(direction,"direction");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.common, true);
		_ds.displaySimple(this.user_location, true);
		_ds.displaySimple(this.city_code, true);
		_ds.displaySimple(this.accuracy, true);
		_ds.displaySimple(this.imei, true);
		_ds.displaySimple(this.gps_time_in_ms, true);
		_ds.displaySimple(this.sys_time_in_ms, true);
		// Only the last field, direction, gets false as its trailing flag.
		_ds.displaySimple(this.direction, false);
	}

	/**
	 * className and fullClassName return the same package-qualified name.
	 */
	public String className(){
		return "iShare.heartBeatReq";
	}

	public String fullClassName(){
		return "iShare.heartBeatReq";
	}

}
