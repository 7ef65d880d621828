/*
 * Serializable holder of an entry's group number and three status flags for the UI.
 */
package com.tencent.easyearn.poiv2.ui.collect.facilities;

import java.io.Serializable;

public class EntryUIData implements Serializable {

    public int entryGroup;
    public boolean isCollected;
    public boolean isNew;
    public boolean isErrorReport;

}
