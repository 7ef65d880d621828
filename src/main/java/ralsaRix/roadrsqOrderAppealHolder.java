/*
 * Wraps one roadrsqOrderAppeal in a public field that a callee can replace for its caller.
 */
package ralsaRix;

public final class roadrsqOrderAppealHolder{
      public roadrsqOrderAppeal value;
      
    public roadrsqOrderAppealHolder()
    {
    }
    
    public roadrsqOrderAppealHolder(roadrsqOrderAppeal value)
    {
       this.value = value;
    }
    
}
