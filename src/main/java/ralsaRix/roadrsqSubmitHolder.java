/*
 * Wraps one roadrsqSubmit in a public field that a callee can replace for its caller.
 */
package ralsaRix;

public final class roadrsqSubmitHolder{
      public roadrsqSubmit value;
      
    public roadrsqSubmitHolder()
    {
    }
    
    public roadrsqSubmitHolder(roadrsqSubmit value)
    {
       this.value = value;
    }
    
}
