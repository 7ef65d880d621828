package com.tencent.easyearn.confirm.collect.datasource.pkg;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IBasicPackage;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage;
import com.tencent.easyearn.confirm.model.PkgBriefItem;

import rx.Observable;

/**
 *
 * The interface of a package data source.
 *
 */
public interface IPackageDataSource {

    /**
     * Load the package according to the id.
     *
     * @param pkgId the id of the package.
     * @return an observable that emits a package source.
     */
    Observable<PackageSource> loadPackage(String pkgId, long timestamp);

    /**
     * Sync the data from brief data.
     */
    void updateFromBrief(PkgBriefItem briefItem);

    /**
     * Get the readable package aggregation.
     *
     * @return an {@link IReadablePackage} object.
     */
    IReadablePackage getReadablePackage();

    /**
     * Get the writable package aggregation.
     *
     * @return an {@link IWritablePackage} object.
     */
    IWritablePackage getWritablePackage();

    /**
     * Get the basic data methods.
     *
     * @return an {@link IBasicPackage} object.
     */
    IBasicPackage getBasicPackage();

}
