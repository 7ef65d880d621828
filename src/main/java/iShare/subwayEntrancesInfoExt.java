/*
 * Bundles an order_id, a deadtime string, a list of subwayEntrancesDetail records and a list of
 * transfersDetail records with counts, tips, type codes and a price. All of it is serialized under
 * JCE tags 0 to 9. The JCE streams encode each entrance record as a nested struct, so decoding one
 * of these also decodes every entrance in the list. Static one-element lists give readFrom the
 * element type for each list tag. Tags 0 to 8 are required on read, and tag 9, get_price, is
 * optional.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class subwayEntrancesInfoExt extends JceStruct implements
        Cloneable {

    public long order_id = 0;

    public String deadtime = "";

    /**
     * Starts null and is set independently of entrances_num; nothing in this class keeps
     * entrances_num equal to the list's size.
     */
    public ArrayList<subwayEntrancesDetail> entrances = null;

    public int entrances_num = 0;

    public int collect_num = 0;

    public String tips = "";

    public ArrayList<transfersDetail> transfers = null;

    public int transfer_type = 0;

    public int task_type = 0;

    /**
     * Tag 9 is optional on read: input without it leaves the current value, which is 0.0 on a
     * fresh instance.
     */
    public double get_price = 0.0;

    public subwayEntrancesInfoExt() {
    }

    /**
     * Both lists are stored by reference, not copied, so later edits to them through the caller's
     * list show up here.
     */
    public subwayEntrancesInfoExt(long order_id, String deadtime,
            ArrayList<subwayEntrancesDetail> entrances, int entrances_num,
            int collect_num, String tips,
            ArrayList<transfersDetail> transfers, int transfer_type,
            int task_type, double get_price) {
        this.order_id = order_id;
        this.deadtime = deadtime;
        this.entrances = entrances;
        this.entrances_num = entrances_num;
        this.collect_num = collect_num;
        this.tips = tips;
        this.transfers = transfers;
        this.transfer_type = transfer_type;
        this.task_type = task_type;
        this.get_price = get_price;
    }

    /**
     * Both name methods return the same literal; it must be changed by hand if the class moves.
     */
    public String className() {
        return "iShare.subwayEntrancesInfoExt";
    }

    public String fullClassName() {
        return "iShare.subwayEntrancesInfoExt";
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getDeadtime() {
        return deadtime;
    }

    public void setDeadtime(String deadtime) {
        this.deadtime = deadtime;
    }

    public ArrayList<subwayEntrancesDetail> getEntrances() {
        return entrances;
    }

    public void setEntrances(ArrayList<subwayEntrancesDetail> entrances) {
        this.entrances = entrances;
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

    public ArrayList<transfersDetail> getTransfers() {
        return transfers;
    }

    public void setTransfers(ArrayList<transfersDetail> transfers) {
        this.transfers = transfers;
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

    public double getGet_price() {
        return get_price;
    }

    public void setGet_price(double get_price) {
        this.get_price = get_price;
    }

    /**
     * Compares all ten fields through JceUtil.equals in declaration order and returns false at the
     * first difference or when o is null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        subwayEntrancesInfoExt t = (subwayEntrancesInfoExt) o;
        return (JceUtil.equals(this.order_id, t.order_id))
                && (JceUtil.equals(this.deadtime, t.deadtime))
                && (JceUtil.equals(this.entrances, t.entrances))
                && (JceUtil.equals(this.entrances_num, t.entrances_num))
                && (JceUtil.equals(this.collect_num, t.collect_num))
                && (JceUtil.equals(this.tips, t.tips))
                && (JceUtil.equals(this.transfers, t.transfers))
                && (JceUtil.equals(this.transfer_type, t.transfer_type))
                && (JceUtil.equals(this.task_type, t.task_type))
                && (JceUtil.equals(this.get_price, t.get_price));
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
     * Delegates to super.clone(); a CloneNotSupportedException is dropped and null comes back
     * instead.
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
     * Tag numbers must match readFrom's for each field. Changing one breaks decoding of data
     * written with the old numbering.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(order_id, 0);
        _os.write(deadtime, 1);
        _os.write(entrances, 2);
        _os.write(entrances_num, 3);
        _os.write(collect_num, 4);
        _os.write(tips, 5);
        _os.write(transfers, 6);
        _os.write(transfer_type, 7);
        _os.write(task_type, 8);
        _os.write(get_price, 9);
    }

    /**
     * Holds one default subwayEntrancesDetail as the element template for decoding tag 2.
     * cache_transfers below does the same for tag 6 with one default transfersDetail. Both lists
     * are built once at class load and shared by all instances.
     */
    static ArrayList<subwayEntrancesDetail> cache_entrances;
    static {
        cache_entrances = new ArrayList<subwayEntrancesDetail>();
        subwayEntrancesDetail entrance = new subwayEntrancesDetail();
        cache_entrances.add(entrance);
    }

    static ArrayList<transfersDetail> cache_transfers;
    static {
        cache_transfers = new ArrayList<transfersDetail>();
        transfersDetail transfer = new transfersDetail();
        cache_transfers.add(transfer);
    }

    /**
     * Mirrors writeTo tag for tag. A missing required tag among 0 to 8 stops decoding, while only
     * get_price may be absent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.order_id = _is.read(order_id, 0, true);
        // deadtime and tips use readString, which takes no default argument.
        this.deadtime = _is.readString(1, true);
        this.entrances = (ArrayList<subwayEntrancesDetail>) _is.read(
                cache_entrances, 2, true);
        this.entrances_num = _is.read(entrances_num, 3, true);
        this.collect_num = _is.read(collect_num, 4, true);
        this.tips = _is.readString(5, true);
        this.transfers = (ArrayList<transfersDetail>) _is.read(
                cache_transfers, 6, true);
        this.transfer_type = _is.read(transfer_type, 7, true);
        this.task_type = _is.read(task_type, 8, true);
        // Passing get_price as the default means an absent tag 9 keeps whatever value the field
        // held before the call.
        this.get_price = _is.read(get_price, 9, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(order_id, "order_id");
        _ds.display(deadtime, "deadtime");
        _ds.display(entrances, "entrances");
        _ds.display(entrances_num, "entrances_num");
        _ds.display(collect_num, "collect_num");
        _ds.display(tips, "tips");
        _ds.display(transfers, "transfers");
        _ds.display(transfer_type, "transfer_type");
        _ds.display(task_type, "task_type");
        _ds.display(get_price, "get_price");
    }

    /**
     * Every call passes true except get_price, so no separator follows the final value.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(order_id, true);
        _ds.displaySimple(deadtime, true);
        _ds.displaySimple(entrances, true);
        _ds.displaySimple(entrances_num, true);
        _ds.displaySimple(collect_num, true);
        _ds.displaySimple(tips, true);
        _ds.displaySimple(transfers, true);
        _ds.displaySimple(transfer_type, true);
        _ds.displaySimple(task_type, true);
        _ds.displaySimple(get_price, false);
    }

}
