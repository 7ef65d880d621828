package com.tencent.easyearn.confirm.collect.datasource.pkg.data;

/**
 * Package metadata. PackageImpl holds these values as set by its setters and returns them
 * unchanged.
 */
public interface IBasicPackage {

    /**
     * 包
     * name : 包的名称
     */
    String getName();

    /**
     * 包
     * sequence : 包的序列号
     */
    void setSequence(int sequence);

    /**
     * 包
     * timeStamp : 数据对应的时间戳
     */
    void setTimestamp(long timestamp);

    /**
     * 包
     * timeStamp : 数据对应的时间戳
     */
    long getTimestamp();

    /**
     * 包
     * rank : 包的优先级
     */
    void setRank(int rank);

    /**
     * 包
     * description : 包的详细名称
     */
    String getDescription();

    /**
     * 包
     * level : 包的复杂度
     */
    void setLevel(int level);

    /**
     * 包含的全部link的总长度。单位：米
     */
    double getLength();

    /**
     * 包覆盖的范围的长
     */
    double getWidth();

    /**
     * 包覆盖的范围的高
     */
    double getHeight();

    /**
     * 包
     * code : 包的标识
     */
    String getCode();

    /**
     * 包
     * sequence : 包的序列号
     */
    int getSequence();

    /**
     * 包
     * rank : 包的优先级
     */
    int getRank();

    /**
     * 包 level : 包的复杂度
     */
    int getLevel();

    /**
     * 包 count :
     * 对应的link的数量
     */
    int getCount();

    /**
     * 包 url :
     * 对应的包的url地址
     */
    String getUrl();

    /**
     * 当前包是否已经准备好
     */
    boolean isReady();
}
