/*
 * Links a task, by id and number, to its order id as a three-field Jce struct. writeTo emits
 * taskid, taskno and orderid under tags 0, 1 and 2, and readFrom reads the same tags, all as
 * required, so both sides must keep this numbering.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 *
 * 任务对应的订单信息 
 *
 */
public final class TaskOrder extends JceStruct implements Cloneable {

	/**
	 * 任务ID
	 */
	public long taskid = 0L;


	/**
	 * 任务编号
	 */
	public String taskno = "";


	/**
	 * 订单ID
	 */
	public long orderid = 0L;

	public TaskOrder() {
	}

	/**
	 * Stores the three values as given, without checks.
	 */
	public TaskOrder(long taskid, String taskno, long orderid) {
		this.taskid = taskid;
		this.taskno = taskno;
		this.orderid = orderid;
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

	public long getOrderid(){
		return this.orderid;
	}

	public void setOrderid(long orderid){
		this.orderid = orderid;
	}

	/**
	 * A null argument gives false, but any other non-TaskOrder argument makes the cast throw
	 * ClassCastException. All three fields must match through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		TaskOrder t = (TaskOrder) o;
		return (
						JceUtil.equals(this.taskid, t.taskid) &&
						JceUtil.equals(this.taskno, t.taskno) &&
						JceUtil.equals(this.orderid, t.orderid)
		);
	}

	/**
	 * Prints a stack trace on each call and returns 0 for every instance, which stays consistent
	 * with equals.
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

	/**
	 * Every field is written with no null check. taskno starts as an empty string rather than
	 * null.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(this.taskid, 0);
		os.write(this.taskno, 1);
		os.write(this.orderid, 2);
	}

	/**
	 * All three tags are required, so input missing any of them is rejected by the stream.
	 */
	public void readFrom(JceInputStream is) {
		this.taskid = (long) is.read(this.taskid, 0, true);
		this.taskno = (String) is.readString(1, true);
		this.orderid = (long) is.read(this.orderid, 2, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(this.taskid, "taskid");
		ds.display(this.taskno, "taskno");
		ds.display(this.orderid, "orderid");
	}

	/**
	 * The last field gets false, and the others get true.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.displaySimple(this.taskid, true);
		ds.displaySimple(this.taskno, true);
		ds.displaySimple(this.orderid, false);
	}

	public String className() {
		return "iShare.TaskOrder";
	}

	public String fullClassName() {
		return "iShare.TaskOrder";
	}

}
