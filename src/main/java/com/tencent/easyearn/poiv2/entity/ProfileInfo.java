/*
 * Holds a user's profile (submission flag, gender, job state, promotion willingness, birth date,
 * contact numbers, region and preferred task kinds) and converts it between three forms: an
 * Android Parcel, the network model UserInfo.UserDetailInfo, and userDetailInfo. Each enum is
 * stored on the wire as its ordinal and read back through its int2Enum, which clamps out-of-range
 * values. Task preferences are kept as one PreferTaskState per PreferTaskType, in ordinal order,
 * and travel as an int bitmask where bit i is the preference of the type with ordinal i. Every
 * constructor first fills that list, then overwrites fields from its source.
 */
package com.tencent.easyearn.poiv2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.framework.network.model.UserInfo;

import ralsaRix.userDetailInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ProfileInfo implements Parcelable {
    /**
     * Used by formatBirth both to parse the incoming birthday and to format the stored value.
     */
    public static final String BIRTH_DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Delegates to the Parcel constructor, which must read fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<ProfileInfo> CREATOR = new Parcelable.Creator<ProfileInfo>() {
        public ProfileInfo createFromParcel(Parcel in) {
            return new ProfileInfo(in);
        }

        public ProfileInfo[] newArray(int size) {
            return new ProfileInfo[size];
        }
    };

    /**
     * A profile built with the no-arg constructor starts unsubmitted, MALE, FULL_TIME and DEFAULT,
     * with empty rather than null strings.
     */
    private boolean hasSubmitted = false;
    private Gender gender = Gender.MALE;
    private JobState jobState = JobState.FULL_TIME;
    private PromoteWill promote = PromoteWill.DEFAULT;

    private String birth = "";
    private String qq = "";
    private String phone = "";
    private String province = "";
    private String city = "";
    private String district = "";

    /**
     * Invariant kept by every constructor and decodePreferTask: one entry per PreferTaskType, and
     * the entry at index i has the type with ordinal i. updatePreferTaskType and encodePreferTask
     * both depend on this.
     */
    private List<PreferTaskState> preferTaskStateList;

    /**
     * Pairs one task type with whether the user prefers it; value equality lets the two profiles'
     * lists be compared element by element in ProfileInfo.equals.
     */
    public static class PreferTaskState {
        private PreferTaskType taskType;

        private boolean isPrefer;

        public PreferTaskState(PreferTaskType type, boolean prefer) {
            taskType = type;
            isPrefer = prefer;
        }

        public PreferTaskType getTaskType() {
            return taskType;
        }

        public void setTaskType(PreferTaskType state) {
            taskType = state;
        }

        public boolean isPrefer() {
            return isPrefer;
        }

        public void setPrefer(boolean prefer) {
            isPrefer = prefer;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PreferTaskState that = (PreferTaskState) o;
            return isPrefer == that.isPrefer &&
                    taskType == that.taskType;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields equals compares, so equal states hash alike.
            return Objects.hash(taskType, isPrefer);
        }
    }

    /**
     * The ordinal is the wire value in both parcels and createUserDetailInfo, so reordering the
     * constants changes what stored numbers mean.
     */
    public enum Gender implements Parcelable {
        NO_CHOICE(""),
        FEMALE("女"),
        MALE("男");

        public static final Parcelable.Creator<Gender> CREATOR = new Parcelable.Creator<Gender>() {
            @Override
            public Gender createFromParcel(Parcel source) {
                return int2Enum(source.readInt());
            }

            @Override
            public Gender[] newArray(int size) {
                return new Gender[size];
            }
        };

        public final String des;

        Gender(String gender) {
            this.des = gender;
        }

        /**
         * Maps by ordinal for 0 to 2 (0 NO_CHOICE, 1 FEMALE, 2 MALE); anything above 2 becomes
         * MALE and anything negative becomes FEMALE.
         */
        public static Gender int2Enum(int gender) {
            if (gender > 2)
                return MALE;
            else if (gender < 0)
                return FEMALE;
            else
                return Gender.values()[gender];
        }

        /**
         * Matches the label exactly and returns null when no constant matches, so callers must
         * handle null.
         */
        public static Gender string2Enum(String gender) {
            for (Gender value : Gender.values()) {
                if (value.des.equals(gender)) {
                    return value;
                }
            }

            return null;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back by CREATOR through int2Enum, so a value written here always round-trips to
            // the same constant.
            dest.writeInt(this.ordinal());
        }
    }

    /**
     * As with Gender, the ordinal (PART_TIME 0, FULL_TIME 1) is what is sent and stored.
     */
    public enum JobState implements Parcelable {
        PART_TIME("兼职"),
        FULL_TIME("全职");

        public static final Parcelable.Creator<JobState> CREATOR = new Parcelable.Creator<JobState>() {
            @Override
            public JobState createFromParcel(Parcel source) {
                return int2Enum(source.readInt());
            }

            @Override
            public JobState[] newArray(int size) {
                return new JobState[size];
            }
        };

        public final String des;

        JobState(String jobState) {
            this.des = jobState;
        }

        /**
         * Values above 1 clamp to FULL_TIME and negatives to PART_TIME; 0 and 1 map by ordinal.
         */
        public static JobState int2Enum(int jobState) {
            if (jobState > 1)
                return FULL_TIME;
            else if (jobState < 0)
                return PART_TIME;
            else
                return JobState.values()[jobState];
        }

        public static JobState string2Enum(String jobState) {
            for (JobState value : JobState.values()) {
                if (value.des.equals(jobState)) {
                    return value;
                }
            }

            return null;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ordinal());
        }
    }

    public enum PromoteWill implements Parcelable {
        DEFAULT("默认"),
        WILLING("愿意"),
        UNWILLING("不愿意");

        public static final Parcelable.Creator<PromoteWill> CREATOR = new Parcelable.Creator<PromoteWill>() {
            @Override
            public PromoteWill createFromParcel(Parcel source) {
                return int2Enum(source.readInt());
            }

            @Override
            public PromoteWill[] newArray(int size) {
                return new PromoteWill[size];
            }
        };

        public final String des;

        PromoteWill(String promoteDes) {
            this.des = promoteDes;
        }

        /**
         * Any value outside 0 to 2 falls back to DEFAULT, for example 7 or -1 both give DEFAULT.
         */
        public static PromoteWill int2Enum(int promote) {
            if (promote > 2 || promote < 0)
                return DEFAULT;
            else
                return PromoteWill.values()[promote];
        }

        public static PromoteWill string2Enum(String promote) {
            for (PromoteWill value : PromoteWill.values()) {
                if (value.des.equals(promote)) {
                    return value;
                }
            }

            return null;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ordinal());
        }
    }

    /**
     * The ordinal doubles as the bit position in the preference bitmask, so ROUTE is bit 0 and
     * DISTRICT is bit 5.
     */
    public enum PreferTaskType implements Parcelable {
        ROUTE("道路"),
        POI("地点"),
        BUS("公交"),
        INDOOR("室内"),
        SCAN_STREET("扫街"),
        DISTRICT("区域");


        public static final Parcelable.Creator<PreferTaskType> CREATOR = new Parcelable.Creator<PreferTaskType>() {
            @Override
            public PreferTaskType createFromParcel(Parcel source) {
                return int2Enum(source.readInt());
            }

            @Override
            public PreferTaskType[] newArray(int size) {
                return new PreferTaskType[size];
            }
        };

        public final String taskName;

        /**
         * Drives the size of the preference list and the number of bits decoded, so adding a
         * constant widens both automatically.
         */
        public static int getTypeNum() {
            return PreferTaskType.values().length;
        }

        public static PreferTaskType int2Enum(int type) {
            // The upper bound is tied to the six constants; any out-of-range index yields ROUTE.
            if (type < 0 || type > 5)
                return ROUTE;
            return PreferTaskType.values()[type];
        }

        public static PreferTaskType string2Enum(String type) {
            for (PreferTaskType value : PreferTaskType.values()) {
                if (value.taskName.equals(type)) {
                    return value;
                }
            }

            return null;
        }

        PreferTaskType(String taskType) {
            this.taskName = taskType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ordinal());
        }
    }


    /**
     * Seeds the preference list with every type marked not preferred, satisfying the list
     * invariant before any setter runs.
     */
    public ProfileInfo() {
        preferTaskStateList = new ArrayList<>(PreferTaskType.getTypeNum());

        for (int i = 0; i < PreferTaskType.getTypeNum(); ++i)
            preferTaskStateList.add(new PreferTaskState(PreferTaskType.int2Enum(i), false));
    }

    /**
     * Reads fields in the same order writeToParcel writes them: the submitted flag as 0 or 1,
     * three enums, six strings, then the preference bitmask.
     */
    public ProfileInfo(Parcel in) {
        preferTaskStateList = new ArrayList<>(PreferTaskType.getTypeNum());

        for (int i = 0; i < PreferTaskType.getTypeNum(); ++i)
            preferTaskStateList.add(new PreferTaskState(PreferTaskType.int2Enum(i), false));

        // Only an exact 1 counts as submitted, matching writeToParcel's 1 or 0.
        this.hasSubmitted = in.readInt() == 1;
        this.gender = in.readParcelable(Gender.class.getClassLoader());
        this.jobState = in.readParcelable(JobState.class.getClassLoader());
        this.promote = in.readParcelable(PromoteWill.class.getClassLoader());

        this.birth = in.readString();
        this.qq = in.readString();
        this.phone = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();

        if (preferTaskStateList == null) {
            preferTaskStateList = new ArrayList<>(PreferTaskType.getTypeNum());
        }
        // decodePreferTask clears and rebuilds the list from the bitmask, replacing the seeded
        // entries.
        decodePreferTask(in.readInt());
    }

    /**
     * Builds a profile from the network model; when detailInfo is null every field keeps its
     * default and no preference is set.
     */
    public ProfileInfo(UserInfo.UserDetailInfo detailInfo) {
        preferTaskStateList = new ArrayList<>(PreferTaskType.getTypeNum());

        for (int i = 0; i < PreferTaskType.getTypeNum(); ++i)
            preferTaskStateList.add(new PreferTaskState(PreferTaskType.int2Enum(i), false));

        if (detailInfo != null) {
            setSubmitted(detailInfo.is_submit());
            // Sex codes here are 1 MALE, 2 FEMALE, 0 NO_CHOICE and any other value FEMALE; this
            // differs from Gender.int2Enum, which treats 1 as FEMALE and 2 as MALE.
            setGender(detailInfo.getSex() == 1 ? ProfileInfo.Gender.MALE
                    : (detailInfo.getSex() == 2 ? ProfileInfo.Gender.FEMALE : (detailInfo.getSex() == 0 ? Gender.NO_CHOICE : ProfileInfo.Gender.FEMALE)));
            setJobState(JobState.int2Enum(detailInfo.getZb_will()));
            setPromote(PromoteWill.int2Enum(detailInfo.is_recommended()));
            setQQ(detailInfo.getQq());
            setPhone(detailInfo.getPhone());
            // The raw birthday goes through formatBirth, so the stored value is either yyyy-MM-dd
            // or empty.
            setBirth(formatBirth(detailInfo.getBirthday()));
            setProvince(detailInfo.getProvince());
            setCity(detailInfo.getCity());
            setDistrict(detailInfo.getDistrict());
            decodePreferTask(detailInfo.getTask_will());
        }
    }


    /**
     * Same shape as the UserDetailInfo constructor, but every enum is decoded through its
     * int2Enum, which matches the ordinals createUserDetailInfo writes.
     */
    public ProfileInfo(userDetailInfo detailInfo) {
        preferTaskStateList = new ArrayList<>(PreferTaskType.getTypeNum());

        for (int i = 0; i < PreferTaskType.getTypeNum(); ++i)
            preferTaskStateList.add(new PreferTaskState(PreferTaskType.int2Enum(i), false));

        if (detailInfo != null) {
            setSubmitted(detailInfo.getIs_submit());
            setGender(Gender.int2Enum(detailInfo.getSex()));
            setJobState(JobState.int2Enum(detailInfo.getZb_will()));
            setPromote(PromoteWill.int2Enum(detailInfo.getIs_recommended()));
            setQQ(detailInfo.getQq());
            setPhone(detailInfo.getPhone());
            setBirth(formatBirth(detailInfo.getBirthday()));
            setProvince(detailInfo.getProvince());
            setCity(detailInfo.getCity());
            setDistrict(detailInfo.getDistrict());
            decodePreferTask(detailInfo.getTask_will());
        }
    }

    /**
     * Produces the userDetailInfo form: enums become ordinals, the birth string is passed on as
     * already formatted, and preferences become the encodePreferTask bitmask.
     */
    public userDetailInfo createUserDetailInfo() {
        userDetailInfo detailInfo = new userDetailInfo();

        detailInfo.setIs_submit(hasSubmitted);
        detailInfo.setSex(gender.ordinal());
        detailInfo.setBirthday(birth);
        detailInfo.setQq(qq);
        detailInfo.setPhone(phone);
        detailInfo.setZb_will(jobState.ordinal());
        detailInfo.setTask_will(encodePreferTask());
        detailInfo.setIs_recommended(promote.ordinal());
        detailInfo.setProvince(province);
        detailInfo.setCity(city);
        detailInfo.setDistrict(district);

        return detailInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor; changing one without the
     * other corrupts every field after the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hasSubmitted ? 1 : 0);
        dest.writeParcelable(this.gender, 0);
        dest.writeParcelable(this.jobState, 0);
        dest.writeParcelable(this.promote, 0);
        dest.writeString(birth);
        dest.writeString(qq);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeInt(encodePreferTask());
    }

    public boolean isSubmitted() {
        return hasSubmitted;
    }

    public void setSubmitted(boolean hasSubmitted) {
        this.hasSubmitted = hasSubmitted;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender sex) {
        this.gender = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getQQ() {
        return qq;
    }

    /**
     * Masks the middle of the QQ number, keeping the first two and last two characters; "123456"
     * becomes "12****56". Values shorter than four characters, empty or null are returned
     * unchanged.
     */
    public String getHiddenQQ() {
        try {
            if (!StringUtil.isEmpty(qq) && qq.length() >= 4) {
                return qq.substring(0, 2) + "****" + qq.substring(qq.length() - 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qq;
    }

    public void setQQ(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Keeps the first three and last four characters; "12345678901" becomes "123****8901". For a
     * seven-character value such as "1234567" the result "123****4567" shows every digit. Shorter,
     * empty or null values are returned as is.
     */
    public String getHiddenPhone() {
        try {
            if (!StringUtil.isEmpty(phone) && phone.length() >= 7) {
                return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public JobState getJobState() {
        return jobState;
    }

    public void setJobState(JobState jobState) {
        this.jobState = jobState;
    }

    public PromoteWill getPromote() {
        return promote;
    }

    public void setPromote(PromoteWill promote) {
        this.promote = promote;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Rebuilds the whole preference list from a bitmask, so earlier per-type changes are
     * discarded. Bits at or beyond getTypeNum are ignored.
     */
    public void decodePreferTask(int encodedPreferTask) {
        preferTaskStateList.clear();

        for (int i = 0; i < PreferTaskType.getTypeNum(); ++i) {
            // Tests bit i; for example 5 (binary 101) marks ROUTE and BUS as preferred and the
            // other four not.
            PreferTaskState taskType = new PreferTaskState(PreferTaskType.int2Enum(i), ((1 << i) & encodedPreferTask) > 0);
            preferTaskStateList.add(taskType);
        }
    }

    /**
     * Inverse of decodePreferTask: list index i sets bit i, so ROUTE and BUS preferred give 1 | 4
     * = 5.
     */
    public int encodePreferTask() {
        int ret = 0;
        for (int i = 0; i < preferTaskStateList.size(); ++i) {
            if (preferTaskStateList.get(i).isPrefer) {
                ret = ret | (1 << i);
            }
        }
        return ret;
    }

    public void updatePreferTaskType(PreferTaskType type, boolean isPrefer) {
        // Indexes the list by ordinal, which is only correct because the list is kept in ordinal
        // order.
        preferTaskStateList.get(type.ordinal()).setPrefer(isPrefer);
    }

    /**
     * Returns a new list holding only the preferred types, in ordinal order; it is empty when
     * nothing is preferred.
     */
    public ArrayList<PreferTaskType> getPreferTaskTypeList() {
        ArrayList<PreferTaskType> preferTaskTypeList = new ArrayList<>();
        for (PreferTaskState state : preferTaskStateList) {
            if (state.isPrefer)
                preferTaskTypeList.add(state.taskType);
        }
        return preferTaskTypeList;
    }

    @Override
    public String toString() {
        // Preferences are shown as a binary string of the bitmask, so 5 appears as 101 with ROUTE
        // as the rightmost digit.
        return "ProfileInfo{" +
                "hasSubmitted=" + hasSubmitted +
                "', gender=" + gender.des +
                "', birth='" + birth +
                "', qq='" + qq +
                "', phone='" + phone +
                "', jobState=" + jobState.des +
                ", province='" + province +
                "', city='" + city +
                "', district='" + district +
                "', preferTaskState=" + Integer.toBinaryString(encodePreferTask()) +
                "\n, promote=" + promote.des +
                '}';
    }

    /**
     * hasSubmitted is not compared, so two profiles differing only in submission state are equal;
     * the preference lists compare element by element through PreferTaskState.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfileInfo info = (ProfileInfo) o;
        return gender == info.gender &&
                jobState == info.jobState &&
                promote == info.promote &&
                birth.equals(info.birth) &&
                qq.equals(info.qq) &&
                phone.equals(info.phone) &&
                province.equals(info.province) &&
                city.equals(info.city) &&
                district.equals(info.district) &&
                preferTaskStateList.equals(info.preferTaskStateList);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping the two consistent.
        return Objects.hash(gender, jobState, promote, birth, qq, phone, province, city, district, preferTaskStateList);
    }

    /**
     * Normalises a server birthday to yyyy-MM-dd, returning an empty string for the all-zero value
     * or any text that cannot be parsed.
     */
    private String formatBirth(String birthday) {
        if (birthday.equals("0000-00-00 00:00:00")) {
            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(BIRTH_DATE_PATTERN, Locale.CHINA);

        try {
            // Parsing reads only the leading yyyy-MM-dd part, so "1990-05-01 00:00:00" becomes
            // "1990-05-01". SimpleDateFormat is lenient by default, so an out-of-range month such
            // as "1990-13-01" rolls over to "1991-01-01".
            return simpleDateFormat.format(simpleDateFormat.parse(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }
}
