/*
 * Wraps one TagDetail reference in a public, reassignable value field.
 */
package iShare;

final public class TagDetailHolder
{
     public TagDetail value;

     public TagDetailHolder()
     {
     }

     public TagDetailHolder(TagDetail __arg)
     {
          value = __arg;
     }
}
