/*
 * Wraps one roadrspRule in a public field that a callee can replace for its caller.
 */
package ralsaRix;

	public final class roadrspRuleHolder{
	      public roadrspRule value;

	    public roadrspRuleHolder()
	    {
	    }

	    public roadrspRuleHolder(roadrspRule value)
	    {
	       this.value = value;
	    }

}
