package iShare;

/**
* This class is used as a type-safe Holder for a user-defined IDL type.
* It contains a public instance member of the user defined type,
* and two constructors.
*/
public final class rspUserLoginHolder
{
    
/**
* The held value.
*/
public rspUserLogin value;
/**
* Default constructor.
* Initialize the value to null.  
*/
public rspUserLoginHolder()
{
  // Callers must assign value before use; nothing here creates one.
  this.value = null;
}
/**
* Constructor.
* @param initialValue The 
* initial value for this holder.  
*/
public rspUserLoginHolder( rspUserLogin initialValue )
{
  // Stores the reference as given, so changes to the struct are seen through the holder.
  this.value = initialValue;
}
}
