/*
 * Carries the reply to a data-packet submission as a JCE struct with a single required rspInfo
 * field under tag 0. writeTo and readFrom both use tag 0, and readFrom decodes into the type given
 * by the static cache_rspMsg template.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 数据包提交返回包
 */
public final class apartTaskEditedSubmitResp extends JceStruct implements Cloneable{

    /**
     * Shared type template for decoding tag 0. It is static, so readFrom does not need a fresh
     * rspInfo on each call.
     */
    static rspInfo cache_rspMsg = new rspInfo();

    /**
     * 响应字段
     * 不能为空
     */
    public rspInfo rspMsg = null;

    public apartTaskEditedSubmitResp() {
    }

    public apartTaskEditedSubmitResp(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        apartTaskEditedSubmitResp t = (apartTaskEditedSubmitResp) o;
        return (JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy: the clone shares the same rspMsg object as the original, so edits to that
     * object through either one show in both.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (apartTaskEditedSubmitResp)super.clone();
        } catch (CloneNotSupportedException e){
        };

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(rspMsg, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as required, so a reply without it raises an error during decoding instead
        // of leaving rspMsg unset.
        rspMsg = (rspInfo)_is.read(cache_rspMsg, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The only field, so it passes false and no separator follows it.
        _ds.displaySimple(rspMsg, false);
    }

    public String className() {
        return "ralsaRix.apartTaskEditedSubmitResp";
    }

    public String fullClassName() {
        return "ralsaRix.apartTaskEditedSubmitResp";
    }

}
