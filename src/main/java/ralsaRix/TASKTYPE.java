/*
 * Maps three task categories between int codes, names and shared instances through a three-slot
 * registry that the constructors fill and the two convert scans read, returning null on no match.
 */
package ralsaRix;

import java.io.Serializable;

public final class TASKTYPE implements Serializable {

	public static final int _NORMAL = 0;
	public static final int _SPECIAL = 1;
    public static final int _ALL = 2;

   /**
    * Must be declared above the instances that store into it, and its length must equal their
    * count.
    */
   private static TASKTYPE byOrdinal[] = new TASKTYPE[3]; //指定数组的大小

	public static final TASKTYPE NORMAL = new TASKTYPE(0,_NORMAL,"NORMAL");
	public static final TASKTYPE SPECIAL=new TASKTYPE(1,_SPECIAL,"SPECIAL");
    public static final TASKTYPE ALL=new TASKTYPE(2,_ALL,"ALL");

   private String name = new String();
   private int value;
   private TASKTYPE(int ordinal,int value,String name){
       this.name = name;
       this.value = value;
       byOrdinal[ordinal] = this;

   }
   public int value(){
       return value;
   }
   /**
    * For example, convert(2) returns ALL and convert(3) returns null.
    */
   public static TASKTYPE convert(int value){
       for (int i = 0; i < byOrdinal.length; i++) {
          if(byOrdinal[i].value() == value){
              return byOrdinal[i];
          }
       }
       return null;
   }
   /**
    * Case-sensitive, so "normal" returns null.
    */
   public static TASKTYPE convert(String name){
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
