/*
 * Wraps one TagTip reference in a public, reassignable value field.
 */
package iShare;

final public class TagTipHolder
{
     public TagTip value;

     public TagTipHolder()
     {
     }

     public TagTipHolder(TagTip __arg)
     {
          value = __arg;
     }
}
