package com.tencent.oasis.diff;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * the describe information is used to store identify information and diff rules
 * {@descibe} is writed as a json file in diff stage
 * {@descibe} is read to check and retrieve diff rule in patch stage
 *
 */
public class Describe {
    /**
     * all file num in new apk
     */
    public int all = 0;
    /**
     * files in new apk which are same as origin apk
     */
    public int eq = 0;
    /**
     * origin apk version key, use {@link com.tencent.oasis.common.MD5Util md5} to check
     */
    public String baseline = "";
    /**
     * from version code of origin apk
     */
    public int fromVersion = -1;
    /**
     * tp version code of new apk
     */
    public int toVersion = -1;
    /**
     * min host version which is supported
     */
    public int minHostVersion = -1;
    /**
     * max host version which is supported
     */
    public int maxHostVersion = -1;
    /**
     * version name of target new apk, just for show
     */
    public String versionName = "";
    /**
     * package name of new apk
     */
    public String packageName = "";
    /**
     * list of file which need merge to get new apk
     */
    public Map<String, String> rules = new HashMap<>();
    /**
     * list of file which need add stright to get new apk
     */
    public List<String> adds = new ArrayList<>();
    /**
     * list of file which need delete stright to get new apk
     */
    public List<String> deletes = new ArrayList<>();

    /**
     * Serializes all public fields, including rules, adds and deletes, as JSON; the same shape
     * DiffProcessor writes to oasis.des.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
