/*
 * Two constants, TASK_AES_GEN with code 0 and TASK_AES_GET with code 1, kept in the static
 * __values table by the private constructor. Both convert methods use that table to return the
 * shared instance for a code or name, or null when nothing matches.
 */
package iShare;

import java.io.Serializable;

final public class TASK_AES_TYPE implements Serializable
{
     public static final int _TASK_AES_GEN = 0;

     public static final int _TASK_AES_GET = 1;

     // must be created before the constants below register themselves
     private static TASK_AES_TYPE[] __values = new TASK_AES_TYPE[2];

     public static final TASK_AES_TYPE TASK_AES_GEN = new TASK_AES_TYPE(_TASK_AES_GEN, 0, "TASK_AES_GEN");
     public static final TASK_AES_TYPE TASK_AES_GET = new TASK_AES_TYPE(_TASK_AES_GET, 1, "TASK_AES_GET");

     public int value()
     {
          return __value;
     }

     /**
      * convert(1) returns TASK_AES_GET, and any code other than 0 or 1 returns null.
      */
     public static TASK_AES_TYPE convert(int value)
     {
          for(int i = 0; i < __values.length; i++)
          {
               if(__values[i].value() == value)
                    return __values[i];
          }
          return null;
     }

     /**
      * Matches the exact name string, such as "TASK_AES_GEN".
      */
     public static TASK_AES_TYPE convert(String T)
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

     private TASK_AES_TYPE(int index, int value, String T)
     {
          __T = T;
          __value = value;
          __values[index] = this;
     }

     private String __T = new String();
     private int __value;
}
