/*
 * Carries one task's details as a Jce struct with 29 fields, each bound to a fixed tag from 0 to
 * 28. writeTo emits the fields in ascending tag order, and readFrom reads them back by the same
 * tags, so a field's tag must stay identical in both methods and on every peer that exchanges this
 * struct. Tags 0 to 19 are read as required and tags 20 to 28 as optional, and writeTo skips tags
 * 21 to 27 when their field is null. The static cache_ objects are shared by all instances and are
 * handed to the input stream as type templates when it decodes the Point and list fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 *
 * 任务信息详情
 *
 */
public final class TaskDetailInfo extends JceStruct implements Cloneable {

	/**
	 * Templates passed to JceInputStream.read so it knows which struct or list type to decode for
	 * tags 13, 14, 15 and 25 to 27. They are static, so changing one would change decoding for
	 * every instance.
	 */
	static Point cache_start = new Point();
	static Point cache_end = new Point();
	static ArrayList<Point> cache_track = new ArrayList<Point>();
	static int cache_state;
	static ArrayList<ArrayList<Point>> cache_tracks;
	static ArrayList<Point> cache_contour;
	static Point cache_central_point;
	static int cache_collect_type;
	static int cache_type;

	static {
		// Because of erasure, an empty ArrayList carries no element type at runtime, so one sample
		// Point is added for the stream to use as the element template when it decodes the track
		// list.
		cache_track.add(new Point());
		cache_state = 0;
		// tracks is a list of lists, so its template is nested: the outer list holds one inner
		// list, and that list holds one Point, which gives the element type at both levels.
		cache_tracks = new ArrayList<ArrayList<Point>>();
		ArrayList<Point> trackPoints = new ArrayList<Point>();
		trackPoints.add(new Point());
		cache_tracks.add(trackPoints);

		// The contour list read at tag 26 gets the same one-sample template.
		cache_contour = new ArrayList<Point>();
		Point contourPoint = new Point();
		cache_contour.add(contourPoint);

		// Template for the optional central point at tag 27.
		cache_central_point = new Point();

	}


	/**
	 * 任务Id
	 */
	public long taskid = 0L;



	/**
	 * 任务编号
	 */
	public String taskno = "";


	/**
	 * 任务名称
	 */
	public String name = "";

	/**
	 * 任务类型
	 */
	public int type = 0;


	/**
	 * 任务里程
	 */
	public double mile = 0.0;




	/**
	 * 任务价格
	 */
	public double price = 0.0;

	/**
	 * 任务加价
	 */
	public double extra_price = 0.0;


	/**
	 * 发布时间
	 */
	public String release_time = "";

	/**
	 * 截止时间
	 */
	public String deadline_time = "";

	/**
	 * 采集类型
	 */
	public int collect_type = 0;


	/**
	 * 起点描述
	 */
	public String start_desc = "";

	/**
	 * 终点描述
	 */
	public String end_desc = "";


	/**
	 * 任务描述
	 */
	public String description = "";


	/**
	 *  任务起点
	 */
	public Point start = null;


	/**
	 *  任务终点
	 */
	public Point end = null;

	/**
	 *  任务轨迹
	 */
	public ArrayList<Point> track = null;


	/**
	 * 任务状态
	 */
	public int state = 0;


	/**
	 * 任务锁定
	 */
	public int lock = 0;


	/**
	 * 是否已接单
	 */
	public int accept = 0;


	/**
	 * 任务订单id
	 */
	public long orderid = 0L;


	/**
	 * 过期时间
	 */
	public short expired = 0;


	/**
	 * 开放时间
	 */
	public String open_time = "";


	/**
	 * 道路等级
	 */
	public String road_level = "";

	/**
	 * 道路属性
	 */
	public String road_attr = "";

	/**
	 * 道路绘制精度
	 */
	public String draw_accuracy = "";

	/**
	 * 轨道段集合
	 */
	public ArrayList<ArrayList<Point>> tracks = null;

	/**
	 * 轮廓点集合
	 */
	public ArrayList<Point> contour = null;

	/**
	 * 中心点
	 */
	public Point central_point = null;

	/**
	 * 连接点个数
	 */
	public int link_num = 0;

	/**
	 * Leaves every field at its declared default: empty strings, zeros, and null for the Point and
	 * list fields.
	 */
	public TaskDetailInfo() {
	}

	/**
	 * Stores every argument as given, with no null checks or copies. The Point and list arguments
	 * stay shared with the caller, so later changes to them show up in this object and in what
	 * writeTo sends.
	 */
	public TaskDetailInfo(long taskid, String taskno, String name, int type, double mile, double price, double extra_price, String release_time, String deadline_time, int collect_type, String start_desc, String end_desc, String description, Point start, Point end, ArrayList<Point> track, int state, int lock, int accept, long orderid, short expired, String open_time, String road_level, String road_attr, String draw_accuracy, ArrayList<ArrayList<Point>> tracks, ArrayList<Point> contour, Point central_point, int link_num) {
		this.taskid = taskid;
		this.taskno = taskno;
		this.name = name;
		this.type = type;
		this.mile = mile;
		this.price = price;
		this.extra_price = extra_price;
		this.release_time = release_time;
		this.deadline_time = deadline_time;
		this.collect_type = collect_type;
		this.start_desc = start_desc;
		this.end_desc = end_desc;
		this.description = description;
		this.start = start;
		this.end = end;
		this.track = track;
		this.state = state;
		this.lock = lock;
		this.accept = accept;
		this.orderid = orderid;
		this.expired = expired;
		this.open_time = open_time;
		this.road_level = road_level;
		this.road_attr = road_attr;
		this.draw_accuracy = draw_accuracy;
		this.tracks = tracks;
		this.contour = contour;
		this.central_point = central_point;
		this.link_num = link_num;
	}

	public long getTaskid(){
		return this.taskid;
	}

	public void setTaskid(long taskid){
		this.taskid = taskid;
	}

	public String getTaskno(){
		return this.taskno;
	}

	public void setTaskno(String taskno){
		this.taskno = taskno;
	}

	public String getName(){
		return this.name;
	}

	public void setName(String name){
		this.name = name;
	}

	public int getType(){
		return this.type;
	}

	public void setType(int type){
		this.type = type;
	}

	public double getMile(){
		return this.mile;
	}

	public void setMile(double mile){
		this.mile = mile;
	}

	public double getPrice(){
		return this.price;
	}

	public void setPrice(double price){
		this.price = price;
	}

	public double getExtra_price(){
		return this.extra_price;
	}

	public void setExtra_price(double extra_price){
		this.extra_price = extra_price;
	}

	public String getRelease_time(){
		return this.release_time;
	}

	public void setRelease_time(String release_time){
		this.release_time = release_time;
	}

	public String getDeadline_time(){
		return this.deadline_time;
	}

	public void setDeadline_time(String deadline_time){
		this.deadline_time = deadline_time;
	}

	public int getCollect_type(){
		return this.collect_type;
	}

	public void setCollect_type(int collect_type){
		this.collect_type = collect_type;
	}

	public String getStart_desc(){
		return this.start_desc;
	}

	public void setStart_desc(String start_desc){
		this.start_desc = start_desc;
	}

	public String getEnd_desc(){
		return this.end_desc;
	}

	public void setEnd_desc(String end_desc){
		this.end_desc = end_desc;
	}

	public String getDescription(){
		return this.description;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public Point getStart(){
		return this.start;
	}

	public void setStart(Point start){
		this.start = start;
	}

	public Point getEnd(){
		return this.end;
	}

	public void setEnd(Point end){
		this.end = end;
	}

	/**
	 * Returns the live list, not a copy, so edits made through it change this struct.
	 */
	public ArrayList<Point> getTrack(){
		return this.track;
	}

	/**
	 * Keeps the caller's list by reference.
	 */
	public void setTrack(ArrayList<Point> track){
		this.track = track;
	}

	public int getState(){
		return this.state;
	}

	public void setState(int state){
		this.state = state;
	}

	public int getLock(){
		return this.lock;
	}

	public void setLock(int lock){
		this.lock = lock;
	}

	public int getAccept(){
		return this.accept;
	}

	public void setAccept(int accept){
		this.accept = accept;
	}

	public long getOrderid(){
		return this.orderid;
	}

	public void setOrderid(long orderid){
		this.orderid = orderid;
	}

	public short getExpired(){
		return this.expired;
	}

	public void setExpired(short expired){
		this.expired = expired;
	}

	public String getOpen_time(){
		return this.open_time;
	}

	public void setOpen_time(String open_time){
		this.open_time = open_time;
	}

	public String getRoad_level(){
		return this.road_level;
	}

	public void setRoad_level(String road_level){
		this.road_level = road_level;
	}

	public String getRoad_attr(){
		return this.road_attr;
	}

	public void setRoad_attr(String road_attr){
		this.road_attr = road_attr;
	}

	public String getDraw_accuracy(){
		return this.draw_accuracy;
	}

	public void setDraw_accuracy(String draw_accuracy){
		this.draw_accuracy = draw_accuracy;
	}

	/**
	 * Returns the outer list itself, so the inner track segments can also be changed through it.
	 */
	public ArrayList<ArrayList<Point>> getTracks(){
		return this.tracks;
	}

	public void setTracks(ArrayList<ArrayList<Point>> tracks){
		this.tracks = tracks;
	}

	public ArrayList<Point> getContour(){
		return this.contour;
	}

	public void setContour(ArrayList<Point> contour){
		this.contour = contour;
	}

	public Point getCentral_point(){
		return this.central_point;
	}

	public void setCentral_point(Point central_point){
		this.central_point = central_point;
	}

	public int getLink_num(){
		return this.link_num;
	}

	public void setLink_num(int link_num){
		this.link_num = link_num;
	}

	/**
	 * Compares all 29 fields in tag order with JceUtil.equals and stops at the first mismatch. A
	 * null argument gives false, but any other argument must be a TaskDetailInfo, or the cast
	 * throws ClassCastException. The Point and list fields are also compared through
	 * JceUtil.equals, so their own equality decides the result.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		TaskDetailInfo t = (TaskDetailInfo) o;
		return (
						JceUtil.equals(this.taskid, t.taskid) &&
						JceUtil.equals(this.taskno, t.taskno) &&
						JceUtil.equals(this.name, t.name) &&
						JceUtil.equals(this.type, t.type) &&
						JceUtil.equals(this.mile, t.mile) &&
						JceUtil.equals(this.price, t.price) &&
						JceUtil.equals(this.extra_price, t.extra_price) &&
						JceUtil.equals(this.release_time, t.release_time) &&
						JceUtil.equals(this.deadline_time, t.deadline_time) &&
						JceUtil.equals(this.collect_type, t.collect_type) &&
						JceUtil.equals(this.start_desc, t.start_desc) &&
						JceUtil.equals(this.end_desc, t.end_desc) &&
						JceUtil.equals(this.description, t.description) &&
						JceUtil.equals(this.start, t.start) &&
						JceUtil.equals(this.end, t.end) &&
						JceUtil.equals(this.track, t.track) &&
						JceUtil.equals(this.state, t.state) &&
						JceUtil.equals(this.lock, t.lock) &&
						JceUtil.equals(this.accept, t.accept) &&
						JceUtil.equals(this.orderid, t.orderid) &&
						JceUtil.equals(this.expired, t.expired) &&
						JceUtil.equals(this.open_time, t.open_time) &&
						JceUtil.equals(this.road_level, t.road_level) &&
						JceUtil.equals(this.road_attr, t.road_attr) &&
						JceUtil.equals(this.draw_accuracy, t.draw_accuracy) &&
						JceUtil.equals(this.tracks, t.tracks) &&
						JceUtil.equals(this.contour, t.contour) &&
						JceUtil.equals(this.central_point, t.central_point) &&
						JceUtil.equals(this.link_num, t.link_num)
		);
	}

	/**
	 * Prints a stack trace on every call and returns 0 for every instance. Equal objects therefore
	 * still share a hash code, but all instances fall into the same hash bucket.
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
	 * Delegates to the superclass clone and returns null if that throws
	 * CloneNotSupportedException, so a caller can receive null.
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
	 * Tags 0 to 20 and tag 28 are written unconditionally. The seven fields at tags 21 to 27 are
	 * skipped when null, which is what lets readFrom treat them as optional. Example: with only
	 * road_level null, the stream carries tags 0 to 21 and 23 to 28, and no tag 22.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(this.taskid, 0);
		os.write(this.taskno, 1);
		os.write(this.name, 2);
		os.write(this.type, 3);
		os.write(this.mile, 4);
		os.write(this.price, 5);
		os.write(this.extra_price, 6);
		os.write(this.release_time, 7);
		os.write(this.deadline_time, 8);
		os.write(this.collect_type, 9);
		os.write(this.start_desc, 10);
		os.write(this.end_desc, 11);
		os.write(this.description, 12);
		os.write(this.start, 13);
		os.write(this.end, 14);
		os.write(this.track, 15);
		os.write(this.state, 16);
		os.write(this.lock, 17);
		os.write(this.accept, 18);
		os.write(this.orderid, 19);
		os.write(this.expired, 20);
		if (this.open_time != null) {
			os.write(this.open_time, 21);
		}
		if (this.road_level != null) {
			os.write(this.road_level, 22);
		}
		if (this.road_attr != null) {
			os.write(this.road_attr, 23);
		}
		if (this.draw_accuracy != null) {
			os.write(this.draw_accuracy, 24);
		}
		if (this.tracks != null) {
			os.write(this.tracks, 25);
		}
		if (this.contour != null) {
			os.write(this.contour, 26);
		}
		if (this.central_point != null) {
			os.write(this.central_point, 27);
		}
		os.write(this.link_num, 28);
	}

	public void readFrom(JceInputStream is) {
		// Primitive reads pass the field's current value, which selects the read overload for that
		// type.
		this.taskid = (long) is.read(this.taskid, 0, true);
		this.taskno = (String) is.readString(1, true);
		this.name = (String) is.readString(2, true);
		this.type = (int) is.read(this.type, 3, true);
		this.mile = (double) is.read(this.mile, 4, true);
		this.price = (double) is.read(this.price, 5, true);
		this.extra_price = (double) is.read(this.extra_price, 6, true);
		this.release_time = (String) is.readString(7, true);
		this.deadline_time = (String) is.readString(8, true);
		this.collect_type = (int) is.read(this.collect_type, 9, true);
		this.start_desc = (String) is.readString(10, true);
		this.end_desc = (String) is.readString(11, true);
		this.description = (String) is.readString(12, true);
		// Point and list fields are decoded against the static templates rather than the current
		// field values, because those fields start out null and could not describe their own type.
		this.start = (Point) is.read(cache_start, 13, true);
		this.end = (Point) is.read(cache_end, 14, true);
		this.track = (ArrayList<Point>) is.read(cache_track, 15, true);
		// Tags up to 19 pass true as the required flag, so the stream rejects input that lacks any
		// of them.
		this.state = (int) is.read(this.state, 16, true);
		this.lock = (int) is.read(this.lock, 17, true);
		this.accept = (int) is.read(this.accept, 18, true);
		this.orderid = (long) is.read(this.orderid, 19, true);
		// From tag 20 onward the flag is false, so these tags may be absent from the incoming
		// stream.
		this.expired = (short) is.read(this.expired, 20, false);
		this.open_time = (String) is.readString(21, false);
		this.road_level = (String) is.readString(22, false);
		this.road_attr = (String) is.readString(23, false);
		this.draw_accuracy = (String) is.readString(24, false);
		this.tracks = (ArrayList<ArrayList<Point>>) is.read(cache_tracks, 25, false);
		this.contour = (ArrayList<Point>) is.read(cache_contour, 26, false);
		this.central_point = (Point) is.read(cache_central_point, 27, false);
		this.link_num = (int) is.read(this.link_num, 28, false);
	}

	/**
	 * Appends each field with its name to sb at the given indent level, in tag order.
	 */
	public void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(this.taskid, "taskid");
		ds.display(this.taskno, "taskno");
		ds.display(this.name, "name");
		ds.display(this.type, "type");
		ds.display(this.mile, "mile");
		ds.display(this.price, "price");
		ds.display(this.extra_price, "extra_price");
		ds.display(this.release_time, "release_time");
		ds.display(this.deadline_time, "deadline_time");
		ds.display(this.collect_type, "collect_type");
		ds.display(this.start_desc, "start_desc");
		ds.display(this.end_desc, "end_desc");
		ds.display(this.description, "description");
		ds.display(this.start, "start");
		ds.display(this.end, "end");
		ds.display(this.track, "track");
		ds.display(this.state, "state");
		ds.display(this.lock, "lock");
		ds.display(this.accept, "accept");
		ds.display(this.orderid, "orderid");
		ds.display(this.expired, "expired");
		ds.display(this.open_time, "open_time");
		ds.display(this.road_level, "road_level");
		ds.display(this.road_attr, "road_attr");
		ds.display(this.draw_accuracy, "draw_accuracy");
		ds.display(this.tracks, "tracks");
		ds.display(this.contour, "contour");
		ds.display(this.central_point, "central_point");
		ds.display(this.link_num, "link_num");
	}

	/**
	 * Appends the values without names, in tag order. It passes true for each field and false only
	 * for link_num, the last one.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.displaySimple(this.taskid, true);
		ds.displaySimple(this.taskno, true);
		ds.displaySimple(this.name, true);
		ds.displaySimple(this.type, true);
		ds.displaySimple(this.mile, true);
		ds.displaySimple(this.price, true);
		ds.displaySimple(this.extra_price, true);
		ds.displaySimple(this.release_time, true);
		ds.displaySimple(this.deadline_time, true);
		ds.displaySimple(this.collect_type, true);
		ds.displaySimple(this.start_desc, true);
		ds.displaySimple(this.end_desc, true);
		ds.displaySimple(this.description, true);
		ds.displaySimple(this.start, true);
		ds.displaySimple(this.end, true);
		ds.displaySimple(this.track, true);
		ds.displaySimple(this.state, true);
		ds.displaySimple(this.lock, true);
		ds.displaySimple(this.accept, true);
		ds.displaySimple(this.orderid, true);
		ds.displaySimple(this.expired, true);
		ds.displaySimple(this.open_time, true);
		ds.displaySimple(this.road_level, true);
		ds.displaySimple(this.road_attr, true);
		ds.displaySimple(this.draw_accuracy, true);
		ds.displaySimple(this.tracks, true);
		ds.displaySimple(this.contour, true);
		ds.displaySimple(this.central_point, true);
		ds.displaySimple(this.link_num, false);
	}

	/**
	 * Both this and fullClassName return the package-qualified name.
	 */
	public String className() {
		return "iShare.TaskDetailInfo";
	}

	public String fullClassName() {
		return "iShare.TaskDetailInfo";
	}

}
