/*
 * Writable package that fills itself from server link lists (Pkg.LinkInfo) or cached beans, and
 * that holds marks and tunnel blocks. New links come from createNewLink and are passed back
 * through completeNewLink once they are finished. Writable links can be looked up by id or by
 * LinkState state.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

import com.tencent.easyearn.newlyroute.PkgCache.bean.LinkBean;
import com.tencent.easyearn.newlyroute.PkgCache.bean.MarkBean;

import telbelio.Pkg;

import java.util.List;

public interface IWritablePackage extends IReadablePackage {

    IWritableLink createNewLink();

    /**
     * Takes a link obtained from createNewLink.
     */
    void completeNewLink(IWritableLink newLink);

    IWritableLink getWritableLink(String linkId);

    List<? extends IWritableLink> getWritableLinks(int state);

    /**
     * Methods ending in N take cache beans; the others take telbelio Pkg.LinkInfo from the server.
     */
    void setPackageRoadLinks(List<Pkg.LinkInfo> pkg_info_box);

    void setPackageRoadLinksN(List<LinkBean> road_box);

    void setPackageTaskLinks(List<Pkg.LinkInfo> his_info_box);

    void setPackageTaskLinksN(List<LinkBean> pkg_info_box);

    /**
     * Guide links come only from cache beans. No server Pkg.LinkInfo version is declared for them.
     */
    void setPackageGuideLinks(List<LinkBean> run_box);

    void addTunnelBlock(IReadableLink link);

    void setPackageNewLinks(List<Pkg.LinkInfo> pkg_info_box);

    void setMarks(List<MarkBean> list);

}
