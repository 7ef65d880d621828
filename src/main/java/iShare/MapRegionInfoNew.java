/*
 * Holds one packing point record (region identity, prices, location, task type, acceptance and
 * order state, and a list of TaskTag labels) and converts it to and from the JCE tagged binary
 * format. writeTo emits each field under a fixed tag from 0 to 20, and readFrom reads the same
 * tags back, so the two methods must keep identical numbering. display and displaySimple render
 * the same fields as text in the same order. The static cache_tags list only tells readFrom which
 * element type to decode for tag 20, and the getters and setters reach the public fields with no
 * checks.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 地图打包点
 */
public final class MapRegionInfoNew extends JceStruct implements Cloneable {

	static int cache_main_type;

	/**
	 * Sample list holding one empty TaskTag, shared by every instance; readFrom passes it to the
	 * stream so the decoder knows the element type of the list under tag 20.
	 */
	static ArrayList<TaskTag> cache_tags;

	static {
		// Filled once at class load, before any readFrom can run; the single element serves as the
		// type sample for decoding, not as data.
		cache_tags = new ArrayList();
		TaskTag tag = new TaskTag();
		cache_tags.add(tag);
	}

	/**
	 * region_id
	 */
	public String region_id = "";

	/**
	 * 打包点名称
	 */
	public String region_name = "";

	/**
	 * openid
	 */
	public String openid = "";

	/**
	 * 基础价格
	 */
	public double base_price = 0.0D;

	/**
	 * 奖励价格
	 */
	public double award_price = 0.0D;

	/**
	 * 奖励方式0为全部返还，1为部分返还
	 */
	public int exclusive = 0;

	/**
	 * 打包点地址
	 */
	public String address = "";

	/**
	 * 离标准位置距离
	 */
	public double distance = 0.0D;

	/**
	 * 中心点经度
	 */
	public double center_x = 0.0D;

	/**
	 * 中心点纬度
	 */
	public double center_y = 0.0D;

	/**
	 * 任务大类
	 */
	public int main_type = 0;

	/**
	 * 子类型
	 */
	public int subtype = 0;

	/**
	 * 申请订单截止日期
	 */
	public String deadline = "";

	/**
	 * 0为未申请1为已申请
	 */
	public int is_accept = 0;

	/**
	 * is_accept为1时，这个订单号才有效
	 */
	public long order_id = 0L;

	/**
	 * is_accept为1时，这个订单状态才有效
	 */
	public int state = 0;

	/**
	 * 支付id(已申请时才生效)
	 */
	public long p_id = 0L;

	/**
	 * 0为不可以 1为可以
	 */
	public int can_accept = 0;

	/**
	 * 标签类型：（15秒01 30秒02 综合03 parkobd04 compobd05）(已申请时才生效)
	 */
	public int level = 0;

	/**
	 * 1为专业版，0为普通版(已申请时才生效)
	 */
	public int user_level = 0;

	/**
	 * 打包点的任务标签
	 */
	public ArrayList<TaskTag> tags = null;

	/**
	 * Leaves every field at its declared default (empty strings, zeros and a null tags list),
	 * which readFrom then overwrites.
	 */
	public MapRegionInfoNew() {

	}

	/**
	 * Assigns all 21 fields in declaration order. The tags list is stored as the passed reference,
	 * and passing null for it makes writeTo leave out tag 20.
	 */
	public MapRegionInfoNew(String region_id, String region_name,
			String openid, double base_price, double award_price,
			int exclusive, String address, double distance, double center_x,
			double center_y, int main_type, int subtype, String deadline,
			int is_accept, long order_id, int state, long p_id,
			int can_accept, int level, int user_level, ArrayList<TaskTag> tags) {
		this.region_id = region_id;
		this.region_name = region_name;
		this.openid = openid;
		this.base_price = base_price;
		this.award_price = award_price;
		this.exclusive = exclusive;
		this.address = address;
		this.distance = distance;
		this.center_x = center_x;
		this.center_y = center_y;
		this.main_type = main_type;
		this.subtype = subtype;
		this.deadline = deadline;
		this.is_accept = is_accept;
		this.order_id = order_id;
		this.state = state;
		this.p_id = p_id;
		this.can_accept = can_accept;
		this.level = level;
		this.user_level = user_level;
		this.tags = tags;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public double getBase_price() {
		return base_price;
	}

	public void setBase_price(double base_price) {
		this.base_price = base_price;
	}

	public double getAward_price() {
		return award_price;
	}

	public void setAward_price(double award_price) {
		this.award_price = award_price;
	}

	public int getExclusive() {
		return exclusive;
	}

	public void setExclusive(int exclusive) {
		this.exclusive = exclusive;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getCenter_x() {
		return center_x;
	}

	public void setCenter_x(double center_x) {
		this.center_x = center_x;
	}

	public double getCenter_y() {
		return center_y;
	}

	public void setCenter_y(double center_y) {
		this.center_y = center_y;
	}

	public int getMain_type() {
		return main_type;
	}

	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public int getIs_accept() {
		return is_accept;
	}

	public void setIs_accept(int is_accept) {
		this.is_accept = is_accept;
	}

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getP_id() {
		return p_id;
	}

	public void setP_id(long p_id) {
		this.p_id = p_id;
	}

	public int getCan_accept() {
		return can_accept;
	}

	public void setCan_accept(int can_accept) {
		this.can_accept = can_accept;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getUser_level() {
		return user_level;
	}

	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}

	public ArrayList<TaskTag> getTags() {
		return tags;
	}

	public void setTags(ArrayList<TaskTag> tags) {
		this.tags = tags;
	}

	/**
	 * Compares all 21 fields pairwise through JceUtil.equals and stops at the first mismatch; tags
	 * is compared as a whole list. A null argument returns false, while an argument of any other
	 * class makes the cast throw ClassCastException.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		MapRegionInfoNew mrin = (MapRegionInfoNew) o;
		return ((JceUtil.equals(region_id, mrin.region_id))
				&& (JceUtil.equals(region_name, mrin.region_name))
				&& (JceUtil.equals(openid, mrin.openid))
				&& (JceUtil.equals(base_price, mrin.base_price))
				&& (JceUtil.equals(award_price, mrin.award_price))
				&& (JceUtil.equals(exclusive, mrin.exclusive))
				&& (JceUtil.equals(address, mrin.address))
				&& (JceUtil.equals(distance, mrin.distance))
				&& (JceUtil.equals(center_x, mrin.center_x))
				&& (JceUtil.equals(center_y, mrin.center_y))
				&& (JceUtil.equals(main_type, mrin.main_type))
				&& (JceUtil.equals(subtype, mrin.subtype))
				&& (JceUtil.equals(deadline, mrin.deadline))
				&& (JceUtil.equals(is_accept, mrin.is_accept))
				&& (JceUtil.equals(order_id, mrin.order_id))
				&& (JceUtil.equals(state, mrin.state))
				&& (JceUtil.equals(p_id, mrin.p_id))
				&& (JceUtil.equals(can_accept, mrin.can_accept))
				&& (JceUtil.equals(level, mrin.level))
				&& (JceUtil.equals(user_level, mrin.user_level)) && (JceUtil
					.equals(tags, mrin.tags)));
	}

	/**
	 * On every call, creates and catches an exception only to print its stack trace, then returns
	 * 0, so every instance reports the same hash value.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Delegates to the superclass clone; if that throws CloneNotSupportedException, the exception
	 * is swallowed and null is returned, so callers must check the result.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * Writes fields 0 to 19 unconditionally in tag order. These tag numbers are the wire contract
	 * shared with readFrom: renumbering or reordering one side alone makes existing payloads
	 * decode into the wrong fields.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(region_id, 0);
		stream.write(region_name, 1);
		stream.write(openid, 2);
		stream.write(base_price, 3);
		stream.write(award_price, 4);
		stream.write(exclusive, 5);
		stream.write(address, 6);
		stream.write(distance, 7);
		stream.write(center_x, 8);
		stream.write(center_y, 9);
		stream.write(main_type, 10);
		stream.write(subtype, 11);
		stream.write(deadline, 12);
		stream.write(is_accept, 13);
		stream.write(order_id, 14);
		stream.write(state, 15);
		stream.write(p_id, 16);
		stream.write(can_accept, 17);
		stream.write(level, 18);
		stream.write(user_level, 19);
		// A null list leaves tag 20 out of the stream entirely, which readFrom accepts because it
		// reads tag 20 as optional.
		if (tags != null) {
			stream.write(tags, 20);
		}
	}

	/**
	 * The third argument of each read is the required flag: tags 0 to 13 pass true, tags 14 to 20
	 * pass false. Numeric reads pass the field's current value as the first argument, which also
	 * fixes the primitive type decoded.
	 */
	public void readFrom(JceInputStream stream) {
		region_id = stream.readString(0, true);
		region_name = stream.readString(1, true);
		openid = stream.readString(2, true);
		base_price = stream.read(base_price, 3, true);
		award_price = stream.read(award_price, 4, true);
		exclusive = stream.read(exclusive, 5, true);
		address = stream.readString(6, true);
		distance = stream.read(distance, 7, true);
		center_x = stream.read(center_x, 8, true);
		center_y = stream.read(center_y, 9, true);
		main_type = stream.read(main_type, 10, true);
		subtype = stream.read(subtype, 11, true);
		deadline = stream.readString(12, true);
		is_accept = stream.read(is_accept, 13, true);
		// From here on the flag is false, so order and payment details (tags 14 to 20) may be
		// absent from a payload, in line with the field notes that they apply only once is_accept
		// is 1.
		order_id = stream.read(order_id, 14, false);
		state = stream.read(state, 15, false);
		p_id = stream.read(p_id, 16, false);
		can_accept = stream.read(can_accept, 17, false);
		level = stream.read(level, 18, false);
		user_level = stream.read(user_level, 19, false);
		// The decoder result is cast to a raw ArrayList; cache_tags supplies only the element
		// type.
		tags = (ArrayList) stream.read(cache_tags, 20, false);
	}

	/**
	 * Appends every field with its name to builder at the given indent, in the same order as the
	 * wire tags.
	 */
	public void display(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.display(region_id, "region_id");
		displayer.display(region_name, "region_name");
		displayer.display(openid, "openid");
		displayer.display(base_price, "base_price");
		displayer.display(award_price, "award_price");
		displayer.display(exclusive, "exclusive");
		displayer.display(address, "address");
		displayer.display(distance, "distance");
		displayer.display(center_x, "center_x");
		displayer.display(center_y, "center_y");
		displayer.display(main_type, "main_type");
		displayer.display(subtype, "subtype");
		displayer.display(deadline, "deadline");
		displayer.display(is_accept, "is_accept");
		displayer.display(order_id, "order_id");
		displayer.display(state, "state");
		displayer.display(p_id, "p_id");
		displayer.display(can_accept, "can_accept");
		displayer.display(level, "level");
		displayer.display(user_level, "user_level");
		displayer.display(tags, "tags");
	}

	/**
	 * Appends the same fields without names. Every call passes true for the separator flag except
	 * the last one, for tags, so the flag is off only for the final item.
	 */
	public void displaySimple(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.displaySimple(region_id, true);
		displayer.displaySimple(region_name, true);
		displayer.displaySimple(openid, true);
		displayer.displaySimple(base_price, true);
		displayer.displaySimple(award_price, true);
		displayer.displaySimple(exclusive, true);
		displayer.displaySimple(address, true);
		displayer.displaySimple(distance, true);
		displayer.displaySimple(center_x, true);
		displayer.displaySimple(center_y, true);
		displayer.displaySimple(main_type, true);
		displayer.displaySimple(subtype, true);
		displayer.displaySimple(deadline, true);
		displayer.displaySimple(is_accept, true);
		displayer.displaySimple(order_id, true);
		displayer.displaySimple(state, true);
		displayer.displaySimple(p_id, true);
		displayer.displaySimple(can_accept, true);
		displayer.displaySimple(level, true);
		displayer.displaySimple(user_level, true);
		displayer.displaySimple(tags, false);
	}

	/**
	 * className and fullClassName both return the package-qualified name as a fixed string, so
	 * renaming or moving the class means updating both literals.
	 */
	public String className() {
		return "iShare.MapRegionInfoNew";
	}

	public String fullClassName() {
		return "iShare.MapRegionInfoNew";
	}
}
