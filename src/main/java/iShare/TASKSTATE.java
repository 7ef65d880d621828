/*
 * Sixteen task-state constants, each pairing an int code from 0 to 15 with its name, set up as a
 * fixed enumeration. Each private constructor call during class initialisation stores its instance
 * in the static __values table at the given index, so the table is full once the last constant is
 * created. The two convert methods scan that table by code or by name and return the shared
 * instance, or null when nothing matches. The int codes can be kept as plain numbers and turned
 * back into constants with convert.
 */
package iShare;

import java.io.Serializable;

final public class TASKSTATE implements Serializable
{
     public static final int _UNACCEPT = 0;

     public static final int _UNRECORD = 1;

     public static final int _CANCEL = 2;

     public static final int _RECORDING = 3;

     public static final int _RECORD_FAIL = 4;

     public static final int _RECORDFINISH = 5;

     public static final int _UPLOADING = 6;

     public static final int _UPLOADFAIL = 7;

     public static final int _UPLOADFINISH = 8;

     public static final int _CHECKING = 9;

     public static final int _CHECK_FAIL = 10;

     public static final int _CHECK_OK = 11;

     public static final int _UNPAID = 12;

     public static final int _PAID = 13;

     public static final int _TASKFINISH = 14;

     public static final int _TASKUNFINISH = 15;

     // must be created before the constants below register themselves
     private static TASKSTATE[] __values = new TASKSTATE[16];

     public static final TASKSTATE UNACCEPT = new TASKSTATE(_UNACCEPT, 0, "UNACCEPT");
     public static final TASKSTATE UNRECORD = new TASKSTATE(_UNRECORD, 1, "UNRECORD");
     public static final TASKSTATE CANCEL = new TASKSTATE(_CANCEL, 2, "CANCEL");
     public static final TASKSTATE RECORDING = new TASKSTATE(_RECORDING, 3, "RECORDING");
     public static final TASKSTATE RECORD_FAIL = new TASKSTATE(_RECORD_FAIL, 4, "RECORD_FAIL");
     public static final TASKSTATE RECORDFINISH = new TASKSTATE(_RECORDFINISH, 5, "RECORDFINISH");
     public static final TASKSTATE UPLOADING = new TASKSTATE(_UPLOADING, 6, "UPLOADING");
     public static final TASKSTATE UPLOADFAIL = new TASKSTATE(_UPLOADFAIL, 7, "UPLOADFAIL");
     public static final TASKSTATE UPLOADFINISH = new TASKSTATE(_UPLOADFINISH, 8, "UPLOADFINISH");
     public static final TASKSTATE CHECKING = new TASKSTATE(_CHECKING, 9, "CHECKING");
     public static final TASKSTATE CHECK_FAIL = new TASKSTATE(_CHECK_FAIL, 10, "CHECK_FAIL");
     public static final TASKSTATE CHECK_OK = new TASKSTATE(_CHECK_OK, 11, "CHECK_OK");
     public static final TASKSTATE UNPAID = new TASKSTATE(_UNPAID, 12, "UNPAID");
     public static final TASKSTATE PAID = new TASKSTATE(_PAID, 13, "PAID");
     public static final TASKSTATE TASKFINISH = new TASKSTATE(_TASKFINISH, 14, "TASKFINISH");
     public static final TASKSTATE TASKUNFINISH = new TASKSTATE(_TASKUNFINISH, 15, "TASKUNFINISH");

     public int value()
     {
          return __value;
     }

     /**
      * Compares value() rather than the array index. Each index here equals its value, so
      * convert(10) returns CHECK_FAIL, while convert(-1) or convert(16) returns null.
      */
     public static TASKSTATE convert(int value)
     {
          for(int i = 0; i < __values.length; i++)
          {
               if(__values[i].value() == value)
                    return __values[i];
          }
          return null;
     }

     /**
      * Matching is exact and case-sensitive against the names given at construction: "PAID" yields
      * PAID, while "paid" or null yields null.
      */
     public static TASKSTATE convert(String T)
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
      * index selects the slot and value sets the code. A new constant needs a larger array, or the
      * store throws during class initialisation.
      */
     private TASKSTATE(int index, int value, String T)
     {
          __T = T;
          __value = value;
          __values[index] = this;
     }

     private String __T = new String();
     private int __value;
}
