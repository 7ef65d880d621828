/*
 * Describes the discount on an order as four JCE fields: a flag, two double rates and a reason
 * text. writeTo writes them under tags 0 to 3 in declaration order and readFrom reads the same
 * tags as required, so the tag numbers form the wire contract with the other side. The rates are
 * stored and compared as given; no code here relates pay_rate to discount_rate.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The discount applied to an order: whether there is one, the paid rate, the discount rate and
 * the reason.
 */
public final class orderDiscount extends JceStruct implements Cloneable {
    /**
     * Tag 0; the getter and setter keep the name idDiscount as it stands.
     */
    public boolean idDiscount = false;

    /**
     * Tag 1, a double written as is; nothing in this class bounds its range.
     */
    public double pay_rate = 0.0D;

    /**
     * Tag 2, also a double with no range check here.
     */
    public double discount_rate = 0.0D;

    public String reason = "";

    public orderDiscount() {
    }

    public orderDiscount(boolean idDiscount, double pay_rate, double discount_rate, String reason) {
        this.idDiscount = idDiscount;
        this.pay_rate = pay_rate;
        this.discount_rate = discount_rate;
        this.reason = reason;
    }

    public boolean getIdDiscount() {
        return idDiscount;
    }

    public void setIdDiscount(boolean idDiscount) {
        this.idDiscount = idDiscount;
    }

    public double getPay_rate() {
        return pay_rate;
    }

    public void setPay_rate(double pay_rate) {
        this.pay_rate = pay_rate;
    }

    public double getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(double discount_rate) {
        this.discount_rate = discount_rate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        orderDiscount t = (orderDiscount) o;
        // Equal only when all four fields match through JceUtil.equals, checked in tag order.
        return JceUtil.equals(this.idDiscount, t.idDiscount)
                && JceUtil.equals(this.pay_rate, t.pay_rate)
                && JceUtil.equals(this.discount_rate, t.discount_rate)
                && JceUtil.equals(this.reason, t.reason);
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
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Writing order follows tags 0 to 3, matching readFrom.
        _os.write(idDiscount, 0);
        _os.write(pay_rate, 1);
        _os.write(discount_rate, 2);
        _os.write(reason, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current field value only selects the boolean overload of read; with the required
        // flag the stream must hold tag 0.
        this.idDiscount = _is.read(idDiscount, 0, true);
        // Same pattern for the two doubles at tags 1 and 2.
        this.pay_rate = _is.read(pay_rate, 1, true);
        this.discount_rate = _is.read(discount_rate, 2, true);
        this.reason = _is.readString(3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(idDiscount, "idDiscount");
        _ds.display(pay_rate, "pay_rate");
        _ds.display(discount_rate, "discount_rate");
        _ds.display(reason, "reason");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        // Fields print in tag order with a separator after each of the first three and none after
        // reason.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(idDiscount, true);
        _ds.displaySimple(pay_rate, true);
        _ds.displaySimple(discount_rate, true);
        _ds.displaySimple(reason, false);
    }

    @Override
    public String className() {
        return "ralsaRix.orderDiscount";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.orderDiscount";
    }
}
