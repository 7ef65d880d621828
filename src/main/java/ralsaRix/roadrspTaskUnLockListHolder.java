/*
 * Wraps one roadrspTaskUnLockList in a public field that a callee can replace for its caller.
 */
package ralsaRix;

public final class roadrspTaskUnLockListHolder{
      public roadrspTaskUnLockList value;

    public roadrspTaskUnLockListHolder()
    {
    }

    public roadrspTaskUnLockListHolder(roadrspTaskUnLockList value)
    {
       this.value = value;
    }

}
