/*
 * Holds one PackageImpl created whenever a Test object is built.
 */
package com.tencent.easyearn.confirm.collect;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl.PackageImpl;

public class Test {

    PackageImpl packageData = new PackageImpl();

}
