package iShare;

/**
* This class is used as a type-safe Holder for a user-defined IDL type.
* It contains a public instance member of the user defined type,
* and two constructors.
*/
public final class rspUserShareHolder
{
    
/**
* The held value.
*/
public rspUserShare value;
/**
* Default constructor.
* Initialize the value to null.  
*/
public rspUserShareHolder()
{
  // Starts empty; assign value before reading it.
  this.value = null;
}
/**
* Constructor.
* @param initialValue The 
* initial value for this holder.  
*/
public rspUserShareHolder( rspUserShare initialValue )
{
  // Keeps the given reference; no copy is made.
  this.value = initialValue;
}
}
