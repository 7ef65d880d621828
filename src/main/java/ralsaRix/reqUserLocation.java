/*
 * Reports a user's position as a reqUser at JCE tag 0 and a Point at tag 1, both written on encode
 * and both required on decode. It is also nested as the location field of reqTaskTrack, so
 * changing its tags changes that struct's encoding too.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户定位更新
 *
 *
 **/
public final class reqUserLocation extends JceStruct implements Cloneable {

    /**
     * openid、skey
     *
     * @defalut null
     */
    public reqUser user = null;
    /**
     * 位置坐标
     *
     * @defalut null
     */
    public Point point = null;

    public reqUserLocation() {
    }

    /**
     * Both references are kept as passed; either may stay null until set.
     */
    public reqUserLocation(reqUser user, Point point) {
        this.user = user;
        this.point = point;
    }

    public String className() {
        return "ralsaRix.reqUserLocation";
    }

    public String fullClassName() {
        return "ralsaRix.reqUserLocation";
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        reqUserLocation t = (reqUserLocation) o;
        return (JceUtil.equals(this.user, t.user))
                && (JceUtil.equals(this.point, t.point));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        // The point is always written here, consistent with readFrom requiring tag 1.
        _os.write(this.point, 1);
    }
    /**
     * Type templates telling the stream which struct to build for tags 0 and 1; static and shared
     * by all instances.
     */
    static reqUser cache_user = new reqUser();
    static Point cache_point = new Point();

    public void readFrom(JceInputStream _is) {

        // Required reads in ascending tag order: a message missing the user or the point fails to
        // decode.
        this.user = (reqUser) _is.read(cache_user, 0, true);

        this.point = (Point) _is.read(cache_point, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.point, "point");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // A separator follows the user only; point ends the output.
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.point, false);
    }
}
