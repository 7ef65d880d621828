package iShare;

/**
* This class is used as a type-safe Holder for a user-defined IDL type.
* It contains a public instance member of the user defined type,
* and two constructors.
*/
public final class rsqTaskLocationHolder
{
    
/**
* The held value.
*/
public rsqTaskLocation value;
/**
* Default constructor.
* Initialize the value to null.  
*/
public rsqTaskLocationHolder()
{
  // Holds null until a value is assigned.
  this.value = null;
}
/**
* Constructor.
* @param initialValue The 
* initial value for this holder.  
*/
public rsqTaskLocationHolder( rsqTaskLocation initialValue )
{
  // Keeps the given reference, uncopied.
  this.value = initialValue;
}
}
