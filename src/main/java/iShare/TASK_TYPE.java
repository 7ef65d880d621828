/*
 * Two constants, TASK_ROAD with code 0 and TASK_POI with code 1, each registered in the static
 * __values table when created so that convert can map a code or name back to the shared instance.
 */
package iShare;

import java.io.Serializable;

final public class TASK_TYPE implements Serializable
{
     public static final int _TASK_ROAD = 0;

     public static final int _TASK_POI = 1;

     // must be created before the constants below register themselves
     private static TASK_TYPE[] __values = new TASK_TYPE[2];

     public static final TASK_TYPE TASK_ROAD = new TASK_TYPE(_TASK_ROAD, 0, "TASK_ROAD");
     public static final TASK_TYPE TASK_POI = new TASK_TYPE(_TASK_POI, 1, "TASK_POI");

     public int value()
     {
          return __value;
     }

     public static TASK_TYPE convert(int value)
     {
          for(int i = 0; i < __values.length; i++)
          {
               if(__values[i].value() == value)
                    return __values[i];
          }
          return null;
     }

     /**
      * Compares the toString() of each entry with T. A null or unknown name leaves the loop and
      * returns null.
      */
     public static TASK_TYPE convert(String T)
     {
          for(int i = 0; i < __values.length; i++)
          {
               if(__values[i].toString().equals(T))
                    return __values[i];
          }
          return null;
     }

     public String toString()
     {
          return __T;
     }

     /**
      * Field initialisers run first, so the empty __T string is replaced here by the given name.
      */
     private TASK_TYPE(int index, int value, String T)
     {
          __T = T;
          __value = value;
          __values[index] = this;
     }

     private String __T = new String();
     private int __value;
}
