/*
 * Two constants, TASK_RECOV_RECORD (code 0) and TASK_RECOV_UPLOAD (code 1), registered by the
 * private constructor in the two-slot __values table. Both convert methods search that table and
 * hand back the shared instance or null.
 */
package iShare;

import java.io.Serializable;

final public class TASK_RECOV_TYPE implements Serializable
{
     public static final int _TASK_RECOV_RECORD = 0;

     public static final int _TASK_RECOV_UPLOAD = 1;

     // must be created before the constants below register themselves
     private static TASK_RECOV_TYPE[] __values = new TASK_RECOV_TYPE[2];

     public static final TASK_RECOV_TYPE TASK_RECOV_RECORD = new TASK_RECOV_TYPE(_TASK_RECOV_RECORD, 0, "TASK_RECOV_RECORD");
     public static final TASK_RECOV_TYPE TASK_RECOV_UPLOAD = new TASK_RECOV_TYPE(_TASK_RECOV_UPLOAD, 1, "TASK_RECOV_UPLOAD");

     public int value()
     {
          return __value;
     }

     /**
      * convert(0) returns TASK_RECOV_RECORD, and codes other than 0 and 1 return null.
      */
     public static TASK_RECOV_TYPE convert(int value)
     {
          for(int i = 0; i < __values.length; i++)
          {
               if(__values[i].value() == value)
                    return __values[i];
          }
          return null;
     }

     public static TASK_RECOV_TYPE convert(String T)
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
      * index must be 0 or 1, the only slots in __values. value becomes the code that value() and
      * convert(int) use.
      */
     private TASK_RECOV_TYPE(int index, int value, String T)
     {
          __T = T;
          __value = value;
          __values[index] = this;
     }

     private String __T = new String();
     private int __value;
}
