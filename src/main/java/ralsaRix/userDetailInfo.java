/*
 * Holds one user's questionnaire record, bound to JCE tags 0 to 11: a submitted flag, a nested
 * reqUser, four int choice codes, and text fields such as birthday, qq, region and phone. Only
 * is_submit at tag 0 is required on read, and every other tag is optional. writeTo skips user and
 * each string field when they are null, so a sender may omit any of them. readFrom decodes the
 * nested user through a static reqUser prototype, and equals checks all twelve fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 意向调查问卷信息
 */
public final class userDetailInfo extends JceStruct implements Cloneable {
	/**
	 * 是否已经调查提交了 true 已提交 false 未提交
	 */
	public boolean is_submit = true;
	/**
	 * 用户基本信息
	 */
	public ralsaRix.reqUser user = null;
	/**
	 * 性别 1 女 2 男， 0 未选择 默认为 0
	 */
	public int sex = 0;
	/**
	 * 出生日期 如果提交，格式必须按照：yyyy-MM-dd
	 */
	public String birthday = "";
	/**
	 * qq号
	 */
	public String qq = "";
	/**
	 * 追吧意向, 1: 愿意， 2：不愿意 0 未选择 默认为 0
	 */
	public int zb_will = 0;
	/**
	 * 任务意向, 1: 全部 2：否 3：不吃狗食狗任务 0 未选择 默认为 0
	 */
	public int task_will = 0;
	/**
	 * 有无被直接推荐，如果有推荐者，推荐者姓名请填充至 用户基本信息中的 tjrName 字段中 1：有 2：无 0 未选择 默认为 0
	 */
	public int is_recommended = 0;
	/**
	 * 省
	 */
	public String province = "";
	/**
	 * 城市
	 */
	public String city = "";
	/**
	 * 区县
	 */
	public String district = "";
	/**
	 * 电话号码
	 */
	public String phone = "";

	public userDetailInfo() {
	}

	/**
	 * Assigns all twelve fields as given. It does not check that birthday follows the documented
	 * date pattern or that the int codes fall within their documented values.
	 */
	public userDetailInfo(boolean is_submit, ralsaRix.reqUser user,
			int sex, String birthday, String qq, int zb_will, int task_will,
			int is_recommended, String province, String city, String district,
			String phone) {
		this.is_submit = is_submit;
		this.user = user;
		this.sex = sex;
		this.birthday = birthday;
		this.qq = qq;
		this.zb_will = zb_will;
		this.task_will = task_will;
		this.is_recommended = is_recommended;
		this.province = province;
		this.city = city;
		this.district = district;
		this.phone = phone;
	}

	public boolean getIs_submit() {
		return is_submit;
	}

	public void setIs_submit(boolean is_submit) {
		this.is_submit = is_submit;
	}

	public ralsaRix.reqUser getUser() {
		return user;
	}

	public void setUser(ralsaRix.reqUser user) {
		this.user = user;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public int getZb_will() {
		return zb_will;
	}

	public void setZb_will(int zb_will) {
		this.zb_will = zb_will;
	}

	public int getTask_will() {
		return task_will;
	}

	public void setTask_will(int task_will) {
		this.task_will = task_will;
	}

	public int getIs_recommended() {
		return is_recommended;
	}

	public void setIs_recommended(int is_recommended) {
		this.is_recommended = is_recommended;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		userDetailInfo t = (userDetailInfo) o;
		// All twelve fields, including the nested user struct, must match for equality. Evaluation
		// stops at the first mismatch.
		return (JceUtil.equals(this.is_submit, t.is_submit)
				&& JceUtil.equals(this.user, t.user)
				&& JceUtil.equals(this.sex, t.sex)
				&& JceUtil.equals(this.birthday, t.birthday)
				&& JceUtil.equals(this.qq, t.qq)
				&& JceUtil.equals(this.zb_will, t.zb_will)
				&& JceUtil.equals(this.task_will, t.task_will)
				&& JceUtil.equals(this.is_recommended, t.is_recommended)
				&& JceUtil.equals(this.province, t.province)
				&& JceUtil.equals(this.city, t.city)
				&& JceUtil.equals(this.district, t.district) && JceUtil.equals(
					this.phone, t.phone));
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
		// is_submit is always written first, at tag 0, which is the one tag that readFrom
		// requires.
		_os.write(is_submit, 0);
		// A null user is omitted, so tag 1 is absent from the output. readFrom tolerates this
		// because it reads tag 1 as optional.
		if (null != user) {
			_os.write(user, 1);
		}
		// The four int fields, at tags 2, 5, 6 and 7, are always written, even when they hold 0.
		_os.write(sex, 2);
		// Each string field is guarded the same way: null skips its tag, but an empty string is
		// still written.
		if (null != birthday) {
			_os.write(birthday, 3);
		}
		if (null != qq) {
			_os.write(qq, 4);
		}
		_os.write(zb_will, 5);
		_os.write(task_will, 6);
		_os.write(is_recommended, 7);
		if (null != province) {
			_os.write(province, 8);
		}
		if (null != city) {
			_os.write(city, 9);
		}
		if (null != district) {
			_os.write(district, 10);
		}
		if (null != phone) {
			_os.write(phone, 11);
		}
	}

	/**
	 * A shared prototype that tells the stream to decode tag 1 as a reqUser.
	 */
	static reqUser cache_user = new reqUser();

	@Override
	public void readFrom(JceInputStream _is) {
		// Only tag 0 is required, so a message that lacks is_submit fails to decode.
		this.is_submit = _is.read(is_submit, 0, true);
		this.user = (reqUser) _is.read(cache_user, 1, false);
		// For absent int tags, the current field value is passed as the default and is kept. On a
		// new instance that value is 0, the documented "not chosen" code.
		this.sex = _is.read(sex, 2, false);
		this.birthday = _is.readString(3, false);
		this.qq = _is.readString(4, false);
		this.zb_will = _is.read(zb_will, 5, false);
		this.task_will = _is.read(task_will, 6, false);
		this.is_recommended = _is.read(is_recommended, 7, false);
		this.province = _is.readString(8, false);
		this.city = _is.readString(9, false);
		this.district = _is.readString(10, false);
		this.phone = _is.readString(11, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Each field is printed under its own name as the label, in tag order.
		_ds.display(is_submit, "is_submit");
		_ds.display(user, "user");
		_ds.display(sex, "sex");
		_ds.display(birthday, "birthday");
		_ds.display(qq, "qq");
		_ds.display(zb_will, "zb_will");
		_ds.display(task_will, "task_will");
		_ds.display(is_recommended, "is_recommended");
		_ds.display(province, "province");
		_ds.display(city, "city");
		_ds.display(district, "district");
		_ds.display(phone, "phone");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The separator flag is true for every field except phone, which comes last.
		_ds.displaySimple(is_submit, true);
		_ds.displaySimple(user, true);
		_ds.displaySimple(sex, true);
		_ds.displaySimple(birthday, true);
		_ds.displaySimple(qq, true);
		_ds.displaySimple(zb_will, true);
		_ds.displaySimple(task_will, true);
		_ds.displaySimple(is_recommended, true);
		_ds.displaySimple(province, true);
		_ds.displaySimple(city, true);
		_ds.displaySimple(district, true);
		_ds.displaySimple(phone, false);
	}

	/**
	 * This and fullClassName return the same package-qualified string.
	 */
	public String className() {
		return "ralsaRix.userDetailInfo";
	}

	public String fullClassName() {
		return "ralsaRix.userDetailInfo";
	}
}
