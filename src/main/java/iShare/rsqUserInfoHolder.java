package iShare;

/**
* This class is used as a type-safe Holder for a user-defined IDL type.
* It contains a public instance member of the user defined type,
* and two constructors.
*/
public final class rsqUserInfoHolder
{
    
/**
* The held value.
*/
public rsqUserInfo value;
/**
* Default constructor.
* Initialize the value to null.  
*/
public rsqUserInfoHolder()
{
  // Holds null until the caller assigns a value.
  this.value = null;
}
/**
* Constructor.
* @param initialValue The 
* initial value for this holder.  
*/
public rsqUserInfoHolder( rsqUserInfo initialValue )
{
  // Stores the reference as given, without copying.
  this.value = initialValue;
}
}
