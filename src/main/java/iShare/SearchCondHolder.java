/*
 * Wraps one SearchCond reference in a public, reassignable value field.
 */
package iShare;

final public class SearchCondHolder
{
     public SearchCond value;

     public SearchCondHolder()
     {
     }

     public SearchCondHolder(SearchCond __arg)
     {
          value = __arg;
     }
}
