/*
 * Holds a user's openid, balance, total income, several per-source incomes and a result record as
 * a JCE struct. Tags 0 to 5 carry openid, balance, total, road and POI income and the result
 * record, and are required on read. Tags 6 to 11 carry the later income fields and are optional,
 * so input without them still decodes. writeTo passes all twelve fields to the stream, and display
 * and displaySimple list them in tag order, not grouped by kind. Nothing here checks that
 * total_income matches the sum of the per-source amounts.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取用户的钱包数据
 */
public final class rsqUserWallet extends JceStruct implements Cloneable {

	/**
	 * 用户的id
	 */
	public String openid = "";

	/**
	 * 用户当前的余额
	 */
	public double wallet = 0.0;

	/**
	 * 用户总共的收入
	 */
	public double total_income = 0.0;

	/**
	 * 用户道路上报的收入
	 */
	public double road_income = 0.0;

	/**
	 * 用户POI上报的收入
	 */
	public double poi_income = 0.0;

	/**
	 * 返回消息的结果
	 */
	public rspInfo rspMsg = null;

	/**
	 * 道路更新的收入
	 */
	public double road_update_income = 0.0;

	/**
	 * 运营的收入
	 */
	public double operation_income = 0.0;

	/**
	 * 区域的收入
	 */
	public double region_income = 0.0;

	/**
	 * 室内的收入
	 */
	public double indoor_income = 0.0;

	/**
	 * 新道路采集的收入
	 */
	public double road_new_income = 0.0;

	/**
	 * 公交的收入
	 */
	public double bus_income = 0.0;

	/**
	 * Every amount starts at 0.0, openid empty and rspMsg null; on a freshly built instance these
	 * are also what an optional tag keeps when readFrom finds it missing.
	 */
	public rsqUserWallet() {
	}

	/**
	 * Arguments follow tag order, with rspMsg sixth, between poi_income and road_update_income,
	 * rather than last.
	 */
	public rsqUserWallet(String openid, double wallet, double total_income,
			double road_income, double poi_income, rspInfo rspMsg,
			double road_update_income, double operation_income,
			double region_income, double indoor_income, double road_new_income,
			double bus_income) {
		this.openid = openid;
		this.wallet = wallet;
		this.total_income = total_income;
		this.road_income = road_income;
		this.poi_income = poi_income;
		this.rspMsg = rspMsg;
		this.road_update_income = road_update_income;
		this.operation_income = operation_income;
		this.region_income = region_income;
		this.indoor_income = indoor_income;
		this.road_new_income = road_new_income;
		this.bus_income = bus_income;
	}


	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		rsqUserWallet t = (rsqUserWallet) other;		
		// All twelve fields take part in equality, the optional ones included, so an instance
		// decoded without tags 6 to 11 equals another only if those fields still hold the same
		// values.
		return (JceUtil.equals(this.openid, t.openid))
				&& (JceUtil.equals(this.wallet, t.wallet))
				&& (JceUtil.equals(this.total_income, t.total_income))
				&& (JceUtil.equals(this.road_income, t.road_income))
				&& (JceUtil.equals(this.poi_income, t.poi_income))
				&& (JceUtil.equals(this.rspMsg, t.rspMsg))
				&& (JceUtil.equals(this.road_update_income, t.road_update_income))
				&& (JceUtil.equals(this.operation_income, t.operation_income))
				&& (JceUtil.equals(this.region_income, t.region_income))
				&& (JceUtil.equals(this.indoor_income, t.indoor_income))
				&& (JceUtil.equals(this.road_new_income, t.road_new_income))
				&& (JceUtil.equals(this.bus_income, t.bus_income));
	}
	
	@Override
	public int hashCode() {
		try{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex){
			ex.printStackTrace();	
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = (rsqUserWallet) super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers must stay in step with readFrom: openid 0, balance 1 through poi_income 4,
		// rspMsg 5, then the six further incomes on 6 to 11.
		_os.write(this.openid, 0);
		_os.write(this.wallet, 1);
		_os.write(this.total_income, 2);
		_os.write(this.road_income, 3);
		_os.write(this.poi_income, 4);
		_os.write(this.rspMsg, 5);
		_os.write(this.road_update_income, 6);
		_os.write(this.operation_income, 7);
		_os.write(this.region_income, 8);
		_os.write(this.indoor_income, 9);
		_os.write(this.road_new_income, 10);
		_os.write(this.bus_income, 11);
	}
	
	/**
	 * Prototype telling the stream which struct to build for tag 5; one instance is shared across
	 * the class.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	@Override
	public void readFrom(JceInputStream _is) {
		this.openid = _is.readString(0, true);
		this.wallet = _is.read(this.wallet, 1, true);
		this.total_income = _is.read(this.total_income, 2, true);
		this.road_income = _is.read(this.road_income, 3, true);
		this.poi_income = _is.read(this.poi_income, 4, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 5, true);
		// From here required is false: if tag 6 is missing, the current road_update_income is
		// returned and kept, which is 0.0 on a freshly built object. For example, input with only
		// tags 0 to 5 leaves all six later incomes at their prior values.
		this.road_update_income = _is.read(this.road_update_income, 6, false);
		this.operation_income = _is.read(this.operation_income, 7, false);
		this.region_income = _is.read(this.region_income, 8, false);
		this.indoor_income = _is.read(this.indoor_income, 9, false);
		this.road_new_income = _is.read(this.road_new_income, 10, false);
		this.bus_income = _is.read(this.bus_income, 11, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.openid, "openid");
		_ds.display(this.wallet, "wallet");
		_ds.display(this.total_income, "total_income");
		_ds.display(this.road_income, "road_income");
		_ds.display(this.poi_income, "poi_income");
		_ds.display(this.rspMsg, "rspMsg");
		_ds.display(this.road_update_income, "road_update_income");
		_ds.display(this.operation_income, "operation_income");
		_ds.display(this.region_income, "region_income");
		_ds.display(this.indoor_income, "indoor_income");
		_ds.display(this.road_new_income, "road_new_income");
		_ds.display(this.bus_income, "bus_income");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.displaySimple(this.openid, true);
		_ds.displaySimple(this.wallet, true);
		_ds.displaySimple(this.total_income, true);
		_ds.displaySimple(this.road_income, true);
		_ds.displaySimple(this.poi_income, true);
		// rspMsg is not last in this struct, so it passes true; only bus_income ends the line with
		// false.
		_ds.displaySimple(this.rspMsg, true);
		_ds.displaySimple(this.road_update_income, true);
		_ds.displaySimple(this.operation_income, true);
		_ds.displaySimple(this.region_income, true);
		_ds.displaySimple(this.indoor_income, true);
		_ds.displaySimple(this.road_new_income, true);
		_ds.displaySimple(this.bus_income, false);
	}

	
	public String className() {
		return "iShare.rsqUserWallet";
	}
	
	public String fullClassName() {
		return "iShare.rsqUserWallet";
	}

	/**
	 * Accessors read and write the public fields directly with no range checks; negative or NaN
	 * amounts pass through.
	 */
	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public double getWallet() {
		return wallet;
	}

	public void setWallet(double wallet) {
		this.wallet = wallet;
	}

	public double getTotal_income() {
		return total_income;
	}

	public void setTotal_income(double total_income) {
		this.total_income = total_income;
	}

	public double getRoad_income() {
		return road_income;
	}

	public void setRoad_income(double road_income) {
		this.road_income = road_income;
	}

	public double getPoi_income() {
		return poi_income;
	}

	public void setPoi_income(double poi_income) {
		this.poi_income = poi_income;
	}

	/**
	 * Returns the stored result record itself, not a copy.
	 */
	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public double getRoad_update_income() {
		return road_update_income;
	}

	public void setRoad_update_income(double road_update_income) {
		this.road_update_income = road_update_income;
	}

	public double getOperation_income() {
		return operation_income;
	}

	public void setOperation_income(double operation_income) {
		this.operation_income = operation_income;
	}

	public double getRegion_income() {
		return region_income;
	}

	public void setRegion_income(double region_income) {
		this.region_income = region_income;
	}

	public double getIndoor_income() {
		return indoor_income;
	}

	public void setIndoor_income(double indoor_income) {
		this.indoor_income = indoor_income;
	}

	public double getRoad_new_income() {
		return road_new_income;
	}

	public void setRoad_new_income(double road_new_income) {
		this.road_new_income = road_new_income;
	}

	/**
	 * bus_income uses tag 11, the highest here, and is optional on read.
	 */
	public double getBus_income() {
		return bus_income;
	}

	public void setBus_income(double bus_income) {
		this.bus_income = bus_income;
	}


}
