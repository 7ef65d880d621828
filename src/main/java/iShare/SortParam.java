/*
 * Serialisable JCE struct carrying one int, sort_type, which writeTo emits and readFrom decodes at
 * tag 0. Both methods must keep that tag for a round trip to restore the field. equals compares
 * the field by value, and display and displaySimple render it as text into a StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

final public class SortParam extends JceStruct implements Cloneable
{
     public SortParam()
     {
     }

     public SortParam(int sort_type)
     {
          this.sort_type = sort_type;
     }

     /**
      * Equality depends on sort_type alone, so two instances holding the same code are equal.
      */
     public boolean equals(Object o)
     {
          if(o == null)
               return false;
          SortParam t = (SortParam) o;
          return (JceUtil.equals(sort_type, t.sort_type));
     }

     public int hashCode()
     {
          try
          {
               throw new Exception("Need define key first!");
          }
          catch(Exception ex)
          {
               ex.printStackTrace();
          }
          return 0;
     }

     public Object clone()
     {
          Object o = null;
          try
          {
               o = super.clone();
          }
          catch(CloneNotSupportedException ex)
          {
          }
          return o;
     }

     public void writeTo(JceOutputStream _os)
     {
          _os.write(sort_type, 0);
     }

     public void readFrom(JceInputStream _is)
     {
          // The true argument marks tag 0 as required in the incoming data.
          sort_type = _is.read(sort_type, 0, true);
     }

     public void display(StringBuilder _os, int _level)
     {
          JceDisplayer _ds = new JceDisplayer(_os, _level);
          _ds.display(sort_type, "sort_type");
     }

     public void displaySimple(StringBuilder _os, int _level)
     {
          JceDisplayer _ds = new JceDisplayer(_os, _level);
          _ds.displaySimple(sort_type, false);
     }

     public int getSort_type()
     {
          return sort_type;
     }

     public void setSort_type(int sort_type)
     {
          this.sort_type = sort_type;
     }

     /**
      * Defaults to 0, the same number as SORT_TYPE._SORT_NO.
      */
     public int sort_type = 0;

     public String className()
     {
          // Both name methods return this same fully qualified name.
          return "iShare.SortParam";
     }

     public String fullClassName()
     {
          return "iShare.SortParam";
     }
}
