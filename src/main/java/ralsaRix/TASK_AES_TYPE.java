/*
 * Provides two shared instances, one for generating a key and one for getting one, each tied to an
 * int code and a name. The constructors register them in a two-slot array that both convert
 * methods scan, returning null when nothing matches.
 */
package ralsaRix;

import java.io.Serializable;

public final class TASK_AES_TYPE implements Serializable {

	public static final int _TASK_AES_GEN = 0;
	public static final int _TASK_AES_GET = 1;

   /**
    * Must be declared above the instances so it exists when their constructors store into it.
    */
   private static TASK_AES_TYPE byOrdinal[] = new TASK_AES_TYPE[2]; //指定数组的大小

	public static final TASK_AES_TYPE TASK_AES_GEN= new TASK_AES_TYPE(0,_TASK_AES_GEN,"TASK_AES_GEN");
	public static final TASK_AES_TYPE TASK_AES_GET= new TASK_AES_TYPE(1,_TASK_AES_GET,"TASK_AES_GET");


   private String name = new String();
   private int value;
   private TASK_AES_TYPE(int ordinal,int value,String name){
       this.name = name;
       this.value = value;
       byOrdinal[ordinal] = this;

   }
   public int value(){
       return value;
   }
   /**
    * For example, convert(1) returns TASK_AES_GET, and any code other than 0 or 1 returns null.
    */
   public static TASK_AES_TYPE convert(int value){
       for (int i = 0; i < byOrdinal.length; i++) {
          if(byOrdinal[i].value() == value){
              return byOrdinal[i];
          }
       }
       return null;
   }
   public static TASK_AES_TYPE convert(String name){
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
