/*
 * Holds one package row mapped by ORM annotations: ids, size, progress and sum counts, weight and
 * uploaded amounts, file counters, a server sync flag, and record length and version. The numeric
 * counters are set to zero explicitly, and recordLen is also zero by Java default. It is
 * Serializable with a fixed serialVersionUID, and toString prints every field with weight last.
 */
package com.tencent.routebase.dao.dbdao.inteface.data;

import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORM;

import java.io.Serializable;

public class PackageItem implements Serializable {

    @ORM(column = "package_id")
    public String packageID;

    @ORM(column = "order_id")
    public String orderID;

    @ORM(column = "group_id")
    public String groupID;

    @ORM(column = "size")
    public String size;

    /**
     * progress here is an int, unlike LineItem, where the progress column is a String.
     */
    @ORM(column = "progress")
    public int progress = 0;

    @ORM(column = "sum")
    public int sum = 0;

    @ORM(column = "weight")
    public double weight = 0;

    @ORM(column = "uploaded")
    public double uploaded = 0;

    @ORM(column = "photo_time_over")
    public int photoTimeOver = 0;

    @ORM(column = "all_file")
    public int allFile = 0;

    @ORM(column = "file_up_num")
    public int fileUpNum = 0;

    @ORM(column = "file_uploaded")
    public int fileUploaded = 0;

    @ORM(column = "server_sync")
    public int serverSync = 0;

    @ORM(column = "record_len")
    public double recordLen;

    @ORM(column = "record_version")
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

    private static final long serialVersionUID = 16885648289424L;

    /**
     * Named integer states for an upload flag: NO_UPLOAD is 0 and UPLOADED is 1.
     */
    public static final int NO_UPLOAD = 0;
    public static final int UPLOADED = 1;
}
