/*
 * Provides two shared recovery kinds, record and upload, each with an int code and a name. The
 * constructors fill a two-slot registry that the convert methods search, so either form can be
 * turned back into the instance, with null for an unknown input.
 */
package ralsaRix;

import java.io.Serializable;

public final class TASK_RECOV_TYPE implements Serializable {

	public static final int _TASK_RECOV_RECORD = 0;
	public static final int _TASK_RECOV_UPLOAD = 1;

   /**
    * Declared before the instances because their constructors write into it during class
    * initialization.
    */
   private static TASK_RECOV_TYPE byOrdinal[] = new TASK_RECOV_TYPE[2]; //指定数组的大小

	public static final TASK_RECOV_TYPE TASK_RECOV_RECORD= new TASK_RECOV_TYPE(0,_TASK_RECOV_RECORD,"TASK_RECOV_RECORD");
	public static final TASK_RECOV_TYPE TASK_RECOV_UPLOAD= new TASK_RECOV_TYPE(1,_TASK_RECOV_UPLOAD,"TASK_RECOV_UPLOAD");


   private String name = new String();
   private int value;
   private TASK_RECOV_TYPE(int ordinal,int value,String name){
       this.name = name;
       this.value = value;
       byOrdinal[ordinal] = this;

   }
   public int value(){
       return value;
   }
   public static TASK_RECOV_TYPE convert(int value){
       for (int i = 0; i < byOrdinal.length; i++) {
          if(byOrdinal[i].value() == value){
              return byOrdinal[i];
          }
       }
       return null;
   }
   /**
    * Exact, case-sensitive match, so convert("TASK_RECOV_UPLOAD") returns that instance and any
    * other text returns null.
    */
   public static TASK_RECOV_TYPE convert(String name){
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
