/*
 * Three task-kind constants, NORMAL, SPECIAL and ALL, with codes 0 to 2, built like the other
 * constant classes here: the private constructor registers each instance in __values, and the
 * convert methods look instances up by code or by name.
 */
package iShare;

import java.io.Serializable;

final public class TASKTYPE implements Serializable
{
     public static final int _NORMAL = 0;

     public static final int _SPECIAL = 1;

     public static final int _ALL = 2;

     // must be created before the constants below register themselves
     private static TASKTYPE[] __values = new TASKTYPE[3];

     public static final TASKTYPE NORMAL = new TASKTYPE(_NORMAL, 0, "NORMAL");
     public static final TASKTYPE SPECIAL = new TASKTYPE(_SPECIAL, 1, "SPECIAL");
     public static final TASKTYPE ALL = new TASKTYPE(_ALL, 2, "ALL");

     public int value()
     {
          return __value;
     }

     /**
      * convert(2) returns ALL. A code outside 0..2 gives null, so callers must check the result.
      */
     public static TASKTYPE convert(int value)
     {
          for(int i = 0; i < __values.length; i++)
          {
               if(__values[i].value() == value)
                    return __values[i];
          }
          return null;
     }

     public static TASKTYPE convert(String T)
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
      * index must be 0..2, since the array holds exactly three slots.
      */
     private TASKTYPE(int index, int value, String T)
     {
          __T = T;
          __value = value;
          __values[index] = this;
     }

     private String __T = new String();
     private int __value;
}
