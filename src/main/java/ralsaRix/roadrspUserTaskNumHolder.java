/*
 * Wraps one roadrspUserTaskNum in a public field that a callee can replace for its caller.
 */
package ralsaRix;

public final class roadrspUserTaskNumHolder{
      public roadrspUserTaskNum value;
      
    public roadrspUserTaskNumHolder()
    {
    }
    
    public roadrspUserTaskNumHolder(roadrspUserTaskNum value)
    {
       this.value = value;
    }
    
}
