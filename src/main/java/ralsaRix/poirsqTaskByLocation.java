/*
 * Holds one record of fifty-two public fields and converts it to and from the JCE tagged binary
 * format, with text dumps for debugging. writeTo emits each field under a fixed tag from 0 to 51,
 * and readFrom reads the same tags back, so the two methods must stay in step tag for tag.
 * readFrom requires tags 0 to 18 and treats the rest as optional. writeTo skips object fields from
 * tag 19 upward when they are null. The two static one-element lists are shared by all instances
 * and serve readFrom only as element-type templates for the two list fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Every field is public and is reachable both directly and through the accessors, and neither path
 * checks values. The null and tag rules in writeTo and readFrom therefore apply to whatever a
 * caller stores.
 */
public final class poirsqTaskByLocation extends JceStruct implements Cloneable
{

    /**
     * Strings start as empty strings rather than null, so a default instance writes every string
     * tag. Only the two list fields start null, which makes writeTo omit tags 30 and 50. bfront
     * through bfees and bprobe start true, and the other three booleans start false.
     */
    public poirsqTaskByLocation()
    {
        rawid = "";

        batchid = 0;

        name = "";

        data_type = 0;

        address = "";

        phone = "";

        isvalidnum = 0;

        amount = 0.0D;

        longitude = 0.0D;

        latitude = 0.0D;

        distance = 0.0D;

        // These true defaults matter when reading into a fresh instance: a boolean whose optional
        // tag is absent keeps its starting value.
        bfront = true;

        baddress = true;

        bphone = true;

        bnavi = true;

        bscenavi = true;

        bentrance = true;

        bfees = true;

        minprice = 0.0D;

        amount_string = "";

        appearance_type = 0;

        is_clustered = 0;

        contest_id = 0;

        contest_prize = "";

        deadline = "";

        award_money = "";

        deadline_day = "";

        shinei_id = "";

        shinei_amount_string = "";

        shinei_price_string = "";

        // Null here, not an empty list. writeTo therefore leaves out tag 30, and getShinei_floors
        // returns null until a list is set or read.
        shinei_floors = null;

        shinei_duration = "";

        shinei_orderid = "";

        shinei_poi_count = 0;

        valid_time = "";

        check_phone = "";

        contest_score = "";

        name_alias = "";

        is_shinei_retreat = false;

        is_except_submit = false;

        shinei_floors_retreated = "";

        exception_submit_type = 0;

        isAllowed = false;

        errorCode = 0;

        content_first = "";

        content_second = "";

        content_third = "";

        // bprobe's tag 47 is optional on read, so decoding data without that tag into a default
        // instance leaves bprobe true.
        bprobe = true;

        taskType = 0;

        exampleUrl = "";

        // Null here as well, so a default instance omits tag 50. A default-constructed record thus
        // writes 50 of the 52 tags: 0 to 29, 31 to 49 and 51.
        poi_nearby = null;

        data_type_str = "";
    }

    /**
     * Parameters follow tag order 0 to 51, the same order writeTo uses. Each argument is assigned
     * as given, with no null checks and no copying, so both lists are shared with the caller.
     * Later changes the caller makes to those lists appear in this object and in what writeTo
     * emits.
     */
    public poirsqTaskByLocation(String rawid, int batchid, String name, int data_type, String address, String phone, int isvalidnum, double amount, double longitude, double latitude, double distance, 
            boolean bfront, boolean baddress, boolean bphone, boolean bnavi, boolean bscenavi, boolean bentrance, boolean bfees, double minprice, String amount_string, int appearance_type, 
            int is_clustered, int contest_id, String contest_prize, String deadline, String award_money, String deadline_day, String shinei_id, String shinei_amount_string, String shinei_price_string, 
            ArrayList<String> shinei_floors, String shinei_duration, String shinei_orderid, int shinei_poi_count, String valid_time, String check_phone, String contest_score, String name_alias, boolean is_shinei_retreat,
            boolean is_except_submit, String shinei_floors_retreated,int exception_submit_type, boolean isAllowed, int errorCode, String content_first, String content_second, String content_third, boolean bprobe, int taskType, String exampleUrl, ArrayList<poiTaskPicture> poi_nearby,String data_type_str)
    {
        this.rawid = rawid;
        this.batchid = batchid;
        this.name = name;
        this.data_type = data_type;
        this.address = address;
        this.phone = phone;
        this.isvalidnum = isvalidnum;
        this.amount = amount;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.bfront = bfront;
        this.baddress = baddress;
        this.bphone = bphone;
        this.bnavi = bnavi;
        this.bscenavi = bscenavi;
        this.bentrance = bentrance;
        this.bfees = bfees;
        this.minprice = minprice;
        this.amount_string = amount_string;
        this.appearance_type = appearance_type;
        this.is_clustered = is_clustered;
        this.contest_id = contest_id;
        this.contest_prize = contest_prize;
        this.deadline = deadline;
        this.award_money = award_money;
        this.deadline_day = deadline_day;
        this.shinei_id = shinei_id;
        this.shinei_amount_string = shinei_amount_string;
        this.shinei_price_string = shinei_price_string;
        this.shinei_floors = shinei_floors;
        this.shinei_duration = shinei_duration;
        this.shinei_orderid = shinei_orderid;
        this.shinei_poi_count = shinei_poi_count;
        this.valid_time = valid_time;
        this.check_phone = check_phone;
        this.contest_score = contest_score;
        this.name_alias = name_alias;
        this.is_shinei_retreat = is_shinei_retreat;
        this.is_except_submit = is_except_submit;
        this.shinei_floors_retreated = shinei_floors_retreated;
        this.exception_submit_type = exception_submit_type;
        this.isAllowed = isAllowed;
        this.errorCode = errorCode;
        this.content_first = content_first;
        this.content_second = content_second;
        this.content_third = content_third;
        this.bprobe = bprobe;
        this.taskType = taskType;
        this.exampleUrl = exampleUrl;
        this.poi_nearby = poi_nearby;
        this.data_type_str = data_type_str;
    }

    /**
     * Each accessor pair only reads or assigns its field directly; none validates or converts the
     * value.
     */
    public String getRawid()
    {
        return rawid;
    }

    public void setRawid(String rawid)
    {
        this.rawid = rawid;
    }

    public int getBatchid()
    {
        return batchid;
    }

    public void setBatchid(int batchid)
    {
        this.batchid = batchid;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getData_type()
    {
        return data_type;
    }

    public void setData_type(int data_type)
    {
        this.data_type = data_type;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public int getIsvalidnum()
    {
        return isvalidnum;
    }

    public void setIsvalidnum(int isvalidnum)
    {
        this.isvalidnum = isvalidnum;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public double getDistance()
    {
        return distance;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }

    public boolean getBfront()
    {
        return bfront;
    }

    public void setBfront(boolean bfront)
    {
        this.bfront = bfront;
    }

    public boolean getBaddress()
    {
        return baddress;
    }

    public void setBaddress(boolean baddress)
    {
        this.baddress = baddress;
    }

    public boolean getBphone()
    {
        return bphone;
    }

    public void setBphone(boolean bphone)
    {
        this.bphone = bphone;
    }

    public boolean getBnavi()
    {
        return bnavi;
    }

    public void setBnavi(boolean bnavi)
    {
        this.bnavi = bnavi;
    }

    public boolean getBscenavi()
    {
        return bscenavi;
    }

    public void setBscenavi(boolean bscenavi)
    {
        this.bscenavi = bscenavi;
    }

    public boolean getBentrance()
    {
        return bentrance;
    }

    public void setBentrance(boolean bentrance)
    {
        this.bentrance = bentrance;
    }

    public boolean getBfees()
    {
        return bfees;
    }

    public void setBfees(boolean bfees)
    {
        this.bfees = bfees;
    }

    public double getMinprice()
    {
        return minprice;
    }

    public void setMinprice(double minprice)
    {
        this.minprice = minprice;
    }

    public String getAmount_string()
    {
        return amount_string;
    }

    public void setAmount_string(String amount_string)
    {
        this.amount_string = amount_string;
    }

    public int getAppearance_type()
    {
        return appearance_type;
    }

    public void setAppearance_type(int appearance_type)
    {
        this.appearance_type = appearance_type;
    }

    public int getIs_clustered()
    {
        return is_clustered;
    }

    public void setIs_clustered(int is_clustered)
    {
        this.is_clustered = is_clustered;
    }

    public int getContest_id()
    {
        return contest_id;
    }

    public void setContest_id(int contest_id)
    {
        this.contest_id = contest_id;
    }

    public String getContest_prize()
    {
        return contest_prize;
    }

    public void setContest_prize(String contest_prize)
    {
        this.contest_prize = contest_prize;
    }

    public String getDeadline()
    {
        return deadline;
    }

    public void setDeadline(String deadline)
    {
        this.deadline = deadline;
    }

    public String getAward_money()
    {
        return award_money;
    }

    public void setAward_money(String award_money)
    {
        this.award_money = award_money;
    }

    public String getDeadline_day()
    {
        return deadline_day;
    }

    public void setDeadline_day(String deadline_day)
    {
        this.deadline_day = deadline_day;
    }

    public String getShinei_id()
    {
        return shinei_id;
    }

    public void setShinei_id(String shinei_id)
    {
        this.shinei_id = shinei_id;
    }

    public String getShinei_amount_string()
    {
        return shinei_amount_string;
    }

    public void setShinei_amount_string(String shinei_amount_string)
    {
        this.shinei_amount_string = shinei_amount_string;
    }

    public String getShinei_price_string()
    {
        return shinei_price_string;
    }

    public void setShinei_price_string(String shinei_price_string)
    {
        this.shinei_price_string = shinei_price_string;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this record and its next serialization.
     */
    public ArrayList<String> getShinei_floors()
    {
        return shinei_floors;
    }

    /**
     * Keeps a reference to the caller's list; passing null makes writeTo skip tag 30.
     */
    public void setShinei_floors(ArrayList<String> shinei_floors)
    {
        this.shinei_floors = shinei_floors;
    }

    public String getShinei_duration()
    {
        return shinei_duration;
    }

    public void setShinei_duration(String shinei_duration)
    {
        this.shinei_duration = shinei_duration;
    }

    public String getShinei_orderid()
    {
        return shinei_orderid;
    }

    public void setShinei_orderid(String shinei_orderid)
    {
        this.shinei_orderid = shinei_orderid;
    }

    public int getShinei_poi_count()
    {
        return shinei_poi_count;
    }

    public void setShinei_poi_count(int shinei_poi_count)
    {
        this.shinei_poi_count = shinei_poi_count;
    }

    public String getValid_time()
    {
        return valid_time;
    }

    public void setValid_time(String valid_time)
    {
        this.valid_time = valid_time;
    }

    public String getCheck_phone()
    {
        return check_phone;
    }

    public void setCheck_phone(String check_phone)
    {
        this.check_phone = check_phone;
    }

    public String getContest_score()
    {
        return contest_score;
    }

    public void setContest_score(String contest_score)
    {
        this.contest_score = contest_score;
    }

    public String getName_alias()
    {
        return name_alias;
    }

    public void setName_alias(String name_alias)
    {
        this.name_alias = name_alias;
    }

    public boolean getIs_shinei_retreat()
    {
        return is_shinei_retreat;
    }

    public void setIs_shinei_retreat(boolean is_shinei_retreat)
    {
        this.is_shinei_retreat = is_shinei_retreat;
    }

    public boolean getIs_except_submit()
    {
        return is_except_submit;
    }

    public void setIs_except_submit(boolean is_except_submit)
    {
        this.is_except_submit = is_except_submit;
    }

    public String getShinei_floors_retreated()
    {
        return shinei_floors_retreated;
    }

    public void setShinei_floors_retreated(String shinei_floors_retreated)
    {
        this.shinei_floors_retreated = shinei_floors_retreated;
    }

    public int getException_submit_type()
    {
        return exception_submit_type;
    }

    public void setException_submit_type(int exception_submit_type)
    {
        this.exception_submit_type = exception_submit_type;
    }

    public boolean getIsAllowed()
    {
        return isAllowed;
    }

    public void setIsAllowed(boolean isAllowed)
    {
        this.isAllowed = isAllowed;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getContent_first()
    {
        return content_first;
    }

    public void setContent_first(String content_first)
    {
        this.content_first = content_first;
    }

    public String getContent_second()
    {
        return content_second;
    }

    public void setContent_second(String content_second)
    {
        this.content_second = content_second;
    }

    public String getContent_third()
    {
        return content_third;
    }

    public void setContent_third(String content_third)
    {
        this.content_third = content_third;
    }

    public boolean getBprobe()
    {
        return bprobe;
    }

    public void setBprobe(boolean bprobe)
    {
        this.bprobe = bprobe;
    }

    public int getTaskType()
    {
        return taskType;
    }

    public void setTaskType(int taskType)
    {
        this.taskType = taskType;
    }

    public String getExampleUrl()
    {
        return exampleUrl;
    }

    public void setExampleUrl(String exampleUrl)
    {
        this.exampleUrl = exampleUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this record directly.
     */
    public ArrayList<poiTaskPicture> getPoi_nearby()
    {
        return poi_nearby;
    }

    /**
     * Stores the caller's list as is; a null value makes writeTo skip tag 50.
     */
    public void setPoi_nearby(ArrayList<poiTaskPicture> poi_nearby)
    {
        this.poi_nearby = poi_nearby;
    }

    public String getData_type_str()
    {
        return data_type_str;
    }

    public void setData_type_str(String data_type_str)
    {
        this.data_type_str = data_type_str;
    }

    /**
     * Compares all 52 fields pairwise through JceUtil.equals in tag order, and the && chain stops
     * at the first mismatch. A null argument gives false, and any other argument is cast to this
     * class before the comparison.
     */
    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        } else
        {
            poirsqTaskByLocation p = (poirsqTaskByLocation)o;
            return JceUtil.equals(rawid, p.rawid) && JceUtil.equals(batchid, p.batchid) && JceUtil.equals(name, p.name) && JceUtil.equals(data_type, p.data_type) && JceUtil.equals(address, p.address) && JceUtil.equals(phone, p.phone) && JceUtil.equals(isvalidnum, p.isvalidnum) && JceUtil.equals(amount, p.amount) && JceUtil.equals(longitude, p.longitude) && JceUtil.equals(latitude, p.latitude) && JceUtil.equals(distance, p.distance) && JceUtil.equals(bfront, p.bfront) && JceUtil.equals(baddress, p.baddress) && JceUtil.equals(bphone, p.bphone) && JceUtil.equals(bnavi, p.bnavi) && JceUtil.equals(bscenavi, p.bscenavi) && JceUtil.equals(bentrance, p.bentrance) && JceUtil.equals(bfees, p.bfees) && JceUtil.equals(minprice, p.minprice) && JceUtil.equals(amount_string, p.amount_string) && JceUtil.equals(appearance_type, p.appearance_type) && JceUtil.equals(is_clustered, p.is_clustered) && JceUtil.equals(contest_id, p.contest_id) && JceUtil.equals(contest_prize, p.contest_prize) && JceUtil.equals(deadline, p.deadline) && JceUtil.equals(award_money, p.award_money) && JceUtil.equals(deadline_day, p.deadline_day) && JceUtil.equals(shinei_id, p.shinei_id) && JceUtil.equals(shinei_amount_string, p.shinei_amount_string) && JceUtil.equals(shinei_price_string, p.shinei_price_string) && JceUtil.equals(shinei_floors, p.shinei_floors) && JceUtil.equals(shinei_duration, p.shinei_duration) && JceUtil.equals(shinei_orderid, p.shinei_orderid) && JceUtil.equals(shinei_poi_count, p.shinei_poi_count) && JceUtil.equals(valid_time, p.valid_time) && JceUtil.equals(check_phone, p.check_phone) && JceUtil.equals(contest_score, p.contest_score) && JceUtil.equals(name_alias, p.name_alias) && JceUtil.equals(is_shinei_retreat, p.is_shinei_retreat) && JceUtil.equals(is_except_submit, p.is_except_submit) && JceUtil.equals(shinei_floors_retreated, p.shinei_floors_retreated) && JceUtil.equals(exception_submit_type, p.exception_submit_type) && JceUtil.equals(isAllowed, p.isAllowed) && JceUtil.equals(errorCode, p.errorCode) && JceUtil.equals(content_first, p.content_first) && JceUtil.equals(content_second, p.content_second) && JceUtil.equals(content_third, p.content_third) && JceUtil.equals(bprobe, p.bprobe) && JceUtil.equals(taskType, p.taskType) && JceUtil.equals(exampleUrl, p.exampleUrl) && JceUtil.equals(poi_nearby, p.poi_nearby) && JceUtil.equals(data_type_str, p.data_type_str);
        }
    }

    /**
     * Returns 0 for every instance, so all records share one hash value whether they are equal or
     * not. The exception is thrown and caught locally, so it only prints a stack trace and never
     * reaches the caller.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to Object.clone, which makes a shallow copy. The copy shares the two lists and all
     * string objects with this record. If cloning is refused, the exception is swallowed and null
     * is returned, so callers should check the result.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e) { }
        return o;
    }

    /**
     * Writes fields in ascending tag order from 0 to 51. readFrom expects each field under the
     * same tag, so changing a tag here without the same change there breaks round trips. Tags 0 to
     * 18, and every numeric and boolean field, are written without any null test.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(rawid, 0);
        _os.write(batchid, 1);
        _os.write(name, 2);
        _os.write(data_type, 3);
        _os.write(address, 4);
        _os.write(phone, 5);
        _os.write(isvalidnum, 6);
        _os.write(amount, 7);
        _os.write(longitude, 8);
        _os.write(latitude, 9);
        _os.write(distance, 10);
        _os.write(bfront, 11);
        _os.write(baddress, 12);
        _os.write(bphone, 13);
        _os.write(bnavi, 14);
        _os.write(bscenavi, 15);
        _os.write(bentrance, 16);
        _os.write(bfees, 17);
        _os.write(minprice, 18);
        // From tag 19 onward, each object field is written only when non-null. A null field leaves
        // a gap in the tag sequence, which readFrom handles because all those tags are optional.
        if(amount_string != null)
        {
            _os.write(amount_string, 19);
        }
        // Numbers and booleans cannot be null, so tags 20 to 22 are always present in the output,
        // even when they hold their default of 0.
        _os.write(appearance_type, 20);
        _os.write(is_clustered, 21);
        _os.write(contest_id, 22);
        if(contest_prize != null)
        {
            _os.write(contest_prize, 23);
        }
        if(deadline != null)
        {
            _os.write(deadline, 24);
        }
        if(award_money != null)
        {
            _os.write(award_money, 25);
        }
        if(deadline_day != null)
        {
            _os.write(deadline_day, 26);
        }
        if(shinei_id != null)
        {
            _os.write(shinei_id, 27);
        }
        if(shinei_amount_string != null)
        {
            _os.write(shinei_amount_string, 28);
        }
        if(shinei_price_string != null)
        {
            _os.write(shinei_price_string, 29);
        }
        // The list goes out under tag 30 only when present; the shared static cache list is never
        // written.
        if(shinei_floors != null)
        {
            _os.write(shinei_floors, 30);
        }
        if(shinei_duration != null)
        {
            _os.write(shinei_duration, 31);
        }
        if(shinei_orderid != null)
        {
            _os.write(shinei_orderid, 32);
        }
        // Tag 33 is written unconditionally between two guarded strings, so the output keeps a
        // strictly increasing tag order regardless of which strings are null.
        _os.write(shinei_poi_count, 33);
        if(valid_time != null)
        {
            _os.write(valid_time, 34);
        }
        if(check_phone != null)
        {
            _os.write(check_phone, 35);
        }
        if(contest_score != null)
        {
            _os.write(contest_score, 36);
        }
        if(name_alias != null)
        {
            _os.write(name_alias, 37);
        }
        // Tags 38 and 39 are booleans and are always written.
        _os.write(is_shinei_retreat, 38);
        _os.write(is_except_submit, 39);
        if(shinei_floors_retreated != null)
        {
            _os.write(shinei_floors_retreated, 40);
        }
        // Tags 41 to 43 are primitives and are always written, even at their defaults of 0 and
        // false.
        _os.write(exception_submit_type, 41);
        _os.write(isAllowed, 42);
        _os.write(errorCode, 43);
        if(content_first != null)
        {
            _os.write(content_first, 44);
        }
        if(content_second != null)
        {
            _os.write(content_second, 45);
        }
        if(content_third != null)
        {
            _os.write(content_third, 46);
        }
        // Tags 47 and 48 are always written, so bprobe's default of true reaches the output unless
        // a caller changes it.
        _os.write(bprobe, 47);
        _os.write(taskType, 48);
        if(exampleUrl != null)
        {
            _os.write(exampleUrl, 49);
        }
        // Written under tag 50 only when the list is non-null; the cache_poi_nearby template is
        // never emitted.
        if(poi_nearby != null)
        {
            _os.write(poi_nearby, 50);
        }
        // Tag 51 is the highest in use. Like every tag above 18, readFrom reads it as optional, so
        // data ending before it still decodes.
        if(data_type_str != null)
        {
            _os.write(data_type_str, 51);
        }
    }

    /**
     * Reads the tags writeTo emits, in the same order. The true flag on tags 0 to 18 makes each of
     * them mandatory, so the stream rejects input that lacks any of them. Tags 19 to 51 pass
     * false, so records that stop earlier still decode.
     */
    public void readFrom(JceInputStream _is)
    {
        rawid = _is.readString(0, true);
        // Primitive reads take the current field value as their first argument and store the
        // result back into the same field.
        batchid = _is.read(batchid, 1, true);
        name = _is.readString(2, true);
        data_type = _is.read(data_type, 3, true);
        address = _is.readString(4, true);
        phone = _is.readString(5, true);
        isvalidnum = _is.read(isvalidnum, 6, true);
        amount = _is.read(amount, 7, true);
        longitude = _is.read(longitude, 8, true);
        latitude = _is.read(latitude, 9, true);
        distance = _is.read(distance, 10, true);
        bfront = _is.read(bfront, 11, true);
        baddress = _is.read(baddress, 12, true);
        bphone = _is.read(bphone, 13, true);
        bnavi = _is.read(bnavi, 14, true);
        bscenavi = _is.read(bscenavi, 15, true);
        bentrance = _is.read(bentrance, 16, true);
        bfees = _is.read(bfees, 17, true);
        minprice = _is.read(minprice, 18, true);
        // Optional strings are read without any fallback argument, so their value comes from the
        // stream alone and not from what the field held before.
        amount_string = _is.readString(19, false);
        // For an optional numeric or boolean tag that is absent, the passed-in current value comes
        // back unchanged. A fresh instance therefore keeps its constructor defaults, such as 0 for
        // appearance_type.
        appearance_type = _is.read(appearance_type, 20, false);
        is_clustered = _is.read(is_clustered, 21, false);
        contest_id = _is.read(contest_id, 22, false);
        contest_prize = _is.readString(23, false);
        deadline = _is.readString(24, false);
        award_money = _is.readString(25, false);
        deadline_day = _is.readString(26, false);
        shinei_id = _is.readString(27, false);
        shinei_amount_string = _is.readString(28, false);
        shinei_price_string = _is.readString(29, false);
        // cache_shinei_floors is passed only as a template: its single String element tells the
        // stream what element type to build. The result is then cast to ArrayList and assigned to
        // the field.
        shinei_floors = (ArrayList)_is.read(cache_shinei_floors, 30, false);
        shinei_duration = _is.readString(31, false);
        shinei_orderid = _is.readString(32, false);
        // Tag 33 uses the same fallback pattern, so shinei_poi_count stays at its previous value
        // when the tag is missing.
        shinei_poi_count = _is.read(shinei_poi_count, 33, false);
        valid_time = _is.readString(34, false);
        check_phone = _is.readString(35, false);
        contest_score = _is.readString(36, false);
        name_alias = _is.readString(37, false);
        is_shinei_retreat = _is.read(is_shinei_retreat, 38, false);
        is_except_submit = _is.read(is_except_submit, 39, false);
        shinei_floors_retreated = _is.readString(40, false);
        exception_submit_type = _is.read(exception_submit_type, 41, false);
        // isAllowed falls back to its current value, which is false in a default instance, when
        // tag 42 is absent.
        isAllowed = _is.read(isAllowed, 42, false);
        errorCode = _is.read(errorCode, 43, false);
        content_first = _is.readString(44, false);
        content_second = _is.readString(45, false);
        content_third = _is.readString(46, false);
        bprobe = _is.read(bprobe, 47, false);
        taskType = _is.read(taskType, 48, false);
        exampleUrl = _is.readString(49, false);
        // Works like tag 30, except that the template's one element is a default poiTaskPicture,
        // which tells the stream to decode elements of that type.
        poi_nearby = (ArrayList)_is.read(cache_poi_nearby, 50, false);
        data_type_str = _is.readString(51, false);
    }

    /**
     * Appends one labelled entry per field to the caller's StringBuilder, in tag order. Each label
     * is the field's own name, and _level is the nesting depth JceDisplayer uses when laying out
     * the text.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rawid, "rawid");
        _ds.display(batchid, "batchid");
        _ds.display(name, "name");
        _ds.display(data_type, "data_type");
        _ds.display(address, "address");
        _ds.display(phone, "phone");
        _ds.display(isvalidnum, "isvalidnum");
        _ds.display(amount, "amount");
        _ds.display(longitude, "longitude");
        _ds.display(latitude, "latitude");
        _ds.display(distance, "distance");
        _ds.display(bfront, "bfront");
        _ds.display(baddress, "baddress");
        _ds.display(bphone, "bphone");
        _ds.display(bnavi, "bnavi");
        _ds.display(bscenavi, "bscenavi");
        _ds.display(bentrance, "bentrance");
        _ds.display(bfees, "bfees");
        _ds.display(minprice, "minprice");
        _ds.display(amount_string, "amount_string");
        _ds.display(appearance_type, "appearance_type");
        _ds.display(is_clustered, "is_clustered");
        _ds.display(contest_id, "contest_id");
        _ds.display(contest_prize, "contest_prize");
        _ds.display(deadline, "deadline");
        _ds.display(award_money, "award_money");
        _ds.display(deadline_day, "deadline_day");
        _ds.display(shinei_id, "shinei_id");
        _ds.display(shinei_amount_string, "shinei_amount_string");
        _ds.display(shinei_price_string, "shinei_price_string");
        // The list fields are passed as is; a null list is handed to the displayer unchanged.
        _ds.display(shinei_floors, "shinei_floors");
        _ds.display(shinei_duration, "shinei_duration");
        _ds.display(shinei_orderid, "shinei_orderid");
        _ds.display(shinei_poi_count, "shinei_poi_count");
        _ds.display(valid_time, "valid_time");
        _ds.display(check_phone, "check_phone");
        _ds.display(contest_score, "contest_score");
        _ds.display(name_alias, "name_alias");
        _ds.display(is_shinei_retreat, "is_shinei_retreat");
        _ds.display(is_except_submit, "is_except_submit");
        _ds.display(shinei_floors_retreated, "shinei_floors_retreated");
        _ds.display(exception_submit_type, "exception_submit_type");
        _ds.display(isAllowed, "isAllowed");
        _ds.display(errorCode, "errorCode");
        _ds.display(content_first, "content_first");
        _ds.display(content_second, "content_second");
        _ds.display(content_third, "content_third");
        _ds.display(bprobe, "bprobe");
        _ds.display(taskType, "taskType");
        _ds.display(exampleUrl, "exampleUrl");
        _ds.display(poi_nearby, "poi_nearby");
        _ds.display(data_type_str, "data_type_str");
    }

    /**
     * Appends the same fields in the same order as display, but as bare values without labels,
     * giving a compact one-record form.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag on each earlier field asks the displayer to put a separator after that
        // value.
        _ds.displaySimple(rawid, true);
        _ds.displaySimple(batchid, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(data_type, true);
        _ds.displaySimple(address, true);
        _ds.displaySimple(phone, true);
        _ds.displaySimple(isvalidnum, true);
        _ds.displaySimple(amount, true);
        _ds.displaySimple(longitude, true);
        _ds.displaySimple(latitude, true);
        _ds.displaySimple(distance, true);
        _ds.displaySimple(bfront, true);
        _ds.displaySimple(baddress, true);
        _ds.displaySimple(bphone, true);
        _ds.displaySimple(bnavi, true);
        _ds.displaySimple(bscenavi, true);
        _ds.displaySimple(bentrance, true);
        _ds.displaySimple(bfees, true);
        _ds.displaySimple(minprice, true);
        _ds.displaySimple(amount_string, true);
        _ds.displaySimple(appearance_type, true);
        _ds.displaySimple(is_clustered, true);
        _ds.displaySimple(contest_id, true);
        _ds.displaySimple(contest_prize, true);
        _ds.displaySimple(deadline, true);
        _ds.displaySimple(award_money, true);
        _ds.displaySimple(deadline_day, true);
        _ds.displaySimple(shinei_id, true);
        _ds.displaySimple(shinei_amount_string, true);
        _ds.displaySimple(shinei_price_string, true);
        _ds.displaySimple(shinei_floors, true);
        _ds.displaySimple(shinei_duration, true);
        _ds.displaySimple(shinei_orderid, true);
        _ds.displaySimple(shinei_poi_count, true);
        _ds.displaySimple(valid_time, true);
        _ds.displaySimple(check_phone, true);
        _ds.displaySimple(contest_score, true);
        _ds.displaySimple(name_alias, true);
        _ds.displaySimple(is_shinei_retreat, true);
        _ds.displaySimple(is_except_submit, true);
        _ds.displaySimple(shinei_floors_retreated, true);
        _ds.displaySimple(exception_submit_type, true);
        _ds.displaySimple(isAllowed, true);
        _ds.displaySimple(errorCode, true);
        _ds.displaySimple(content_first, true);
        _ds.displaySimple(content_second, true);
        _ds.displaySimple(content_third, true);
        _ds.displaySimple(bprobe, true);
        _ds.displaySimple(taskType, true);
        _ds.displaySimple(exampleUrl, true);
        _ds.displaySimple(poi_nearby, true);
        // Only the last field passes false, so no separator trails the final value.
        _ds.displaySimple(data_type_str, false);
    }

    /**
     * Both name methods return the same fully qualified name, package prefix included.
     */
    public String className()
    {
        return "ralsaRix.poirsqTaskByLocation";
    }

    public String fullClassName()
    {
        return "ralsaRix.poirsqTaskByLocation";
    }

    /**
     * Fields are declared in tag order: rawid is tag 0, each following field takes the next tag,
     * and data_type_str is tag 51. rawid through minprice are the ones readFrom requires.
     */
    public String rawid;
    public int batchid;
    public String name;
    public int data_type;
    public String address;
    public String phone;
    public int isvalidnum;
    public double amount;
    public double longitude;
    public double latitude;
    public double distance;
    public boolean bfront;
    public boolean baddress;
    public boolean bphone;
    public boolean bnavi;
    public boolean bscenavi;
    public boolean bentrance;
    public boolean bfees;
    /**
     * minprice is tag 18, the last required tag. A decoded record always carries a value from the
     * stream for this field and every field above it.
     */
    public double minprice;
    /**
     * amount_string is tag 19, the first optional tag. From here on, a null object field is
     * skipped on write.
     */
    public String amount_string;
    public int appearance_type;
    public int is_clustered;
    public int contest_id;
    public String contest_prize;
    public String deadline;
    public String award_money;
    public String deadline_day;
    public String shinei_id;
    public String shinei_amount_string;
    public String shinei_price_string;
    /**
     * May be null, which the default constructor sets. Both writeTo and display accept that state.
     */
    public ArrayList<String> shinei_floors;
    public String shinei_duration;
    public String shinei_orderid;
    public int shinei_poi_count;
    public String valid_time;
    public String check_phone;
    public String contest_score;
    public String name_alias;
    public boolean is_shinei_retreat;
    public boolean is_except_submit;
    public String shinei_floors_retreated;
    public int exception_submit_type;
    public boolean isAllowed;
    public int errorCode;
    public String content_first;
    public String content_second;
    public String content_third;
    public boolean bprobe;
    public int taskType;
    public String exampleUrl;
    /**
     * Holds poiTaskPicture elements, decoded with the help of the cache_poi_nearby template; null
     * after default construction.
     */
    public ArrayList<poiTaskPicture> poi_nearby;
    public String data_type_str;
    /**
     * Shared by all instances and filled once in the static block. readFrom passes these only as
     * element-type templates for tags 30 and 50.
     */
    static ArrayList<String> cache_shinei_floors;
    static ArrayList<poiTaskPicture> cache_poi_nearby;

    /**
     * Runs once when the class loads, before any readFrom call can use the caches. Each cache gets
     * exactly one sample element, which readFrom relies on to tell the stream the element type.
     */
    static 
    {
        cache_shinei_floors = new ArrayList();
        String s = "";
        cache_shinei_floors.add(s);
        cache_poi_nearby = new ArrayList();
        // The default poiTaskPicture constructor runs once here, at class load, to supply the
        // template element.
        poiTaskPicture tv = new poiTaskPicture();
        cache_poi_nearby.add(tv);
    }
}
