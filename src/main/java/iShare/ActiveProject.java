/*
 * Lists three project kinds as singleton constants with codes 2000, 3000 and 4000: road, POI and
 * region. Each constant registers itself by index in a static array, so a numeric code or an exact
 * name maps back to the shared instance. Codes or names that match nothing map to null.
 */
package iShare;

import java.io.Serializable;

public final class ActiveProject implements Serializable
{
    // must be created before the instances below register themselves
    private static ActiveProject[] __values = new ActiveProject[3];

    public static final int _ACTIVE_PROJECT_ROAD = 2000;
    public static final ActiveProject ACTIVE_PROJECT_ROAD = new ActiveProject(0, _ACTIVE_PROJECT_ROAD, "ACTIVE_PROJECT_ROAD");

    public static final int _ACTIVE_PROJECT_POI = 3000;
    public static final ActiveProject ACTIVE_PROJECT_POI = new ActiveProject(1, _ACTIVE_PROJECT_POI, "ACTIVE_PROJECT_POI");

    public static final int _ACTIVE_PROJECT_REGION = 4000;
    public static final ActiveProject ACTIVE_PROJECT_REGION = new ActiveProject(2, _ACTIVE_PROJECT_REGION, "ACTIVE_PROJECT_REGION");

    public int value()
    {
        return __value;
    }

    /**
     * Scans slots 0 to 2 in order and compares codes: convert(4000) returns ACTIVE_PROJECT_REGION,
     * while convert(2) finds no match and returns null.
     */
    public static ActiveProject convert(int value)
    {
        int i = 0;
        for(i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
            {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * The comparison is exact and case sensitive against the names passed to the constructor.
     */
    public static ActiveProject convert(String name)
    {
        int i = 0;
        for(i = 0; i < __values.length; i++)
        {
            if (__values[i].toString().equals(name))
            {
                return __values[i];
            }
        }
        return null;
    }

    public String toString()
    {
        return __T;
    }

    /**
     * Writes itself into the registry at the given index. Two constants sharing an index would
     * leave a slot null, and convert would then throw NullPointerException while scanning.
     */
    private ActiveProject(int index, int value, String name)
    {
        __T = name;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;
}
