/*
 * Holds a balance record for an order: an int type code, six double amounts, two strings and a
 * nested orderDiscount, moved through a JCE stream under tags 0 to 9. writeTo and readFrom pair
 * each field with the same tag. readFrom treats every tag as optional, so a stream missing any of
 * them still decodes. The static cache_discount_info is the sample object readFrom passes for tag
 * 9. display and displaySimple print the ten fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class streetOrderBalanceInfo extends JceStruct implements
		Cloneable {
	/**
	 * One default orderDiscount used as the decode sample for tag 9; static, so every readFrom
	 * call passes the same object.
	 */
	static orderDiscount cache_discount_info;
	static {
		cache_discount_info = new orderDiscount();
	}

	/**
	 * Scalars default to zero, the strings to empty, and discount_info to null. A freshly built
	 * record therefore writes tags 0 to 8 and skips tag 9.
	 */
	public int balance_type = 0;

	public double price = 0.00D;

	public String price_string = "";

	public double poi_count = 0.00D;

	public double length = 0.00D;

	public double length_price = 0.00D;

	public double gurantee_price = 0.00D;

	public double amount = 0.00D;

	public String amount_string = "";
	public orderDiscount discount_info = null;

	public streetOrderBalanceInfo() {
	}

	/**
	 * Assigns each argument unchanged; the discount object is kept by reference, not copied.
	 */
	public streetOrderBalanceInfo(int balance_type, double price,
			String price_string, double poi_count, double length,
			double length_price, double gurantee_price, double amount,
			String amount_string, orderDiscount discount_info) {
		this.balance_type = balance_type;
		this.price = price;
		this.price_string = price_string;
		this.poi_count = poi_count;
		this.length = length;
		this.length_price = length_price;
		this.gurantee_price = gurantee_price;
		this.amount = amount;
		this.amount_string = amount_string;
		this.discount_info = discount_info;
	}

	public String className() {
		return "ralsaRix.streetOrderBalanceInfo";
	}

	public String fullClassName() {
		return "ralsaRix.streetOrderBalanceInfo";
	}

	public int getBalance_type() {
		return balance_type;
	}

	public void setBalance_type(int balance_type) {
		this.balance_type = balance_type;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getPrice_string() {
		return price_string;
	}

	public void setPrice_string(String price_string) {
		this.price_string = price_string;
	}

	public double getPoi_count() {
		return poi_count;
	}

	public void setPoi_count(double poi_count) {
		this.poi_count = poi_count;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public double getLength_price() {
		return length_price;
	}

	public void setLength_price(double length_price) {
		this.length_price = length_price;
	}

	public double getGurantee_price() {
		return gurantee_price;
	}

	public void setGurantee_price(double gurantee_price) {
		this.gurantee_price = gurantee_price;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getAmount_string() {
		return amount_string;
	}

	public void setAmount_string(String amount_string) {
		this.amount_string = amount_string;
	}

	public orderDiscount getDiscount_info() {
		return discount_info;
	}

	public void setDiscount_info(orderDiscount discount_info) {
		this.discount_info = discount_info;
	}

	/**
	 * Checks all ten fields with JceUtil.equals in declaration order and returns at the first that
	 * differs; a null argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		streetOrderBalanceInfo p = (streetOrderBalanceInfo) o;
		return (JceUtil.equals(this.balance_type, p.balance_type))
				&& (JceUtil.equals(this.price, p.price))
				&& (JceUtil.equals(this.price_string, p.price_string))
				&& (JceUtil.equals(this.poi_count, p.poi_count))
				&& (JceUtil.equals(this.length, p.length))
				&& (JceUtil.equals(this.length_price, p.length_price))
				&& (JceUtil.equals(this.gurantee_price, p.gurantee_price))
				&& (JceUtil.equals(this.amount, p.amount))
				&& (JceUtil.equals(this.amount_string, p.amount_string))
				&& (JceUtil.equals(this.discount_info, p.discount_info));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns super.clone's result, or null if that throws CloneNotSupportedException.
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
	 * The int and six doubles are always written, while tags 2, 8 and 9 are written only when
	 * non-null. Example: with amount_string null and discount_info set, the tags written are 0 to
	 * 7 and 9.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.balance_type, 0);
		_os.write(this.price, 1);
		if (null != this.price_string) {
			_os.write(this.price_string, 2);
		}
		_os.write(this.poi_count, 3);
		_os.write(this.length, 4);
		_os.write(this.length_price, 5);
		_os.write(this.gurantee_price, 6);
		_os.write(this.amount, 7);
		if (null != this.amount_string) {
			_os.write(this.amount_string, 8);
		}
		if (null != this.discount_info) {
			_os.write(this.discount_info, 9);
		}
	}

	/**
	 * Every read is optional; the scalar reads pass the current field value as the default kept
	 * when a tag is absent. Calling readFrom on an already filled object therefore leaves missing
	 * scalars unchanged.
	 */
	public void readFrom(JceInputStream _is) {
		this.balance_type = _is.read(this.balance_type, 0, false);
		this.price = _is.read(this.price, 1, false);
		this.price_string = _is.readString(2, false);
		this.poi_count = _is.read(this.poi_count, 3, false);
		this.length = _is.read(this.length, 4, false);
		this.length_price = _is.read(this.length_price, 5, false);
		this.gurantee_price = _is.read(this.gurantee_price, 6, false);
		this.amount = _is.read(this.amount, 7, false);
		this.amount_string = _is.readString(8, false);
		// The cast holds because the sample passed in is an orderDiscount.
		this.discount_info = ((orderDiscount) _is.read(cache_discount_info, 9,
				false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.balance_type, "balance_type");
		_ds.display(this.price, "price");
		_ds.display(this.price_string, "price_string");
		_ds.display(this.poi_count, "poi_count");
		_ds.display(this.length, "length");
		_ds.display(this.length_price, "length_price");
		_ds.display(this.gurantee_price, "gurantee_price");
		_ds.display(this.amount, "amount");
		_ds.display(this.amount_string, "amount_string");
		_ds.display(this.discount_info, "discount_info");
	}

	/**
	 * Only the last field, discount_info, passes false for the separator flag, so nothing trails
	 * it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.balance_type, true);
		_ds.displaySimple(this.price, true);
		_ds.displaySimple(this.price_string, true);
		_ds.displaySimple(this.poi_count, true);
		_ds.displaySimple(this.length, true);
		_ds.displaySimple(this.length_price, true);
		_ds.displaySimple(this.gurantee_price, true);
		_ds.displaySimple(this.amount, true);
		_ds.displaySimple(this.amount_string, true);
		_ds.displaySimple(this.discount_info, false);
	}
}
