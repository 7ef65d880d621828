package com.tencent.routebase.dao.dbdao.inteface.data;

import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORM;

import java.io.Serializable;

/**
 * Package row. Counters start at 0 so a new item reads as empty progress.
 */
public class PackageItem implements Serializable {

    @ORM(a = "package_id")
    public String packageID;

    @ORM(a = "order_id")
    public String orderID;

    @ORM(a = "group_id")
    public String groupID;

    @ORM(a = "size")
    public String size;

    @ORM(a = "progress")
    public int progress = 0;

    @ORM(a = "sum")
    public int sum = 0;

    @ORM(a = "weight")
    public double weight = 0;

    @ORM(a = "uploaded")
    public double uploaded = 0;

    @ORM(a = "photo_time_over")
    public int photoTimeOver = 0;

    @ORM(a = "all_file")
    public int allFile = 0;

    @ORM(a = "file_up_num")
    public int fileUpNum = 0;

    @ORM(a = "file_uploaded")
    public int fileUploaded = 0;

    /**
     * Compare with NO_UPLOAD (0) or UPLOADED (1).
     */
    @ORM(a = "server_sync")
    public int serverSync = 0;

    @ORM(a = "record_len")
    public double recordLen;

    @ORM(a = "record_version")
    public String recordVersion;

    @Override
    public String toString() {
        return "PackageItem{" +
                "packageID='" + packageID + '\'' +
                ", orderID='" + orderID + '\'' +
                ", groupID='" + groupID + '\'' +
                ", size='" + size + '\'' +
                ", progress=" + progress +
                ", sum=" + sum +
                ", uploaded=" + uploaded +
                ", photoTimeOver=" + photoTimeOver +
                ", allFile=" + allFile +
                ", fileUpNum=" + fileUpNum +
                ", fileUploaded=" + fileUploaded +
                ", serverSync=" + serverSync +
                ", recordLen=" + recordLen +
                ", recordVersion='" + recordVersion + '\'' +
                ", weight=" + weight +
                '}';
    }

    /**
     * Changing this breaks deserializing previously stored instances.
     */
    private static final long serialVersionUID = 16885648289424L;

    public static final int NO_UPLOAD = 0;
    public static final int UPLOADED = 1;
}
