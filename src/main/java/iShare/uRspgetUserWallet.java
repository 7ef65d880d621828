/*
 * Wraps one uUserWallet at tag 0 of a JCE struct. writeTo sends the nested wallet, and readFrom
 * decodes it through the static cache_wallet prototype. equals defers to the wallet's own
 * field-by-field comparison.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The user's wallet.
 */
public final class uRspgetUserWallet extends JceStruct implements Cloneable {
    /**
     * Null until a wallet is set or decoded.
     */
    public uUserWallet wallet = null;

    public uRspgetUserWallet() {
    }

    /**
     * Stores the given wallet reference, so changes to that wallet show up when this struct is
     * written.
     */
    public uRspgetUserWallet(uUserWallet wallet) {
        this.wallet = wallet;
    }

    public uUserWallet getWallet() {
        return wallet;
    }

    public void setWallet(uUserWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        uRspgetUserWallet t = (uRspgetUserWallet) o;
        return JceUtil.equals(this.wallet, t.wallet);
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
            // The clone shares the same wallet object, so changing an amount through one copy
            // affects the other.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(wallet, 0);
    }

    /**
     * Serves as the type prototype that readFrom hands to the stream for tag 0.
     */
    static uUserWallet cache_wallet;

    static {
        uUserWallet __t_wallet = new uUserWallet();
        cache_wallet = __t_wallet;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required: a stream missing tag 0 fails to decode rather than leaving wallet null.
        this.wallet = (uUserWallet) _is.read(cache_wallet, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(wallet, "wallet");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(wallet, false);
    }

    @Override
    public String className() {
        return "iShare.uRspgetUserWallet";
    }

    @Override
    public String fullClassName() {
        return "iShare.uRspgetUserWallet";
    }
}
