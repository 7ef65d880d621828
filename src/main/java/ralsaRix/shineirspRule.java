/*
 * Carries a rule reply of two floats and five lists, three of shineiNotAvailableReason and two of
 * strings, through JCE tagged encoding at tags 0 to 6. The two floats are always written and are
 * required on read. Each list is written only when non-null and is optional on read, so a sender
 * may leave out any of them. Static sample lists, filled once in the static block, give readFrom
 * the element type for each list tag. display and displaySimple render the fields in tag order,
 * and equals compares all seven through JceUtil.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

//返回协议
public final class shineirspRule  extends JceStruct implements Cloneable
{
    public float shot_distance = 0.0F;

    public float submit_ratio = 0.0F;

    /**
     * Sample lists like this one are shared by every instance and are only handed to the stream as
     * type samples during readFrom.
     */
    static ArrayList<shineiNotAvailableReason> cache_floorReasonList;
    public ArrayList<shineiNotAvailableReason> floorReasonList = null;

    static ArrayList<shineiNotAvailableReason> cache_markerReasonList;
    public ArrayList<shineiNotAvailableReason> markerReasonList = null;

    static ArrayList<String> cache_scenic_category;
    public ArrayList<String> scenic_category = null;

    static ArrayList<shineiNotAvailableReason> cache_officebuildingReasonList;
    public ArrayList<shineiNotAvailableReason> officebuildingReasonList = null;

    static ArrayList<String> cache_officebuidingFloorList;
    public ArrayList<String> officebuidingFloorList = null;

    public shineirspRule()
    {
    }

    /**
     * Stores the given lists by reference; any of them may be null, and writeTo then leaves that
     * tag out of the payload.
     */
    public shineirspRule(float shot_distance, float submit_ratio, ArrayList<shineiNotAvailableReason> floorReasonList, ArrayList<shineiNotAvailableReason> markerReasonList, ArrayList<String> scenic_category, ArrayList<shineiNotAvailableReason> officebuildingReasonList, ArrayList<String> officebuidingFloorList)
    {
        this.shot_distance = shot_distance;
        this.submit_ratio = submit_ratio;
        this.floorReasonList = floorReasonList;
        this.markerReasonList = markerReasonList;
        this.scenic_category = scenic_category;
        this.officebuildingReasonList = officebuildingReasonList;
        this.officebuidingFloorList = officebuidingFloorList;
    }

    public float getShot_distance()
    {
        return shot_distance;
    }

    public void setShot_distance(float shot_distance)
    {
        this.shot_distance = shot_distance;
    }

    public float getSubmit_ratio()
    {
        return submit_ratio;
    }

    public void setSubmit_ratio(float submit_ratio)
    {
        this.submit_ratio = submit_ratio;
    }

    public ArrayList<shineiNotAvailableReason> getFloorReasonList()
    {
        return floorReasonList;
    }

    public void setFloorReasonList(ArrayList<shineiNotAvailableReason> floorReasonList)
    {
        this.floorReasonList = floorReasonList;
    }

    public ArrayList<shineiNotAvailableReason> getMarkerReasonList()
    {
        return markerReasonList;
    }

    public void setMarkerReasonList(ArrayList<shineiNotAvailableReason> markerReasonList)
    {
        this.markerReasonList = markerReasonList;
    }

    public ArrayList<String> getScenic_category()
    {
        return scenic_category;
    }

    public void setScenic_category(ArrayList<String> scenic_category)
    {
        this.scenic_category = scenic_category;
    }

    public ArrayList<shineiNotAvailableReason> getOfficebuildingReasonList()
    {
        return officebuildingReasonList;
    }

    public void setOfficebuildingReasonList(ArrayList<shineiNotAvailableReason> officebuildingReasonList)
    {
        this.officebuildingReasonList = officebuildingReasonList;
    }

    public ArrayList<String> getOfficebuidingFloorList()
    {
        return officebuidingFloorList;
    }

    public void setOfficebuidingFloorList(ArrayList<String> officebuidingFloorList)
    {
        this.officebuidingFloorList = officebuidingFloorList;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        shineirspRule t = (shineirspRule) o;
        // Two replies match only when all seven fields, taken in tag order, are equal according to
        // JceUtil.equals.
        return (JceUtil.equals(this.shot_distance, t.shot_distance) && JceUtil.equals(this.submit_ratio, t.submit_ratio) && JceUtil.equals(this.floorReasonList, t.floorReasonList) && JceUtil.equals(this.markerReasonList, t.markerReasonList) && JceUtil.equals(this.scenic_category, t.scenic_category) && JceUtil.equals(this.officebuildingReasonList, t.officebuildingReasonList) && JceUtil.equals(this.officebuidingFloorList, t.officebuidingFloorList));
    }

    @Override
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

    @Override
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

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The floats go out unconditionally at tags 0 and 1, which pairs with the required reads
        // of those tags in readFrom.
        _os.write(this.shot_distance, 0);
        _os.write(this.submit_ratio, 1);
        // Each list sits behind a null check, so a null list produces no tag at all; readFrom
        // marks tags 2 to 6 optional, so the decoder accepts the gap. For example, with only
        // scenic_category set, the payload carries tags 0, 1 and 4.
        if (null != this.floorReasonList) {
            _os.write(this.floorReasonList, 2);
        }
        if (null != this.markerReasonList) {
            _os.write(this.markerReasonList, 3);
        }
        if (null != this.scenic_category) {
            _os.write(this.scenic_category, 4);
        }
        if (null != this.officebuildingReasonList) {
            _os.write(this.officebuildingReasonList, 5);
        }
        if (null != this.officebuidingFloorList) {
            _os.write(this.officebuidingFloorList, 6);
        }
    }

    // sample lists that tell the input stream which element type to read
    static
    {
        // One element per sample is enough, since the decoder models every decoded element on the
        // first element of the sample list.
        cache_floorReasonList = new ArrayList<shineiNotAvailableReason>();
        shineiNotAvailableReason floorReason = new shineiNotAvailableReason();
        cache_floorReasonList.add(floorReason);

        cache_markerReasonList = new ArrayList<shineiNotAvailableReason>();
        shineiNotAvailableReason markerReason = new shineiNotAvailableReason();
        cache_markerReasonList.add(markerReason);

        cache_scenic_category = new ArrayList<String>();
        // For the two string lists the sample element only fixes the element type as String.
        String category = "";
        cache_scenic_category.add(category);

        cache_officebuildingReasonList = new ArrayList<shineiNotAvailableReason>();
        shineiNotAvailableReason officebuildingReason = new shineiNotAvailableReason();
        cache_officebuildingReasonList.add(officebuildingReason);

        cache_officebuidingFloorList = new ArrayList<String>();
        String floor = "";
        cache_officebuidingFloorList.add(floor);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tags 0 and 1 are marked required, so the stream reports a missing float as a decode
        // error instead of keeping the 0.0F default.
        this.shot_distance = _is.read(this.shot_distance, 0, true);
        this.submit_ratio = _is.read(this.submit_ratio, 1, true);
        // The unchecked casts restore the generic list type that the stream's Object-typed read
        // returns without.
        this.floorReasonList = ((ArrayList<shineiNotAvailableReason>) _is.read(cache_floorReasonList, 2, false));
        this.markerReasonList = ((ArrayList<shineiNotAvailableReason>) _is.read(cache_markerReasonList, 3, false));
        this.scenic_category = ((ArrayList<String>) _is.read(cache_scenic_category, 4, false));
        this.officebuildingReasonList = ((ArrayList<shineiNotAvailableReason>) _is.read(cache_officebuildingReasonList, 5, false));
        this.officebuidingFloorList = ((ArrayList<String>) _is.read(cache_officebuidingFloorList, 6, false));
    }


    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each field is labelled with its Java name, so renaming a field changes the debug text as
        // well.
        _ds.display(this.shot_distance, "shot_distance");
        _ds.display(this.submit_ratio, "submit_ratio");
        _ds.display(this.floorReasonList, "floorReasonList");
        _ds.display(this.markerReasonList, "markerReasonList");
        _ds.display(this.scenic_category, "scenic_category");
        _ds.display(this.officebuildingReasonList, "officebuildingReasonList");
        _ds.display(this.officebuidingFloorList, "officebuidingFloorList");
    }



    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but the last passes true, the flag the displayer uses to put a separator
        // after it; whichever field ends up last must keep the false.
        _ds.displaySimple(this.shot_distance, true);
        _ds.displaySimple(this.submit_ratio, true);
        _ds.displaySimple(this.floorReasonList, true);
        _ds.displaySimple(this.markerReasonList, true);
        _ds.displaySimple(this.scenic_category, true);
        _ds.displaySimple(this.officebuildingReasonList, true);
        _ds.displaySimple(this.officebuidingFloorList, false);
    }

    /**
     * Returns a fixed literal, so moving or renaming the class leaves this text stale unless it is
     * edited too.
     */
    public String className()
    {
        return "ralsaRix.shineirspRule";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineirspRule";
    }
}
