/*
 * Carries a user's order list with its count, a result block, and a separate list of split-order
 * entries with their own count, converting them to and from the JCE tagged format. writeTo emits
 * tags 0 to 4 and readFrom reads them back in the same order, using the static list prototypes to
 * fix the element types. The counts are stored as given and are not checked against the list sizes
 * anywhere in this class, so keeping them consistent is up to the code that fills the struct.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 返回用户订单队列
 * 
 */
public final class roadrsqUserOrderList extends JceStruct implements Cloneable {

	/**
	 * Type samples for readFrom: each list holds a single default element that tells the stream
	 * which struct to decode each item into.
	 */
	static ArrayList<roadOrder> cache_vorderlist;
	static rspInfo cache_rspMsg;
	static ArrayList<apartPacketInfo> cache_orderinfos;

	/**
	 * 订单队列
	 * 
	 */
	public ArrayList<roadOrder> vorderlist = null;

	/**
	 * 返回结果
	 * 
	 */
	public rspInfo rspMsg = null;

	/**
	 * 订单数
	 * 
	 */
	public int orderNum = 0;

	/**
	 * 拆单数据
	 * 
	 */
	public ArrayList<apartPacketInfo> orderinfos = null;

	/**
	 * 拆单订单数
	 * 
	 */
	public int apartOrderNum = 0;

	// Prototype entries used by the stream to decode the list fields
	static {
		cache_vorderlist = new ArrayList<roadOrder>();
		roadOrder order = new roadOrder();
		cache_vorderlist.add(order);
		cache_rspMsg = new rspInfo();
		cache_orderinfos = new ArrayList<apartPacketInfo>();
		apartPacketInfo info = new apartPacketInfo();
		cache_orderinfos.add(info);
	}

	public roadrsqUserOrderList() {
	}

	/**
	 * Stores both lists by reference; nothing here copies them or recomputes orderNum or
	 * apartOrderNum from their sizes.
	 */
	public roadrsqUserOrderList(ArrayList<roadOrder> vorderlist, rspInfo rspMsg, int orderNum, ArrayList<apartPacketInfo> orderinfos, int apartOrderNum) {
		this.vorderlist = vorderlist;
		this.rspMsg = rspMsg;
		this.orderNum = orderNum;
		this.orderinfos = orderinfos;
		this.apartOrderNum = apartOrderNum;
	}

	public ArrayList<roadOrder> getVorderlist() {
		return vorderlist;
	}

	public void setVorderlist(ArrayList<roadOrder> vorderlist) {
		this.vorderlist = vorderlist;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public ArrayList<apartPacketInfo> getOrderinfos() {
		return orderinfos;
	}

	public void setOrderinfos(ArrayList<apartPacketInfo> orderinfos) {
		this.orderinfos = orderinfos;
	}

	public int getApartOrderNum() {
		return apartOrderNum;
	}

	public void setApartOrderNum(int apartOrderNum) {
		this.apartOrderNum = apartOrderNum;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		roadrsqUserOrderList t = (roadrsqUserOrderList) o;
		return (JceUtil.equals(this.vorderlist, t.vorderlist) && JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(
				this.orderNum, t.orderNum) && JceUtil.equals(this.orderinfos, t.orderinfos) && JceUtil.equals(
				this.apartOrderNum, t.apartOrderNum));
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
		_os.write(vorderlist, 0);
		_os.write(rspMsg, 1);
		_os.write(orderNum, 2);
		// orderinfos is the only field skipped when null; for example, a struct with no split data
		// writes tags 0, 1, 2 and 4, and readFrom treats tag 3 as optional.
		if (null != orderinfos) {
			_os.write(orderinfos, 3);
		}
		_os.write(apartOrderNum, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 and 1 are required and their absence makes decoding fail; tags 2 to 4 are
		// optional.
		this.vorderlist = (ArrayList<roadOrder>) _is.read(cache_vorderlist, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
		// Passing the current value as the fallback keeps orderNum and apartOrderNum unchanged
		// when their tags are absent.
		this.orderNum = _is.read(orderNum, 2, false);
		this.orderinfos = (ArrayList<apartPacketInfo>) _is.read(cache_orderinfos, 3, false);
		this.apartOrderNum = _is.read(apartOrderNum, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vorderlist, "vorderlist");
		_ds.display(rspMsg, "rspMsg");
		_ds.display(orderNum, "orderNum");
		_ds.display(orderinfos, "orderinfos");
		_ds.display(apartOrderNum, "apartOrderNum");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vorderlist, true);
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(orderNum, true);
		_ds.displaySimple(orderinfos, true);
		// Only the last value passes false, so no separator follows it.
		_ds.displaySimple(apartOrderNum, false);
	}

	public String className() {
		return "ralsaRix.roadrsqUserOrderList";
	}

	public String fullClassName() {
		return "ralsaRix.roadrsqUserOrderList";
	}
}
