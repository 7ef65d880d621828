// Stand-in for the Tencent COS XML SDK's ListBucket: one page of a bucket listing. Written from its
// callers, which read contentsList (each entry's key) and nextMarker (empty on the last page).
package com.tencent.cos.xml.model.tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries no isTruncated flag, unlike the SDK's ListBucket.
 */
public class ListBucket {
    public List<Contents> contentsList = new ArrayList<Contents>();
    public String nextMarker = "";

    public static class Contents {
        public String key;
    }
}
