/*
 * Provides two shared task kinds, road and POI, each tied to an int code and a name. The
 * constructors store them in a two-slot array that the convert methods scan, returning null on an
 * unknown code or name.
 */
package ralsaRix;

import java.io.Serializable;

public final class TASK_TYPE implements Serializable {

	public static final int _TASK_ROAD = 0;
	public static final int _TASK_POI = 1;

   /**
    * Must come before the instances so it is allocated when their constructors store into it.
    */
   private static TASK_TYPE byOrdinal[] = new TASK_TYPE[2]; //指定数组的大小

	public static final TASK_TYPE TASK_ROAD= new TASK_TYPE(0,_TASK_ROAD,"TASK_ROAD");
	public static final TASK_TYPE TASK_POI= new TASK_TYPE(1,_TASK_POI,"TASK_POI");


   private String name = new String();
   private int value;
   private TASK_TYPE(int ordinal,int value,String name){
       this.name = name;
       this.value = value;
       byOrdinal[ordinal] = this;

   }
   public int value(){
       return value;
   }
   /**
    * For example, convert(0) returns TASK_ROAD and convert(5) returns null.
    */
   public static TASK_TYPE convert(int value){
       for (int i = 0; i < byOrdinal.length; i++) {
          if(byOrdinal[i].value() == value){
              return byOrdinal[i];
          }
       }
       return null;
   }
   public static TASK_TYPE convert(String name){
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
