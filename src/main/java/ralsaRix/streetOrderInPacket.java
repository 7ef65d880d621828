/*
 * Holds an order's street data and moves it through a JCE stream under tags 0 to 13. The data is
 * an id, a name, two price strings, three point lists, three doubles, two int codes, a boolean and
 * a nested streetOrderBalanceInfo. writeTo and readFrom pair each field with one tag, so the
 * numbers must match between them and any peer that reads or writes this struct. readFrom requires
 * tags 0 to 7 and treats 8 to 13 as optional, and writeTo emits every required tag
 * unconditionally. The static cache fields are decode samples for the lists and the balance
 * record, shared by all instances.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class streetOrderInPacket  extends JceStruct implements Cloneable
{
	/**
	 * Prototype list holding one default Point, passed to the stream read for tag 4 as the element
	 * sample.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList<Point> cache_vpointlist;
	static
	{
		cache_vpointlist = new ArrayList<Point>();
		Point new_elem0 = new Point();
		cache_vpointlist.add(new_elem0);
	}

	/**
	 * Same sample role for tag 10.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList<Point> cache_vdirection_pointlist;
	static
	{
		cache_vdirection_pointlist = new ArrayList<Point>();
		Point new_elem0 = new Point();
		cache_vdirection_pointlist.add(new_elem0);
	}

	/**
	 * Same sample role for tag 11.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList<Point> cache_no_judge_point_list;
	static
	{
		cache_no_judge_point_list = new ArrayList<Point>();
		Point new_elem0 = new Point();
		cache_no_judge_point_list.add(new_elem0);
	}

	/**
	 * Default streetOrderBalanceInfo passed as the decode sample for tag 13.
	 */
	static streetOrderBalanceInfo cache_balance_info;
	static
	{
		cache_balance_info = new streetOrderBalanceInfo();
	}
	
	/**
	 * The strings start empty, while the three lists and balance_info start null.
	 */
	public String orderid = "";
	public String name = "";
	public String street_estimated_amount_string = "";
	public String street_base_price_string = "";
	public ArrayList<Point> vpointlist = null;
	/**
	 * The 0L initialisers are long literals widened to 0.0 for these double fields.
	 */
	public double name_prcie = 0L;
	public double length_price = 0L;
	public double street_length = 0L;
	public int status = 0;
	public int isCanSubmit = 0;
	public ArrayList<Point> vdirection_pointlist = null;
	public ArrayList<Point> no_judge_point_list = null;
	public boolean noNeedEdit = false;
	public streetOrderBalanceInfo balance_info = null;

	public streetOrderInPacket()
	{
	}


	/**
	 * Stores every argument as given; the lists and balance_info are kept by reference, not
	 * copied.
	 */
	public streetOrderInPacket(String orderid, String name, String street_estimated_amount_string, String street_base_price_string, ArrayList<Point> vpointlist, double name_prcie, double length_price, double street_length, int status, int isCanSubmit, ArrayList<Point> vdirection_pointlist, ArrayList<Point> no_judge_point_list, boolean noNeedEdit, streetOrderBalanceInfo balance_info)
	{
		this.orderid = orderid;
		this.name = name;
		this.street_estimated_amount_string = street_estimated_amount_string;
		this.street_base_price_string = street_base_price_string;
		this.vpointlist = vpointlist;
		this.name_prcie = name_prcie;
		this.length_price = length_price;
		this.street_length = street_length;
		this.status = status;
		this.isCanSubmit = isCanSubmit;
		this.vdirection_pointlist = vdirection_pointlist;
		this.no_judge_point_list = no_judge_point_list;
		this.noNeedEdit = noNeedEdit;
		this.balance_info = balance_info;
	}

	public String className()
	{
		return "ralsaRix.streetOrderInPacket";
	}
	public String fullClassName()
	{
		return "ralsaRix.streetOrderInPacket";
	}

	public String getOrderid() {
		return orderid;
	}


	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getStreet_estimated_amount_string() {
		return street_estimated_amount_string;
	}


	public void setStreet_estimated_amount_string(
			String street_estimated_amount_string) {
		this.street_estimated_amount_string = street_estimated_amount_string;
	}


	public String getStreet_base_price_string() {
		return street_base_price_string;
	}


	public void setStreet_base_price_string(String street_base_price_string) {
		this.street_base_price_string = street_base_price_string;
	}


	public ArrayList<Point> getVpointlist() {
		return vpointlist;
	}


	public void setVpointlist(ArrayList<Point> vpointlist) {
		this.vpointlist = vpointlist;
	}


	public double getName_prcie() {
		return name_prcie;
	}


	public void setName_prcie(double name_prcie) {
		this.name_prcie = name_prcie;
	}


	public double getLength_price() {
		return length_price;
	}


	public void setLength_price(double length_price) {
		this.length_price = length_price;
	}


	public double getStreet_length() {
		return street_length;
	}


	public void setStreet_length(double street_length) {
		this.street_length = street_length;
	}


	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public int getIsCanSubmit() {
		return isCanSubmit;
	}


	public void setIsCanSubmit(int isCanSubmit) {
		this.isCanSubmit = isCanSubmit;
	}


	public ArrayList<Point> getVdirection_pointlist() {
		return vdirection_pointlist;
	}


	public void setVdirection_pointlist(ArrayList<Point> vdirection_pointlist) {
		this.vdirection_pointlist = vdirection_pointlist;
	}


	public ArrayList<Point> getNo_judge_point_list() {
		return no_judge_point_list;
	}


	public void setNo_judge_point_list(ArrayList<Point> no_judge_point_list) {
		this.no_judge_point_list = no_judge_point_list;
	}


	public boolean getNoNeedEdit() {
		return noNeedEdit;
	}


	public void setNoNeedEdit(boolean noNeedEdit) {
		this.noNeedEdit = noNeedEdit;
	}


	public streetOrderBalanceInfo getBalance_info() {
		return balance_info;
	}


	public void setBalance_info(streetOrderBalanceInfo balance_info) {
		this.balance_info = balance_info;
	}


	/**
	 * Compares the fourteen fields with JceUtil.equals in declaration order and stops at the first
	 * mismatch; a null argument gives false.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		streetOrderInPacket p = (streetOrderInPacket) o;
		return (
		JceUtil.equals(this.orderid, p.orderid)		
		&&
		JceUtil.equals(this.name, p.name)		
		&&
		JceUtil.equals(this.street_estimated_amount_string, p.street_estimated_amount_string)		
		&&
		JceUtil.equals(this.street_base_price_string, p.street_base_price_string)		
		&&
		JceUtil.equals(this.vpointlist, p.vpointlist)		
		&&
		JceUtil.equals(this.name_prcie, p.name_prcie)		
		&&
		JceUtil.equals(this.length_price, p.length_price)		
		&&
		JceUtil.equals(this.street_length, p.street_length)		
		&&
		JceUtil.equals(this.status, p.status)		
		&&
		JceUtil.equals(this.isCanSubmit, p.isCanSubmit)		
		&&
		JceUtil.equals(this.vdirection_pointlist, p.vdirection_pointlist)		
		&&
		JceUtil.equals(this.no_judge_point_list, p.no_judge_point_list)		
		&&
		JceUtil.equals(this.noNeedEdit, p.noNeedEdit)		
		&&
		JceUtil.equals(this.balance_info, p.balance_info)		
		);
	}

	public int hashCode()
	{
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

	/**
	 * Returns super.clone's result, or null if that throws CloneNotSupportedException.
	 */
	public Object clone()
	{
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

	/**
	 * Tags 0 to 9 and 12 are always written, and 10, 11 and 13 are skipped when null. Example:
	 * with vdirection_pointlist, no_judge_point_list and balance_info all null, only tags 0 to 9
	 * and 12 are written. readFrom accepts that stream because those three tags are optional
	 * there.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.orderid, 0);
		_os.write(this.name, 1);
		_os.write(this.street_estimated_amount_string, 2);
		_os.write(this.street_base_price_string, 3);
		_os.write(this.vpointlist, 4);
		_os.write(this.name_prcie, 5);
		_os.write(this.length_price, 6);
		_os.write(this.street_length, 7);
		_os.write(this.status, 8);
		_os.write(this.isCanSubmit, 9);
		if (null != this.vdirection_pointlist)
			_os.write(this.vdirection_pointlist, 10);
		if (null != this.no_judge_point_list)
			_os.write(this.no_judge_point_list, 11);
		_os.write(this.noNeedEdit, 12);
		if (null != this.balance_info)
			_os.write(this.balance_info, 13);
	}

	/**
	 * Reads follow tag order, and tags 0 to 7 are required. For the optional numeric and boolean
	 * reads, the current field value is passed as the default kept when the tag is absent, so
	 * status, isCanSubmit and noNeedEdit keep their prior values in that case.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.orderid = _is.readString(0, true);
		this.name = _is.readString(1, true);
		this.street_estimated_amount_string = _is.readString(2, true);
		this.street_base_price_string = _is.readString(3, true);
		this.vpointlist = (ArrayList<Point>) _is.read(cache_vpointlist, 4, true);
		this.name_prcie = _is.read(this.name_prcie, 5, true);
		this.length_price = _is.read(this.length_price, 6, true);
		this.street_length = _is.read(this.street_length, 7, true);
		this.status = _is.read(this.status, 8, false);
		this.isCanSubmit = _is.read(this.isCanSubmit, 9, false);
		// Each optional list decodes against its own static sample list, which supplies the
		// element type.
		this.vdirection_pointlist = (ArrayList<Point>) _is.read(cache_vdirection_pointlist, 10, false);
		this.no_judge_point_list = (ArrayList<Point>) _is.read(cache_no_judge_point_list, 11, false);
		this.noNeedEdit = _is.read(this.noNeedEdit, 12, false);
		// The cast holds because the sample passed in is a streetOrderBalanceInfo.
		this.balance_info = (streetOrderBalanceInfo) _is.read(cache_balance_info, 13, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds =  new JceDisplayer(_os, _level);
		_ds.display(this.orderid, "orderid");
		_ds.display(this.name, "name");
		_ds.display(this.street_estimated_amount_string, "street_estimated_amount_string");
		_ds.display(this.street_base_price_string, "street_base_price_string");
		_ds.display(this.vpointlist, "vpointlist");
		_ds.display(this.name_prcie, "name_prcie");
		_ds.display(this.length_price, "length_price");
		_ds.display(this.street_length, "street_length");
		_ds.display(this.status, "status");
		_ds.display(this.isCanSubmit, "isCanSubmit");
		_ds.display(this.vdirection_pointlist, "vdirection_pointlist");
		_ds.display(this.no_judge_point_list, "no_judge_point_list");
		_ds.display(this.noNeedEdit, "noNeedEdit");
		_ds.display(this.balance_info, "balance_info");
	}

	/**
	 * Every field except balance_info passes true for the separator flag, leaving none after the
	 * last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds =  new JceDisplayer(_os, _level);
		_ds.displaySimple(this.orderid, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.street_estimated_amount_string, true);
		_ds.displaySimple(this.street_base_price_string, true);
		_ds.displaySimple(this.vpointlist, true);
		_ds.displaySimple(this.name_prcie, true);
		_ds.displaySimple(this.length_price, true);
		_ds.displaySimple(this.street_length, true);
		_ds.displaySimple(this.status, true);
		_ds.displaySimple(this.isCanSubmit, true);
		_ds.displaySimple(this.vdirection_pointlist, true);
		_ds.displaySimple(this.no_judge_point_list, true);
		_ds.displaySimple(this.noNeedEdit, true);
		_ds.displaySimple(this.balance_info, false);
	}

}
