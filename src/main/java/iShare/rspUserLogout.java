/*
 * Carries the reply to a user logout as a JCE struct with an rspInfo status and a double amount.
 * writeTo puts rspMsg under tag 0 and money under tag 1, and readFrom requires both tags back, so
 * neither field is optional on the wire. display and displaySimple print the two fields in the
 * same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户退出
 */
public final class rspUserLogout extends JceStruct implements Cloneable{

    public rspInfo rspMsg = null;

    public double money = 0.0D;

    public rspUserLogout() {
    }

    public rspUserLogout(rspInfo rspMsg, double money) {
        this.rspMsg = rspMsg;
        this.money = money;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        rspUserLogout rspUserLogout = (rspUserLogout)obj;
        // Equal only when both rspMsg and money match under JceUtil.equals.
        return(JceUtil.equals(this.rspMsg,rspUserLogout.rspMsg)) && (JceUtil.equals(this.money,rspUserLogout.money));
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, and each call prints a stack trace.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public java.lang.Object clone(){
        java.lang.Object o=null;
        try{
            o=(Object) super.clone();
        }catch(CloneNotSupportedException ex){

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Both tags are written with no null check, and readFrom treats both as required.
        _os.write(rspMsg, 0);
        _os.write(money, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
        // this.money is passed in as the type hint for reading a double at tag 1.
        this.money = _is.read(this.money ,1 ,true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
        _ds.display(money, "money");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(money, false);
    }

    public String className()
    {
        return "iShare.rspUserLogout";
    }

    public String fullClassName()
    {
        return "iShare.rspUserLogout";
    }

    static rspInfo cache_rspMsg = new rspInfo();
}
