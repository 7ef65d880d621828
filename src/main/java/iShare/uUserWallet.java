/*
 * Maps its six int amounts to JCE tags 0 through 5 in field order. writeTo and readFrom walk the
 * tags in that same order, equals requires all six to match, and the display methods print them in
 * tag order. It is the nested struct read at tag 0 of uRspgetUserWallet.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Wallet amounts in hundredths: available, total, frozen, withdrawn, pending and reward.
 */
public final class uUserWallet extends JceStruct implements Cloneable {
    /**
     * All amounts start at 0; as int hundredths each tops out at 2147483647, that is 21474836.47
     * whole units.
     */
    public int available = 0;

    public int total = 0;

    public int frozen = 0;

    public int withdrawn = 0;

    public int pending = 0;

    public int reward = 0;

    public uUserWallet() {
    }

    /**
     * Argument order matches tag order, so new uUserWallet(a, b, c, d, e, f) puts a at tag 0 and f
     * at tag 5.
     */
    public uUserWallet(int available, int total, int frozen, int withdrawn, int pending, int reward) {
        this.available = available;
        this.total = total;
        this.frozen = frozen;
        this.withdrawn = withdrawn;
        this.pending = pending;
        this.reward = reward;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFrozen() {
        return frozen;
    }

    public void setFrozen(int frozen) {
        this.frozen = frozen;
    }

    public int getWithdrawn() {
        return withdrawn;
    }

    public void setWithdrawn(int withdrawn) {
        this.withdrawn = withdrawn;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        uUserWallet t = (uUserWallet) o;
        // Fields are compared in tag order and the first mismatch ends the check; wallets that
        // differ only in reward have all five other fields compared first.
        return JceUtil.equals(this.available, t.available)
                && JceUtil.equals(this.total, t.total)
                && JceUtil.equals(this.frozen, t.frozen)
                && JceUtil.equals(this.withdrawn, t.withdrawn)
                && JceUtil.equals(this.pending, t.pending)
                && JceUtil.equals(this.reward, t.reward);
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
        // Each tag here must equal the one readFrom uses for the same field; swapping two numbers
        // would exchange those amounts on decode.
        _os.write(available, 0);
        _os.write(total, 1);
        _os.write(frozen, 2);
        _os.write(withdrawn, 3);
        _os.write(pending, 4);
        _os.write(reward, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is required, so a stream that omits any amount fails to decode instead of
        // keeping the old value.
        this.available = _is.read(available, 0, true);
        this.total = _is.read(total, 1, true);
        this.frozen = _is.read(frozen, 2, true);
        this.withdrawn = _is.read(withdrawn, 3, true);
        this.pending = _is.read(pending, 4, true);
        this.reward = _is.read(reward, 5, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(available, "available");
        _ds.display(total, "total");
        _ds.display(frozen, "frozen");
        _ds.display(withdrawn, "withdrawn");
        _ds.display(pending, "pending");
        _ds.display(reward, "reward");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every amount but reward passes true, so separators appear between the six values and
        // none after the last.
        _ds.displaySimple(available, true);
        _ds.displaySimple(total, true);
        _ds.displaySimple(frozen, true);
        _ds.displaySimple(withdrawn, true);
        _ds.displaySimple(pending, true);
        _ds.displaySimple(reward, false);
    }

    @Override
    public String className() {
        return "iShare.uUserWallet";
    }

    @Override
    public String fullClassName() {
        return "iShare.uUserWallet";
    }
}
