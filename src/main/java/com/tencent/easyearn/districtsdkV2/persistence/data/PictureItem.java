/*
 * Describes one photo record as a row that ORMLite maps through the @DatabaseField annotations,
 * with column names taken from the constants of PictureItemColumn. New records come from the
 * nested Builder, which holds defaults, merges sub-type flags and stamps the current time when
 * none is given, then copies everything into a fresh item in build. After that only the set id,
 * point coordinates, sub type, url, description and related id can change; some setters return the
 * item for chaining and others return void. Several fields have two getters, such as getUrl and
 * getmUrl, which return the same field.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * desc: 用于描述照片里面的信息
 */
public class PictureItem implements PictureItemColumn
{
    /**
     * Sub type is a bit set. The carriage pair uses the low two bits (0xff & 0x3 = 0x3) and the
     * passenger pair uses the next two (0xff & 0xc = 0xc), so one value can hold both: CARRIAGE_IN
     * | PASSENGER_OUT = 0x2 | 0x4 = 0x6, and 0x6 & PASSENGER_MASK gives 0x4.
     */
    public static final int SUB_TYPE_CARRIAGE_MASK = 0xff & 0x3;
    public static final int SUB_TYPE_CARRIAGE_OUT = 0x1;
    public static final int SUB_TYPE_CARRIAGE_IN = 0x2;

    public static final int SUB_TYPE_PASSENGER_MASK = 0xff & 0xc;
    public static final int SUB_TYPE_PASSENGER_OUT = 0x4;
    public static final int SUB_TYPE_PASSENGER_IN = 0x8;

    /**
     * These are consecutive codes 1001 to 1006, not single bits, so OR-ing two of them gives no
     * meaningful value, unlike the sub-type flags.
     */
    public static final int TYPE_AREA_GATE = 1001;
    public static final int TYPE_BUILDING = 1002;
    public static final int TYPE_BUILDING_GATE = 1003;
    public static final int TYPE_ERROR = 1004;
    public static final int TYPE_OBSTACLE = 1005;
    public static final int TYPE_FLATMAP = 1006;
    @DatabaseField(columnName = COLUMN_PIC_URL)
    private String mUrl;

    /**
     * The Builder leaves this at 0. Because generatedId is set, ORMLite assigns the value on
     * insert, so it is meaningful only for stored or read-back items.
     */
    @DatabaseField(columnName = COLUMN_PIC_ID, generatedId = true)
    private long mPid;

    public String getUrl()
    {
        return mUrl;
    }

    public long getPid()
    {
        return mPid;
    }

    public double getPicLng()
    {
        return mPicLng;
    }

    public double getPicLat()
    {
        return mPicLat;
    }

    public String getSetId()
    {
        return mSetId;
    }

    /**
     * Returns the item itself so calls can chain on an already built instance, unlike
     * setDescription and setRelatedId, which return void.
     */
    public PictureItem setSetId(String setId)
    {
        mSetId = setId;
        return this;
    }

    public PictureItem setPointLat(double pointLat)
    {
        mPointLat = pointLat;
        return this;
    }

    public PictureItem setPointLng(double pointLng)
    {
        mPointLng = pointLng;
        return this;
    }

    /**
     * Replaces the whole sub-type value, whereas Builder.setSubType ORs flags into what is already
     * held. To add one flag here, pass getmSubType() OR-ed with it.
     */
    public PictureItem setSubType(int subType)
    {
        mSubType = subType;
        return this;
    }

    public PictureItem setUrl(String url)
    {
        mUrl = url;
        return this;
    }

    public void setDescription(String Description)
    {
        mDescription = Description;
    }


    /**
     * Starts with empty strings and zeros, so a built item has no null text fields unless a setter
     * is given null.
     */
    public static class Builder
    {
        private String taskId = "";
        private String groupId = "";
        private String setId = "";

        private int type = 0;
        private double picLat = 0;
        private double picLng = 0;
        private double pointLat = 0;
        private double pointLng = 0;
        private long timestamp = 0L;
        private int index = 0;
        private String url = "";
        private int subType = 0;
        private String description = "";
        private String relatedId = "";

        public Builder setTaskId(String taskId)
        {
            this.taskId = taskId;
            return this;
        }
        public Builder setGroupId(String groupId)
        {
            this.groupId = groupId;
            return this;
        }
        public Builder setSetId(String setId)
        {
            this.setId = setId;
            return this;
        }
        public Builder setType(int type)
        {
            this.type = type;
            return this;
        }
        public Builder setPicLat(double picLat)
        {
            this.picLat = picLat;
            return this;
        }
        public Builder setPicLng(double picLng)
        {
            this.picLng = picLng;
            return this;
        }
        public Builder setPointLat(double pointLat)
        {
            this.pointLat = pointLat;
            return this;
        }
        public Builder setPointLng(double pointLng)
        {
            this.pointLng = pointLng;
            return  this;
        }
        public Builder setTimestamp(long timestamp)
        {
            this.timestamp = timestamp;
            return this;
        }
        public Builder setIndex(int index)
        {
            this.index = index;
            return this;
        }
        public Builder setUrl(String url)
        {
            this.url = url;
            return this;
        }
        /**
         * ORs every argument into the held value, so flags gather across calls and cannot be
         * removed. For example, setSubType(0x1) followed by setSubType(0x4, 0x8) leaves 0x1 | 0x4
         * | 0x8 = 0xd. Calling it with no arguments changes nothing.
         */
        public Builder setSubType(int ... subTypes)
        {
            for (int subType : subTypes)
            {
                this.subType |= subType;
            }
            return this;
        }
        public Builder setDescription(String description)
        {
            this.description = description;
            return this;
        }
        public Builder setRelatedId(String Id)
        {
            this.relatedId = Id;
            return this;
        }
        public PictureItem build()
        {
            PictureItem item = new PictureItem();
            item.mTaskId = taskId;
            item.mGroupId = groupId;
            item.mSetId = setId;

            item.mType = type;
            item.mPicLat = picLat;
            item.mPicLng = picLng;
            item.mPointLat = pointLat;
            item.mPointLng = pointLng;
            // A timestamp of 0 means not set and is replaced by the current time in milliseconds.
            // The value is written back into the Builder, so later build calls on the same Builder
            // reuse that first time instead of taking a new one.
            if (0 == timestamp)
            {
                timestamp = System.currentTimeMillis();
            }
            item.mTimestamp = timestamp;
            item.mIndex = index;
            item.mUrl = url;
            item.mSubType = subType;
            item.mDescription = description;
            item.mRelatedId = relatedId;

            return item;
        }
    }

    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;

    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private String mGroupId;

    @DatabaseField(columnName = COLUMN_SET_ID)
    private String mSetId;

    @DatabaseField(columnName = COLUMN_TYPE)
    private int mType;

    @DatabaseField(columnName = COLUMN_PIC_LAT)
    private double mPicLat;

    @DatabaseField(columnName = COLUMN_PIC_LNG)
    private double mPicLng;

    @DatabaseField(columnName = COLUMN_POINT_LAT)
    private double mPointLat;


    @DatabaseField(columnName = COLUMN_POINT_LNG)
    private double mPointLng;

    @DatabaseField(columnName = COLUMN_TIMESTAMP)
    private long mTimestamp;

    @DatabaseField(columnName = COLUMN_INDEX)
    private int mIndex;

    @DatabaseField(columnName = COLUMN_SUB_TYPE)
    private int mSubType;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String mDescription;

    @DatabaseField(columnName = COLUMN_RELATED_ID)
    private String mRelatedId;

    /**
     * Returns the same field as getPid; getmSetId, getmPicLat, getmPicLng and getmUrl likewise
     * duplicate the unprefixed getters.
     */
    public long getmPid()
    {
        return mPid;
    }

    public String getmTaskId()
    {
        return mTaskId;
    }

    public String getmGroupId()
    {
        return mGroupId;
    }

    public String getmSetId()
    {
        return mSetId;
    }

    public int getmType()
    {
        return mType;
    }

    public double getmPicLat()
    {
        return mPicLat;
    }

    public double getmPicLng()
    {
        return mPicLng;
    }

    public double getmPointLat()
    {
        return mPointLat;
    }

    public double getmPointLng()
    {
        return mPointLng;
    }

    public long getmTimestamp()
    {
        return mTimestamp;
    }

    public int getmIndex()
    {
        return mIndex;
    }

    public String getmUrl()
    {
        return mUrl;
    }

    public int getmSubType()
    {
        return mSubType;
    }

    public String getmDescription()
    {
        return mDescription;
    }

    public String getRelatedId()
    {
        return mRelatedId;
    }

    public void setRelatedId(String relatedId)
    {
        mRelatedId = relatedId;
    }
}
