/*
 * Lists sixteen task states as shared instances that each carry an int code and a name, with
 * matching int constants for switch use. Constructors register every instance in byOrdinal, and
 * the two convert methods scan that array to turn a stored code or name back into its instance,
 * returning null on no match.
 */
package ralsaRix;

import java.io.Serializable;

public final class TASKSTATE implements Serializable {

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

    /**
     * Must be declared before the instances so it exists when their constructors write to it. Its
     * length of 16 equals the number of states.
     */
    private static TASKSTATE byOrdinal[] = new TASKSTATE[16]; //指定数组的大小

    /**
     * Here the slot always equals the code, 0 through 15, so convert(int) returns at the slot
     * whose index is the code. Adding a state means raising the array length too, or its
     * constructor will throw an ArrayIndexOutOfBoundsException.
     */
    public static final TASKSTATE UNACCEPT= new TASKSTATE(0,_UNACCEPT,"UNACCEPT");
    public static final TASKSTATE UNRECORD = new TASKSTATE(1,_UNRECORD,"UNRECORD");;
    public static final TASKSTATE CANCEL = new TASKSTATE(2,_CANCEL,"CANCEL");
    public static final TASKSTATE RECORDING = new TASKSTATE(3,_RECORDING,"RECORDING");
    public static final TASKSTATE RECORD_FAIL = new TASKSTATE(4,_RECORD_FAIL,"RECORD_FAIL");
    public static final TASKSTATE RECORDFINISH = new TASKSTATE(5,_RECORDFINISH,"RECORDFINISH");
    public static final TASKSTATE UPLOADING = new TASKSTATE(6,_UPLOADING,"UPLOADING");
    public static final TASKSTATE UPLOADFAIL = new TASKSTATE(7,_UPLOADFAIL,"UPLOADFAIL");
    public static final TASKSTATE UPLOADFINISH = new TASKSTATE(8,_UPLOADFINISH,"UPLOADFINISH");
    public static final TASKSTATE CHECKING = new TASKSTATE(9,_CHECKING,"CHECKING");
    public static final TASKSTATE CHECK_FAIL = new TASKSTATE(10,_CHECK_FAIL,"CHECK_FAIL");
    public static final TASKSTATE CHECK_OK = new TASKSTATE(11,_CHECK_OK,"CHECK_OK");
    public static final TASKSTATE UNPAID= new TASKSTATE(12,_UNPAID,"UNPAID");
    public static final TASKSTATE PAID= new TASKSTATE(13,_PAID,"PAID");
    public static final TASKSTATE TASKFINISH= new TASKSTATE(14,_TASKFINISH,"TASKFINISH");
    public static final TASKSTATE TASKUNFINISH= new TASKSTATE(15,_TASKUNFINISH,"TASKUNFINISH");

   private String name = new String();
   private int value;
   /**
    * Stores the instance in its slot, so each slot must be used by exactly one state.
    */
   private TASKSTATE(int ordinal,int value,String name){
       this.name = name;
       this.value = value;
       byOrdinal[ordinal] = this;

   }
   public int value(){
       return value;
   }
   /**
    * A linear scan gives the first matching code, for example convert(9) returns CHECKING. A code
    * outside 0 to 15 returns null.
    */
   public static TASKSTATE convert(int value){
       for (int i = 0; i < byOrdinal.length; i++) {
          if(byOrdinal[i].value() == value){
              return byOrdinal[i];
          }
       }
       return null;
   }
   /**
    * Case-sensitive match on the registered name. Null or unknown names return null.
    */
   public static TASKSTATE convert(String name){
       for (int i = 0; i < byOrdinal.length; i++) {
           if(byOrdinal[i].toString().equals(name)){
               return byOrdinal[i];
           }
       }
       return null;
   }
   public String toString(){
       return name;
   }

}
