/*
 * Wraps one SortParam reference in a public, reassignable value field.
 */
package iShare;

final public class SortParamHolder
{
     public SortParam value;

     public SortParamHolder()
     {
     }

     public SortParamHolder(SortParam __arg)
     {
          value = __arg;
     }
}
