/*
 * Fixed set of four sort-order constants, each pairing an int code with its name. The private
 * constructor stores every instance in the static __values table at its index, and both convert
 * methods scan that table to map a code or a name back to the shared instance, returning null when
 * nothing matches.
 */
package iShare;

import java.io.Serializable;

final public class SORT_TYPE implements Serializable
{
     public static final int _SORT_NO = 0;

     public static final int _SORT_DISTANCE = 1;

     public static final int _SORT_PRICE_DESC = 2;

     public static final int _SORT_PRICE_ASC = 3;

     // must be created before the constants below register themselves
     private static SORT_TYPE[] __values = new SORT_TYPE[4];

     public static final SORT_TYPE SORT_NO = new SORT_TYPE(_SORT_NO, 0, "SORT_NO");
     public static final SORT_TYPE SORT_DISTANCE = new SORT_TYPE(_SORT_DISTANCE, 1, "SORT_DISTANCE");
     public static final SORT_TYPE SORT_PRICE_DESC = new SORT_TYPE(_SORT_PRICE_DESC, 2, "SORT_PRICE_DESC");
     public static final SORT_TYPE SORT_PRICE_ASC = new SORT_TYPE(_SORT_PRICE_ASC, 3, "SORT_PRICE_ASC");

     public int value()
     {
          return __value;
     }

     /**
      * Linear scan by code: for example convert(3) returns SORT_PRICE_ASC, while convert(7) finds
      * no match and returns null.
      */
     public static SORT_TYPE convert(int value)
     {
          for(int i = 0; i < __values.length; i++)
          {
               if(__values[i].value() == value)
                    return __values[i];
          }
          return null;
     }

     public static SORT_TYPE convert(String T)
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
      * Runs during class initialisation, and index must lie in 0..3 or the array store throws.
      */
     private SORT_TYPE(int index, int value, String T)
     {
          __T = T;
          __value = value;
          __values[index] = this;
     }

     private String __T = new String();
     private int __value;
}
