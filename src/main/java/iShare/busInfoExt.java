/*
 * Defines a JCE-serialisable record with an order id, a deadtime string, a count, start and end
 * Points, a list of stateInfo, a tips string, a list of Points named track, and a double
 * get_price. writeTo encodes these under tags 0 to 8, and readFrom decodes the same tags, all
 * required except get_price. The static cache objects give readFrom the struct and list element
 * types it needs. display, displaySimple and equals cover the same nine fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class busInfoExt extends JceStruct implements Cloneable {
	public long order_id = 0;
	public String deadtime = "";
	public int state_num = 0;
	public Point start_state = null;
	public Point end_state = null;
	/**
	 * Nothing here ties state_num to the size of state_list; the two are set independently.
	 */
	public ArrayList<stateInfo> state_list = null;
	public String tips  = "";
	public ArrayList<Point> track = null;
	public double get_price = 0;
	
	public busInfoExt() {
	}

	/**
	 * The two lists are stored by reference, so the caller and this object share them.
	 */
	public busInfoExt(long order_id, String deadtime, int state_num,
			Point start_state, Point end_state,
			ArrayList<stateInfo> state_list, String tips, ArrayList<Point> track,
			double get_price) {
		this.order_id = order_id;
		this.deadtime = deadtime;
		this.state_num = state_num;
		this.start_state = start_state;
		this.end_state = end_state;
		this.state_list = state_list;
		this.tips = tips;
		this.track = track;
		this.get_price = get_price;
	}

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public String getDeadtime() {
		return deadtime;
	}

	public void setDeadtime(String deadtime) {
		this.deadtime = deadtime;
	}

	public int getState_num() {
		return state_num;
	}

	public void setState_num(int state_num) {
		this.state_num = state_num;
	}

	public Point getStart_state() {
		return start_state;
	}

	public void setStart_state(Point start_state) {
		this.start_state = start_state;
	}

	public Point getEnd_state() {
		return end_state;
	}

	public void setEnd_state(Point end_state) {
		this.end_state = end_state;
	}

	public ArrayList<stateInfo> getState_list() {
		return state_list;
	}

	public void setState_list(ArrayList<stateInfo> state_list) {
		this.state_list = state_list;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public ArrayList<Point> getTrack() {
		return track;
	}

	public void setTrack(ArrayList<Point> track) {
		this.track = track;
	}

	public double getGet_price() {
		return get_price;
	}

	public void setGet_price(double get_price) {
		this.get_price = get_price;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		busInfoExt other = (busInfoExt) o;
		return (JceUtil.equals(this.order_id, other.order_id))
				&& (JceUtil.equals(this.deadtime, other.deadtime))
				&& (JceUtil.equals(this.state_num, other.state_num))
				&& (JceUtil.equals(this.start_state, other.start_state))
				&& (JceUtil.equals(this.end_state, other.end_state))
				&& (JceUtil.equals(this.state_list, other.state_list))
				&& (JceUtil.equals(this.tips, other.tips))
				&& (JceUtil.equals(this.track, other.track))
				&& (JceUtil.equals(this.get_price, other.get_price));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {

		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags 0 to 8 follow declaration order, and readFrom must read each field from the same
		// tag.
		_os.write(order_id, 0);
		_os.write(deadtime, 1);
		_os.write(state_num, 2);
		_os.write(start_state, 3);
		_os.write(end_state, 4);
		_os.write(state_list, 5);
		_os.write(tips, 6);
		_os.write(track, 7);
		_os.write(get_price, 8);
	}
	
	static Point cache_start_state = new Point();
	static Point cache_end_state = new Point();
	/**
	 * A list template must hold one sample element, because erased generics leave no element type
	 * at runtime. The stateInfo added below tells the stream what to decode for each entry of tag
	 * 5.
	 */
	static ArrayList<stateInfo> cache_state_list = new ArrayList<stateInfo>();
	static {
        stateInfo info = new stateInfo();
        cache_state_list.add(info);
    }
	/**
	 * Same pattern for tag 7: a one-Point list lets readFrom decode track as a list of Point.
	 */
	static ArrayList<Point> cache_track;
	static {
        cache_track = new ArrayList<Point>();
        Point point = new Point();
        cache_track.add(point);
    }
	@Override
	public void readFrom(JceInputStream _is) {
		this.order_id = _is.read(order_id, 0, true);
		this.deadtime = _is.readString(1, true);
		this.state_num = _is.read(state_num, 2, true);
		this.start_state = (Point) _is.read(cache_start_state, 3, true);
		this.end_state = (Point) _is.read(cache_end_state, 4, true);
		// The cast is unchecked; the element type of the decoded list comes from cache_state_list,
		// not from the generic parameter.
		this.state_list = (ArrayList<stateInfo>) _is.read(cache_state_list, 5, true);
		this.tips = _is.readString(6, true);
		this.track = (ArrayList<Point>) _is.read(cache_track, 7, true);
		// get_price is the only optional tag. A stream that stops after tag 7 leaves it at its
		// current value, which is 0 for a new object.
		this.get_price = _is.read(get_price, 8, false);
	}

	/**
	 * Nested Points and lists are rendered through JceDisplayer under their field names.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.order_id, "order_id");
		_ds.display(this.deadtime, "deadtime");
		_ds.display(this.state_num, "state_num");
		_ds.display(this.start_state, "start_state");
		_ds.display(this.end_state, "end_state");
		_ds.display(this.state_list, "state_list");
		_ds.display(this.tips, "tips");
		_ds.display(this.track, "track");
		_ds.display(this.get_price, "get_price");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.order_id, true);
		_ds.displaySimple(this.deadtime, true);
		_ds.displaySimple(this.state_num, true);
		_ds.displaySimple(this.start_state, true);
		_ds.displaySimple(this.end_state, true);
		_ds.displaySimple(this.state_list, true);
		_ds.displaySimple(this.tips, true);
		_ds.displaySimple(this.track, true);
		// Only get_price passes false, so no separator follows the last value.
		_ds.displaySimple(this.get_price, false);
	}
	
	/**
	 * Both name methods return the same qualified string.
	 */
	public String className() {
		return "iShare.busInfoExt";
	}

	public String fullClassName() {
		return "iShare.busInfoExt";
	}
}
