/*
 * Holds a task list and a lock list together with a result block, a toast and two integer fields,
 * and converts them to and from the JCE tagged binary format. writeTo emits each field under a
 * fixed tag from 0 to 5, and readFrom decodes the same tags, using the static prototypes to tell
 * the stream which element types the lists hold. The tag numbers and which tags are required form
 * the contract with the peer, so writeTo and readFrom must be changed together.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class roadrsqTaskListByLocation extends JceStruct implements Cloneable {

	/**
	 * Class-wide samples passed to readFrom; each list holds one element so the stream can tell
	 * which type to decode the list items as.
	 */
	static ArrayList<roadrsqTaskByLocation> cache_vtasklist;
	static rspInfo cache_rspMsg;
	static ArrayList<String> cache_locklist;

	/**
	 * 任务队列
	 * 
	 */
	public ArrayList<roadrsqTaskByLocation> vtasklist = null;

	/**
	 * 返回结果
	 * 
	 */
	public rspInfo rspMsg = null;

	/**
	 * 提示
	 * 
	 */
	public String toast = "";

	/**
	 * 是否为服务器聚类
	 * 
	 */
	public int isServerCluster = 0;

	/**
	 * 锁队列
	 * 
	 */
	public ArrayList<String> locklist = null;

	/**
	 * 锁个数
	 * 
	 */
	public int locknum = 0;

	// Prototype entries used by the stream to decode the list fields
	static {
		cache_vtasklist = new ArrayList<roadrsqTaskByLocation>();
		roadrsqTaskByLocation task = new roadrsqTaskByLocation();
		cache_vtasklist.add(task);
		cache_rspMsg = new rspInfo();
		cache_locklist = new ArrayList<String>();
		String lock = "";
		cache_locklist.add(lock);
	}

	public roadrsqTaskListByLocation() {
	}

	/**
	 * Keeps the given lists and result object by reference, so later changes by the caller show up
	 * here and in what writeTo emits.
	 */
	public roadrsqTaskListByLocation(ArrayList<roadrsqTaskByLocation> vtasklist, rspInfo rspMsg, String toast, int isServerCluster, ArrayList<String> locklist, int locknum) {
		this.vtasklist = vtasklist;
		this.rspMsg = rspMsg;
		this.toast = toast;
		this.isServerCluster = isServerCluster;
		this.locklist = locklist;
		this.locknum = locknum;
	}

	public ArrayList<roadrsqTaskByLocation> getVtasklist() {
		return vtasklist;
	}

	public void setVtasklist(ArrayList<roadrsqTaskByLocation> vtasklist) {
		this.vtasklist = vtasklist;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public String getToast() {
		return toast;
	}

	public void setToast(String toast) {
		this.toast = toast;
	}

	public int getIsServerCluster() {
		return isServerCluster;
	}

	public void setIsServerCluster(int isServerCluster) {
		this.isServerCluster = isServerCluster;
	}

	public ArrayList<String> getLocklist() {
		return locklist;
	}

	public void setLocklist(ArrayList<String> locklist) {
		this.locklist = locklist;
	}

	public int getLocknum() {
		return locknum;
	}

	public void setLocknum(int locknum) {
		this.locknum = locknum;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		roadrsqTaskListByLocation t = (roadrsqTaskListByLocation) o;
		return (JceUtil.equals(this.vtasklist, t.vtasklist) && JceUtil.equals(this.rspMsg, t.rspMsg)
				&& JceUtil.equals(this.toast, t.toast) && JceUtil.equals(this.isServerCluster, t.isServerCluster) && JceUtil
					.equals(this.locklist, t.locklist) && JceUtil.equals(this.locknum, t.locknum));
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
		_os.write(vtasklist, 0);
		_os.write(rspMsg, 1);
		_os.write(toast, 2);
		_os.write(isServerCluster, 3);
		// locklist is the only field skipped when null: with locklist null the output carries tags
		// 0, 1, 2, 3 and 5, which readFrom accepts because it reads tag 4 as optional.
		if (null != locklist) {
			_os.write(locklist, 4);
		}
		_os.write(locknum, 5);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 to 2 are read as required, so a stream lacking any of them makes decoding fail;
		// tags 3 to 5 are optional.
		this.vtasklist = (ArrayList<roadrsqTaskByLocation>) _is.read(cache_vtasklist, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
		this.toast = _is.readString(2, true);
		// The current field value is passed as the fallback, so an absent tag leaves
		// isServerCluster and locknum as they were, which is 0 on a freshly built object.
		this.isServerCluster = _is.read(isServerCluster, 3, false);
		this.locklist = (ArrayList<String>) _is.read(cache_locklist, 4, false);
		this.locknum = _is.read(locknum, 5, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vtasklist, "vtasklist");
		_ds.display(rspMsg, "rspMsg");
		_ds.display(toast, "toast");
		_ds.display(isServerCluster, "isServerCluster");
		_ds.display(locklist, "locklist");
		_ds.display(locknum, "locknum");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vtasklist, true);
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(toast, true);
		_ds.displaySimple(isServerCluster, true);
		_ds.displaySimple(locklist, true);
		// Every value but the last passes true, which appends a separator after it; the last
		// passes false so no separator trails the output.
		_ds.displaySimple(locknum, false);
	}

	public String className() {
		return "ralsaRix.roadrsqTaskListByLocation";
	}

	public String fullClassName() {
		return "ralsaRix.roadrsqTaskListByLocation";
	}
}
