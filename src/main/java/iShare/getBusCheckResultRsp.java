/*
 * Response message that pairs an rspInfo status with data about a bus trip: a length, total and
 * passed stop counts, the first, next and last stop names, an integer line type and a list of
 * stopCheckInfo records. writeTo writes all nine fields under tags 0 to 8 in declaration order,
 * and readFrom reads them back under the same tags, every one marked required. Static templates
 * built in the static block tell the input stream which types to produce for the nested status and
 * for the list elements.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getBusCheckResultRsp extends JceStruct implements Cloneable
{
	/**
	 * Shared template that makes tag 0 decode as an rspInfo.
	 */
	static rspInfo cache_rspMsg;
	/**
	 * Template list that the static block fills with one sample stopCheckInfo, so that the stream
	 * knows what type each element of tag 8 has.
	 */
	static ArrayList<stopCheckInfo> cache_stop_list;

	public rspInfo rspMsg = null;
	public double length = 0.0;
	public int stops_num = 0;
	/**
	 * Nothing in this class ties stops_passed_num to stops_num or to the size of stop_list, so
	 * whoever fills the response must keep those values consistent.
	 */
	public int stops_passed_num = 0;
	public String first_stop = "";
	public String next_stop = "";
	public String last_stop = "";
	public int bus_line_type = 0;
	/**
	 * Null until it is set or decoded, and readFrom replaces it with the list that the stream
	 * returns for tag 8.
	 */
	public ArrayList<stopCheckInfo> stop_list = null;

	public getBusCheckResultRsp() {
	}

	public getBusCheckResultRsp(rspInfo rspMsg,double length,int stops_num,int stops_passed_num,String first_stop,String next_stop,String last_stop,int bus_line_type,ArrayList<stopCheckInfo> stop_list) {
		this.rspMsg = rspMsg;
		this.length = length;
		this.stops_num = stops_num;
		this.stops_passed_num = stops_passed_num;
		this.first_stop = first_stop;
		this.next_stop = next_stop;
		this.last_stop = last_stop;
		this.bus_line_type = bus_line_type;
		this.stop_list = stop_list;
	}

	public rspInfo getRspMsg() {
		return this.rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public double getLength() {
		return this.length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public int getStops_num() {
		return this.stops_num;
	}

	public void setStops_num(int stops_num) {
		this.stops_num = stops_num;
	}

	public int getStops_passed_num() {
		return this.stops_passed_num;
	}

	public void setStops_passed_num(int stops_passed_num) {
		this.stops_passed_num = stops_passed_num;
	}

	public String getFirst_stop() {
		return this.first_stop;
	}

	public void setFirst_stop(String first_stop) {
		this.first_stop = first_stop;
	}

	public String getNext_stop() {
		return this.next_stop;
	}

	public void setNext_stop(String next_stop) {
		this.next_stop = next_stop;
	}

	public String getLast_stop() {
		return this.last_stop;
	}

	public void setLast_stop(String last_stop) {
		this.last_stop = last_stop;
	}

	public int getBus_line_type() {
		return this.bus_line_type;
	}

	public void setBus_line_type(int bus_line_type) {
		this.bus_line_type = bus_line_type;
	}

	public ArrayList<stopCheckInfo> getStop_list() {
		return this.stop_list;
	}

	public void setStop_list(ArrayList<stopCheckInfo> stop_list) {
		this.stop_list = stop_list;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		// The argument must be a getBusCheckResultRsp or null, because any other type makes this
		// cast throw ClassCastException.
		getBusCheckResultRsp other = (getBusCheckResultRsp)o;
		return (
		JceUtil.equals(this.rspMsg, other.rspMsg)
		&&JceUtil.equals(this.length, other.length)
		&&JceUtil.equals(this.stops_num, other.stops_num)
		&&JceUtil.equals(this.stops_passed_num, other.stops_passed_num)
		&&JceUtil.equals(this.first_stop, other.first_stop)
		&&JceUtil.equals(this.next_stop, other.next_stop)
		&&JceUtil.equals(this.last_stop, other.last_stop)
		&&JceUtil.equals(this.bus_line_type, other.bus_line_type)
		&&JceUtil.equals(this.stop_list, other.stop_list)
		);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			// The copy is shallow, so it shares the same stop_list object: adding an item through
			// the clone also changes the original's list.
			o = (getBusCheckResultRsp)super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * The tag numbers 0 to 8 must stay aligned with readFrom, because the peer decodes fields by
	 * tag and not by name.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.rspMsg, 0);
		_os.write(this.length, 1);
		_os.write(this.stops_num, 2);
		_os.write(this.stops_passed_num, 3);
		_os.write(this.first_stop, 4);
		_os.write(this.next_stop, 5);
		_os.write(this.last_stop, 6);
		_os.write(this.bus_line_type, 7);
		_os.write(this.stop_list, 8);
	}

	public void readFrom(JceInputStream _is) {
		// All nine reads are required, so a response that is missing any tag from 0 to 8 does not
		// decode.
		this.rspMsg = ((rspInfo)_is.read(cache_rspMsg, 0, true));
		this.length = _is.read(this.length, 1, true);
		this.stops_num = _is.read(this.stops_num, 2, true);
		this.stops_passed_num = _is.read(this.stops_passed_num, 3, true);
		this.first_stop = _is.readString(4, true);
		this.next_stop = _is.readString(5, true);
		this.last_stop = _is.readString(6, true);
		this.bus_line_type = _is.read(this.bus_line_type, 7, true);
		// The raw ArrayList cast is unchecked at compile time, and the element type comes from the
		// sample item in cache_stop_list.
		this.stop_list = ((ArrayList)_is.read(cache_stop_list, 8, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rspMsg, "rspMsg");
		_ds.display(this.length, "length");
		_ds.display(this.stops_num, "stops_num");
		_ds.display(this.stops_passed_num, "stops_passed_num");
		_ds.display(this.first_stop, "first_stop");
		_ds.display(this.next_stop, "next_stop");
		_ds.display(this.last_stop, "last_stop");
		_ds.display(this.bus_line_type, "bus_line_type");
		_ds.display(this.stop_list, "stop_list");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field except the last passes true here, and stop_list at the end passes false.
		_ds.displaySimple(this.rspMsg, true);
		_ds.displaySimple(this.length, true);
		_ds.displaySimple(this.stops_num, true);
		_ds.displaySimple(this.stops_passed_num, true);
		_ds.displaySimple(this.first_stop, true);
		_ds.displaySimple(this.next_stop, true);
		_ds.displaySimple(this.last_stop, true);
		_ds.displaySimple(this.bus_line_type, true);
		_ds.displaySimple(this.stop_list, false);
	}

	public String className()
	{
		return "iShare.getBusCheckResultRsp";
	}

	public String fullClassName() {
		return "iShare.getBusCheckResultRsp";
	}

	static {
		cache_rspMsg = new rspInfo();
		// The template list holds exactly one element, and that element is what gives the stream
		// the stopCheckInfo type for list items.
		cache_stop_list = new ArrayList();
		stopCheckInfo item = new stopCheckInfo();
		cache_stop_list.add(item);
	}
}
