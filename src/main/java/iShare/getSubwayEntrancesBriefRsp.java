/*
 * Carries a brief summary reply about subway entrances as a JCE struct. It holds a rspInfo status,
 * the entrances_num and collect_num counts, a tips string, transfer_type and task_type, and lock
 * and accept, on tags 0 to 7. The first six tags are required when decoding. lock and accept on
 * tags 6 and 7 are optional and keep the object's current values when missing. writeTo sends all
 * eight fields unconditionally, and readFrom must read them back under the same tag numbers. Only
 * rspMsg is a nested struct, so cache_rspMsg is the single static decoding prototype.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getSubwayEntrancesBriefRsp extends JceStruct implements Cloneable {

    /**
     * Shared type prototype handed to the decoder for tag 0, and never assigned to rspMsg itself.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public rspInfo rspMsg = null;
    public int entrances_num = 0;
    public int collect_num = 0;
    public String tips = "";
    public int transfer_type = 0;
    public int task_type = 0;
    /**
     * lock and accept are optional on the wire, so a fresh object decoded without tags 6 and 7
     * keeps both at 0.
     */
    public int lock = 0;
    public int accept = 0;

    public getSubwayEntrancesBriefRsp() {
    }

    /**
     * Takes all eight values in tag order, rspMsg 0 through accept 7.
     */
    public getSubwayEntrancesBriefRsp(rspInfo rspMsg,
            int entrances_num,
            int collect_num,
            String tips,
            int transfer_type,
            int task_type,
            int lock,
            int accept) {
        this.rspMsg = rspMsg;
        this.entrances_num = entrances_num;
        this.collect_num = collect_num;
        this.tips = tips;
        this.transfer_type = transfer_type;
        this.task_type = task_type;
        this.lock = lock;
        this.accept = accept;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public int getEntrances_num() {
        return entrances_num;
    }

    public void setEntrances_num(int entrances_num) {
        this.entrances_num = entrances_num;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(int transfer_type) {
        this.transfer_type = transfer_type;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        getSubwayEntrancesBriefRsp t = (getSubwayEntrancesBriefRsp) o;
        // Compares all eight fields in tag order, so two replies are equal only when every count,
        // type, flag and the tips text match.
        return (JceUtil.equals(this.rspMsg, t.rspMsg)
                && JceUtil.equals(this.entrances_num, t.entrances_num)
                && JceUtil.equals(this.collect_num, t.collect_num)
                && JceUtil.equals(this.tips, t.tips)
                && JceUtil.equals(this.transfer_type, t.transfer_type)
                && JceUtil.equals(this.task_type, t.task_type)
                && JceUtil.equals(this.lock, t.lock)
                && JceUtil.equals(this.accept, t.accept));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 7 are written in ascending order. Tag numbers here and in readFrom must stay
        // paired, or values land in the wrong fields.
        _os.write(rspMsg, 0);
        _os.write(entrances_num, 1);
        _os.write(collect_num, 2);
        _os.write(tips, 3);
        _os.write(transfer_type, 4);
        _os.write(task_type, 5);
        _os.write(lock, 6);
        _os.write(accept, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads with the true flag are mandatory, so a reply missing any of tags 0 to 5 throws.
        // The int reads pass the current field value only as the fallback default.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
        this.entrances_num = (int) _is.read(entrances_num, 1, true);
        this.collect_num = (int) _is.read(collect_num, 2, true);
        // Read as required, unlike skey in the street-detail reply, so tips must be present on tag
        // 3.
        this.tips = _is.readString(3, true);
        this.transfer_type = (int) _is.read(transfer_type, 4, true);
        this.task_type = (int) _is.read(task_type, 5, true);
        // Optional reads. A missing tag 6 or 7 returns the value already held, so a reused object
        // keeps its old lock and accept.
        this.lock = (int) _is.read(lock, 6, false);
        this.accept = (int) _is.read(accept, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the eight fields with their names, in tag order, at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
        _ds.display(entrances_num, "entrances_num");
        _ds.display(collect_num, "collect_num");
        _ds.display(tips, "tips");
        _ds.display(transfer_type, "transfer_type");
        _ds.display(task_type, "task_type");
        _ds.display(lock, "lock");
        _ds.display(accept, "accept");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Unlabeled form. true adds a separator after the value, so only accept, the last field,
        // passes false.
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(entrances_num, true);
        _ds.displaySimple(collect_num, true);
        _ds.displaySimple(tips, true);
        _ds.displaySimple(transfer_type, true);
        _ds.displaySimple(task_type, true);
        _ds.displaySimple(lock, true);
        _ds.displaySimple(accept, false);
    }

    public String className() {
        // className and fullClassName return the same package-qualified name.
        return "iShare.getSubwayEntrancesBriefRsp";
    }

    public String fullClassName() {
        return "iShare.getSubwayEntrancesBriefRsp";
    }
}
