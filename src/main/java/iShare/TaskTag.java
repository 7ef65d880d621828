/*
 * Describes a task tag as a Jce struct: a code and a name under required tags 0 and 1, plus an
 * optional TagTip under tag 2. writeTo omits tag 2 when tips is null, and readFrom accepts its
 * absence, so the two methods agree on which tags may be missing.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 *
 * 任务标签信息
 *
 */
public final class TaskTag extends JceStruct implements Cloneable {

	/**
	 * Static template that tells the input stream to decode tag 2 as a TagTip. It is shared by
	 * every instance.
	 */
	static TagTip cache_tips = new TagTip();

	/**
	 * 标识码
	 */
	public String tag = "";


	/**
	 * 标签名称
	 */
	public String tag_name = "";


	/**
	 * 标签描述信息
	 */
	public TagTip tips = null;

	/**
	 * tips stays null until it is set or read.
	 */
	public TaskTag() {
	}

	public TaskTag(String tag, String tag_name, TagTip tips) {
		this.tag = tag;
		this.tag_name = tag_name;
		this.tips = tips;
	}

	public String getTag(){
		return this.tag;
	}

	public void setTag(String tag){
		this.tag = tag;
	}

	public String getTag_name(){
		return this.tag_name;
	}

	public void setTag_name(String tag_name){
		this.tag_name = tag_name;
	}

	public TagTip getTips(){
		return this.tips;
	}

	public void setTips(TagTip tips){
		this.tips = tips;
	}

	/**
	 * A null argument gives false, and any other non-TaskTag argument makes the cast throw
	 * ClassCastException. All three fields, including the nested TagTip, must match through
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		TaskTag t = (TaskTag) o;
		return (
						JceUtil.equals(this.tag, t.tag) &&
						JceUtil.equals(this.tag_name, t.tag_name) &&
						JceUtil.equals(this.tips, t.tips)
		);
	}

	/**
	 * Returns 0 for every instance after printing a stack trace.
	 */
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.tag, 0);
		os.write(this.tag_name, 1);
		// Skipping a null tips is what keeps tag 2 optional on the wire.
		if (this.tips != null) {
			os.write(this.tips, 2);
		}
	}

	public void readFrom(JceInputStream is) {
		this.tag = (String) is.readString(0, true);
		this.tag_name = (String) is.readString(1, true);
		// The required flag is false here, so an incoming stream without tag 2 still decodes.
		this.tips = (TagTip) is.read(cache_tips, 2, false);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(this.tag, "tag");
		ds.display(this.tag_name, "tag_name");
		ds.display(this.tips, "tips");
	}

	/**
	 * Only tips, the last field, gets false.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.displaySimple(this.tag, true);
		ds.displaySimple(this.tag_name, true);
		ds.displaySimple(this.tips, false);
	}

	public String className() {
		return "iShare.TaskTag";
	}

	public String fullClassName() {
		return "iShare.TaskTag";
	}

}
