/*
 * Pairs a poiTaskPri with a city code as a Jce struct, with the task nested under tag 0 and the
 * code under tag 1. The nested task is decoded through the static cache_taskpri template, and
 * readFrom stores the object the stream returns in taskpri. equals, display and displaySimple each
 * handle the nested task before citycode.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 任务, 附带城市信息
public final class poiTaskPriCity extends JceStruct implements Cloneable 
{
	/**
	 * Static template that makes readFrom decode tag 0 as a poiTaskPri; it is shared across
	 * instances and never holds decoded data.
	 */
	static poiTaskPri cache_taskpri = new poiTaskPri();
	/**
	 * Null until it is set or decoded.
	 */
	public poiTaskPri taskpri = null;

	// 城市代码
	public int citycode = 0;

	public poiTaskPriCity()
	{
	}

	public poiTaskPriCity(poiTaskPri taskpri, int citycode)
	{
		this.taskpri = taskpri;
		this.citycode = citycode;
	}

	public String className()
	{
		return "iShare.poiTaskPriCity";
	}

	public String fullClassName()
	{
		return "iShare.poiTaskPriCity";
	}

	public poiTaskPri getTaskpri()
	{
		return this.taskpri;
	}

	public void setTaskpri(poiTaskPri taskpri)
	{
		this.taskpri = taskpri;
	}

	public int getCitycode()
	{
		return citycode;
	}

	public void setCitycode(int citycode)
	{
		this.citycode = citycode;
	}

	/**
	 * A null argument returns false, and an argument of another class throws ClassCastException.
	 * Otherwise it compares the nested task through JceUtil.equals, then citycode.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false; 
		}
		poiTaskPriCity weaResult = (poiTaskPriCity) o;
		return (JceUtil.equals(this.taskpri, weaResult.taskpri)) && (JceUtil.equals(this.citycode, weaResult.citycode));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!"); 
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	/**
	 * The nested task goes out under tag 0 ahead of citycode under tag 1, the same order readFrom
	 * expects.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.taskpri, 0);
		_os.write(this.citycode, 1);
	}

	/**
	 * Both tags are required, so a payload without the nested task fails to decode.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.taskpri = ((poiTaskPri) _is.read(cache_taskpri, 0, true));
		this.citycode = ((int) (_is.read(this.citycode, 1, true)));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.taskpri, "taskpri");
		_ds.display(this.citycode, "citycode");
	}

	/**
	 * The nested task is rendered first, followed by a separator, and citycode is rendered last
	 * with no separator.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.taskpri, true);
		_ds.displaySimple(this.citycode, false);
	}

}
