/*
 * Holds a server message and two lists of sourceType, encoded as tags 0, 1 and 2 in that order.
 * writeTo and readFrom use the same tag numbers. readFrom relies on the three static prototypes to
 * know each field's type, including the element type of both lists. All three tags are required,
 * so a reply missing any one of them fails to decode as a whole.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Reply of getTaskTypes: the source types offered in the walking and the driving task filters.
 */
public final class getTaskTypesRsp extends JceStruct implements Cloneable {
    /**
     * Server message at tag 0. Null until set or decoded.
     */
    public rspInfo rspMsg = null;

    /**
     * Encoded at tag 1 and decoded with cache_rideSourceTypes as its sample.
     */
    public ArrayList<sourceType> rideSourceTypes = null;

    /**
     * Encoded at tag 2 and decoded with cache_carSourceTypes as its sample.
     */
    public ArrayList<sourceType> carSourceTypes = null;

    public getTaskTypesRsp() {
    }

    public getTaskTypesRsp(rspInfo rspMsg, ArrayList<sourceType> rideSourceTypes, ArrayList<sourceType> carSourceTypes) {
        this.rspMsg = rspMsg;
        this.rideSourceTypes = rideSourceTypes;
        this.carSourceTypes = carSourceTypes;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public ArrayList<sourceType> getRideSourceTypes() {
        return rideSourceTypes;
    }

    public void setRideSourceTypes(ArrayList<sourceType> rideSourceTypes) {
        this.rideSourceTypes = rideSourceTypes;
    }

    public ArrayList<sourceType> getCarSourceTypes() {
        return carSourceTypes;
    }

    public void setCarSourceTypes(ArrayList<sourceType> carSourceTypes) {
        this.carSourceTypes = carSourceTypes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        getTaskTypesRsp t = (getTaskTypesRsp) o;
        // All three fields must match. The && chain stops at the first field that differs, so the
        // later comparisons are skipped.
        return JceUtil.equals(this.rspMsg, t.rspMsg)
                && JceUtil.equals(this.rideSourceTypes, t.rideSourceTypes)
                && JceUtil.equals(this.carSourceTypes, t.carSourceTypes);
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
        // These tag numbers must match readFrom. Changing one side alone breaks decoding on the
        // other.
        _os.write(rspMsg, 0);
        _os.write(rideSourceTypes, 1);
        _os.write(carSourceTypes, 2);
    }

    static rspInfo cache_rspMsg;
    static ArrayList<sourceType> cache_rideSourceTypes;
    static ArrayList<sourceType> cache_carSourceTypes;

    static {
        rspInfo __t_rspMsg = new rspInfo();
        cache_rspMsg = __t_rspMsg;
        // Each list sample holds one default sourceType, so the stream knows which element type to
        // decode for the list.
        ArrayList<sourceType> __t_rideSourceTypes = new ArrayList<sourceType>();
        sourceType __e1 = new sourceType();
        __t_rideSourceTypes.add(__e1);
        cache_rideSourceTypes = __t_rideSourceTypes;
        ArrayList<sourceType> __t_carSourceTypes = new ArrayList<sourceType>();
        sourceType __e2 = new sourceType();
        __t_carSourceTypes.add(__e2);
        cache_carSourceTypes = __t_carSourceTypes;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The three reads run in tag order with required set to true, so any missing tag stops the
        // decode.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
        this.rideSourceTypes = (ArrayList<sourceType>) _is.read(cache_rideSourceTypes, 1, true);
        this.carSourceTypes = (ArrayList<sourceType>) _is.read(cache_carSourceTypes, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
        _ds.display(rideSourceTypes, "rideSourceTypes");
        _ds.display(carSourceTypes, "carSourceTypes");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The first two fields pass true to add a separator. The last passes false.
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(rideSourceTypes, true);
        _ds.displaySimple(carSourceTypes, false);
    }

    @Override
    public String className() {
        return "iShare.getTaskTypesRsp";
    }

    @Override
    public String fullClassName() {
        return "iShare.getTaskTypesRsp";
    }
}
