/*
 * Holds one performance report from a client: ten string fields describing the user, app, system,
 * network, device, event type, timing, extra data and device id, plus a sampling flag. writeTo
 * writes each string under its tag, 0 to 10 without gaps, only when it is not null, and always
 * writes the boolean at tag 8. readFrom reads every tag as optional, so a stream that holds only
 * some of the eleven tags still decodes. No cache fields are needed because no field is a struct
 * or a collection.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * perf信息定义
 */
public final class perfStatisticsRequest extends JceStruct implements Cloneable
{

    /**
     * openid
     */
    public String openid = "";

    /**
     * app version
     */
    public String app_version = "";

    /**
     * os version
     */
    public String os_version = "";

    /**
     * net type
     */
    public String net_type = "";

    /**
     * model
     */
    public String model = "";

    /**
     * type
     */
    public String type = "";

    /**
     * time
     */
    public String time = "";

    /**
     * times
     */
    public String times = "";

    /**
     * Tag 8, the only field that starts as true and the only field written without a null check.
     */
    public boolean sampling = true;

    /**
     * extra
     */
    public String extra = "";

    /**
     * imei
     */
    public String imei = "";

    public perfStatisticsRequest()
    {

    }

    /**
     * Takes the eleven values in tag order and stores them directly.
     */
    public perfStatisticsRequest(String openid, String app_version, String os_version, String net_type, String model,
            String type, String time, String times, boolean sampling, String extra, String imei)
    {
        this.openid = openid;
        this.app_version = app_version;
        this.os_version = os_version;
        this.net_type = net_type;
        this.model = model;
        this.type = type;
        this.time = time;
        this.times = times;
        this.sampling = sampling;
        this.extra = extra;
        this.imei = imei;
    }

    public String getOpenid()
    {
        return openid;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }

    public String getApp_version()
    {
        return app_version;
    }

    public void setApp_version(String app_version)
    {
        this.app_version = app_version;
    }

    public String getOs_version()
    {
        return os_version;
    }

    public void setOs_version(String os_version)
    {
        this.os_version = os_version;
    }

    public String getNet_type()
    {
        return net_type;
    }

    public void setNet_type(String net_type)
    {
        this.net_type = net_type;
    }

    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getTimes()
    {
        return times;
    }

    public void setTimes(String times)
    {
        this.times = times;
    }

    public boolean getSampling()
    {
        return sampling;
    }

    public void setSampling(boolean sampling)
    {
        this.sampling = sampling;
    }

    public String getExtra()
    {
        return extra;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        // Every one of the eleven fields must match under JceUtil.equals for two requests to be
        // equal.
        perfStatisticsRequest t = (perfStatisticsRequest) o;
        return (JceUtil.equals(this.openid, t.openid) && JceUtil.equals(this.app_version, t.app_version)
                && JceUtil.equals(this.os_version, t.os_version) && JceUtil.equals(this.net_type, t.net_type)
                && JceUtil.equals(this.model, t.model) && JceUtil.equals(this.type, t.type)
                && JceUtil.equals(this.time, t.time) && JceUtil.equals(this.times, t.times)
                && JceUtil.equals(this.sampling, t.sampling) && JceUtil.equals(this.extra, t.extra)
                && JceUtil.equals(this.imei, t.imei));
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy; since all fields are strings or a boolean, the clone shares only immutable
     * values.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    /**
     * For example, with model set to null and every other string set, the stream holds tags 0 to 3
     * and 5 to 10, and tag 4 is missing.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != openid)
        {
            _os.write(openid, 0);
        }
        if (null != app_version)
        {
            _os.write(app_version, 1);
        }
        if (null != os_version)
        {
            _os.write(os_version, 2);
        }
        if (null != net_type)
        {
            _os.write(net_type, 3);
        }
        if (null != model)
        {
            _os.write(model, 4);
        }
        if (null != type)
        {
            _os.write(type, 5);
        }
        if (null != time)
        {
            _os.write(time, 6);
        }
        if (null != times)
        {
            _os.write(times, 7);
        }
        // Written with no null check because a primitive boolean cannot be null.
        _os.write(sampling, 8);
        if (null != extra)
        {
            _os.write(extra, 9);
        }
        if (null != imei)
        {
            _os.write(imei, 10);
        }
    }

    /**
     * Every read passes false, so any tag may be missing from the stream without failing the
     * decode.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        openid = _is.readString(0, false);

        app_version = _is.readString(1, false);

        os_version = _is.readString(2, false);

        net_type = _is.readString(3, false);

        model = _is.readString(4, false);

        type = _is.readString(5, false);

        time = _is.readString(6, false);

        times = _is.readString(7, false);

        // The current value, true in a new object, is passed as the fallback when tag 8 is absent.
        sampling = _is.read(sampling, 8, false);

        extra = _is.readString(9, false);

        imei = _is.readString(10, false);

    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(openid, "openid");
        _ds.display(app_version, "app_version");
        _ds.display(os_version, "os_version");
        _ds.display(net_type, "net_type");
        _ds.display(model, "model");
        _ds.display(type, "type");
        _ds.display(time, "time");
        _ds.display(times, "times");
        _ds.display(sampling, "sampling");
        _ds.display(extra, "extra");
        _ds.display(imei, "imei");
    }

    /**
     * true is passed for each field before imei, and false for imei as the last one.
     */
    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(openid, true);
        _ds.displaySimple(app_version, true);
        _ds.displaySimple(os_version, true);
        _ds.displaySimple(net_type, true);
        _ds.displaySimple(model, true);
        _ds.displaySimple(type, true);
        _ds.displaySimple(time, true);
        _ds.displaySimple(times, true);
        _ds.displaySimple(sampling, true);
        _ds.displaySimple(extra, true);
        _ds.displaySimple(imei, false);
    }

    /**
     * Both name methods return the same package-qualified name.
     */
    public String className()
    {
        return "ralsaRix.perfStatisticsRequest";
    }

    public String fullClassName()
    {
        return "ralsaRix.perfStatisticsRequest";
    }

}
