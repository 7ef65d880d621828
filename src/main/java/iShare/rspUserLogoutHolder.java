package iShare;

/**
* This class is used as a type-safe Holder for a user-defined IDL type.
* It contains a public instance member of the user defined type,
* and two constructors.
*/
public final class rspUserLogoutHolder
{
    
/**
* The held value.
*/
public rspUserLogout value;
/**
* Default constructor.
* Initialize the value to null.  
*/
public rspUserLogoutHolder()
{
  // Holds null until the caller assigns a result.
  this.value = null;
}
/**
* Constructor.
* @param initialValue The 
* initial value for this holder.  
*/
public rspUserLogoutHolder( rspUserLogout initialValue )
{
  // Keeps the passed reference without copying it.
  this.value = initialValue;
}
}
