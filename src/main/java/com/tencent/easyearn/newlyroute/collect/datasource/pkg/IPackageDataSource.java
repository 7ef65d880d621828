/*
 * Contract for a package data source: initPackageDetail and getPackageLink load data as
 * PackageSource Observables, initPackageBaseInfo seeds it from a brief item, and the loaded
 * package is exposed through writable, readable and basic views.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg;

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IBasicPackage;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritablePackage;
import com.tencent.easyearn.newlyroute.model.PkgBriefItem;

import rx.Observable;

public interface IPackageDataSource {

    /**
     * @param pkgId pkg id
     * @param taskId order id
     * 拉取包裹子任务的数据
     */
    rx.Observable<PackageSource> initPackageDetail(String pkgId, long taskId);

    /**
     * 获取可写包裹
     */
    IWritablePackage getWritablePackage();

    /**
     * 获取可读包裹
     */
    IReadablePackage getReadablePackage();

    /**
     * 获取基本包裹
     */
    IBasicPackage getBasicPackage();


    /**
     * 初始化包裹基本信息
     */
    void initPackageBaseInfo(PkgBriefItem pkgBriefItem);

    /**
     * 是否支持快速错误上报
     */
    boolean isEnableFastErrorReport();

    /**
     * Loads link data for the given package id as a PackageSource stream; unlike initPackageDetail
     * it takes no order id.
     */
    Observable<PackageSource> getPackageLink(String pkgId);
}
