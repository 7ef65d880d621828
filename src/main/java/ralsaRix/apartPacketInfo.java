/*
 * Holds one record of eleven string and int fields as a JCE struct. writeTo encodes each field
 * under its own numeric tag from 0 to 10, and readFrom decodes the same tags back into the fields.
 * display and displaySimple render the fields in that same order into a StringBuilder. The tag
 * numbers are the wire contract: a field is identified by its tag, not its name, so writeTo and
 * readFrom must stay in step whenever a field is added or moved. Instances are mutable, with
 * public fields that the getters and setters read and replace directly.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class apartPacketInfo extends JceStruct implements Cloneable
{
    /**
     * Defaults are empty strings and zero. readFrom assigns every field, and the setters store
     * whatever they are given, including null.
     */
    public String packet_id = "";
    public String group_string = "";
    public int state = 0;
    public String packet_name = "";
    public int isOver = 0;
    public String create_time = "";
    public String valid_time = "";
    public String price = "";
    public String bonus = "";
    public int is_almost_valid = 0;
    public int craft_type = 0;

    public apartPacketInfo()
    {
    }

    /**
     * Stores all eleven values as given, with no null or range checks. The argument order matches
     * the tag order used by writeTo and readFrom.
     */
    public apartPacketInfo(String packet_id, String group_string, int state, String packet_name, int isOver, 
            String create_time, String valid_time, String price, String bonus, int is_almost_valid, 
            int craft_type)
    {
        this.packet_id = packet_id;
        this.group_string = group_string;
        this.state = state;
        this.packet_name = packet_name;
        this.isOver = isOver;
        this.create_time = create_time;
        this.valid_time = valid_time;
        this.price = price;
        this.bonus = bonus;
        this.is_almost_valid = is_almost_valid;
        this.craft_type = craft_type;
    }

    public String getPacket_id()
    {
        return packet_id;
    }

    public void setPacket_id(String packet_id)
    {
        this.packet_id = packet_id;
    }

    public String getGroup_string()
    {
        return group_string;
    }

    public void setGroup_string(String group_string)
    {
        this.group_string = group_string;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public String getPacket_name()
    {
        return packet_name;
    }

    public void setPacket_name(String packet_name)
    {
        this.packet_name = packet_name;
    }

    public int getIsOver()
    {
        return isOver;
    }

    public void setIsOver(int isOver)
    {
        this.isOver = isOver;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(String create_time)
    {
        this.create_time = create_time;
    }

    public String getValid_time()
    {
        return valid_time;
    }

    public void setValid_time(String valid_time)
    {
        this.valid_time = valid_time;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getBonus()
    {
        return bonus;
    }

    public void setBonus(String bonus)
    {
        this.bonus = bonus;
    }

    public int getIs_almost_valid()
    {
        return is_almost_valid;
    }

    public void setIs_almost_valid(int is_almost_valid)
    {
        this.is_almost_valid = is_almost_valid;
    }

    public int getCraft_type()
    {
        return craft_type;
    }

    public void setCraft_type(int craft_type)
    {
        this.craft_type = craft_type;
    }

    /**
     * Returns true only if each of the eleven field pairs matches via JceUtil.equals. A null
     * argument gives false. Any other argument is cast straight to this type, so it must be an
     * apartPacketInfo.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        apartPacketInfo t = (apartPacketInfo) o;
        return (
        		JceUtil.equals(packet_id, t.packet_id)
		        && JceUtil.equals(group_string, t.group_string)
		        && JceUtil.equals(state, t.state)
		        && JceUtil.equals(packet_name, t.packet_name)
		        && JceUtil.equals(isOver, t.isOver)
		        && JceUtil.equals(create_time, t.create_time)
		        && JceUtil.equals(valid_time, t.valid_time)
		        && JceUtil.equals(price, t.price)
		        && JceUtil.equals(bonus, t.bonus)
		        && JceUtil.equals(is_almost_valid, t.is_almost_valid)
		        && JceUtil.equals(craft_type, t.craft_type)
        		
        		);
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

    /**
     * Delegates to Object.clone for a shallow field-by-field copy. If cloning is refused, the
     * empty catch leaves o null, and null is returned.
     */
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
     * Writes the fields in ascending tag order. The strings at tags 1, 5, 7 and 8 are left out
     * when null, so those fields can be absent on the wire. The strings at tags 0, 3 and 6 have no
     * such check; these are the string tags readFrom requires.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(packet_id, 0);
        if (null != group_string) {
            _os.write(group_string, 1);
        }
        _os.write(state, 2);
        _os.write(packet_name, 3);
        _os.write(isOver, 4);
        if (null != create_time) {
            _os.write(create_time, 5);
        }
        _os.write(valid_time, 6);
        if (null != price) {
            _os.write(price, 7);
        }
        if (null != bonus) {
            _os.write(bonus, 8);
        }
        _os.write(is_almost_valid, 9);
        _os.write(craft_type, 10);
    }

    /**
     * The second argument marks tags 0, 2, 3 and 6 as required, so a stream lacking any of them
     * fails to decode; the other tags are optional. Each int field's current value is passed as
     * the fallback for a missing tag. For example, decoding a stream without tag 9 leaves
     * is_almost_valid at its prior value, which is 0 on a new instance.
     */
    public void readFrom(JceInputStream _is)
    {
        this.packet_id = _is.readString(0, true);
        this.group_string = _is.readString(1, false);
        this.state = _is.read(this.state, 2, true);
        this.packet_name = _is.readString(3, true);
        this.isOver = _is.read(this.isOver, 4, false);
        this.create_time = _is.readString(5, false);
        this.valid_time = _is.readString(6, true);
        this.price = _is.readString(7, false);
        this.bonus = _is.readString(8, false);
        this.is_almost_valid = _is.read(this.is_almost_valid, 9, false);
        this.craft_type = _is.read(this.craft_type, 10, false);
    }

    /**
     * Prints each value labelled with its field name at indent _level, in tag order.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(packet_id, "packet_id");
        _ds.display(group_string, "group_string");
        _ds.display(state, "state");
        _ds.display(packet_name, "packet_name");
        _ds.display(isOver, "isOver");
        _ds.display(create_time, "create_time");
        _ds.display(valid_time, "valid_time");
        _ds.display(price, "price");
        _ds.display(bonus, "bonus");
        _ds.display(is_almost_valid, "is_almost_valid");
        _ds.display(craft_type, "craft_type");
    }
    /**
     * Prints only the values. Every call except the last passes true, so no separator trails
     * craft_type.
     */
    public void displaySimple(StringBuilder _os, int _level){
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(packet_id, true);
        _ds.displaySimple(group_string, true);
        _ds.displaySimple(state, true);
        _ds.displaySimple(packet_name, true);
        _ds.displaySimple(isOver, true);
        _ds.displaySimple(create_time, true);
        _ds.displaySimple(valid_time, true);
        _ds.displaySimple(price, true);
        _ds.displaySimple(bonus, true);
        _ds.displaySimple(is_almost_valid, true);
        _ds.displaySimple(craft_type, false);
    }
    /**
     * Both name methods return the same package-qualified name.
     */
    public String className()
    {
        return "ralsaRix.apartPacketInfo";
    }
    public String fullClassName()
    {
        return "ralsaRix.apartPacketInfo";
    }
}
