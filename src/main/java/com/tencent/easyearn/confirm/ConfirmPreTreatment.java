/*
 * Declares an empty public class that holds no state and defines no methods.
 */
package com.tencent.easyearn.confirm;

public class ConfirmPreTreatment {

}
