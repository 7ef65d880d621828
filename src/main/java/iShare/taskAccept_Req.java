/*
 * Pairs a reqTask with a DeviceInfo and serializes them as nested JCE structs under tags 0 and 1,
 * both required on read. readFrom decodes each through a static default instance that serves as
 * the template for its type. equals compares the two members through JceUtil.equals, and display
 * and displaySimple print them in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskAccept_Req extends JceStruct implements Cloneable {

    /**
     * Both members start null and are stored by reference; the constructor and setters do not copy
     * them.
     */
    public reqTask task_info = null;

    public DeviceInfo device_info = null;

    public taskAccept_Req() {
    }

    public taskAccept_Req(reqTask task_info, DeviceInfo device_info) {
        this.task_info = task_info;
        this.device_info = device_info;
    }

    public String className() {
        return "iShare.taskAccept_Req";
    }

    public String fullClassName() {
        return "iShare.taskAccept_Req";
    }

    public reqTask getTask_info() {
        return task_info;
    }

    public void setTask_info(reqTask task_info) {
        this.task_info = task_info;
    }

    public DeviceInfo getDevice_info() {
        return device_info;
    }

    public void setDevice_info(DeviceInfo device_info) {
        this.device_info = device_info;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        taskAccept_Req t = (taskAccept_Req) o;
        return (JceUtil.equals(this.task_info, t.task_info))
                && (JceUtil.equals(this.device_info, t.device_info));
    }

    /**
     * Prints the trace of a locally thrown exception, then returns 0 for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone() and returns null if CloneNotSupportedException is thrown.
     */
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
        _os.write(task_info, 0);
        _os.write(device_info, 1);
    }

    /**
     * These two statics are shared by all readFrom calls and tell the reader which struct type to
     * build for tags 0 and 1.
     */
    static reqTask cache_task_info = new reqTask();

    static DeviceInfo cache_device_info = new DeviceInfo();

    @Override
    public void readFrom(JceInputStream _is) {
        this.task_info = (reqTask) _is
                .read(cache_task_info, 0, true);
        this.device_info = (DeviceInfo) _is.read(
                cache_device_info, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(task_info, "task_info");
        _ds.display(device_info, "device_info");
    }

    /**
     * device_info passes false so no separator follows the last value.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(task_info, true);
        _ds.displaySimple(device_info, false);
    }

}
