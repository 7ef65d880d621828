/*
 * Writable package that finds and queries links as IWritableLink, creates new links and is told
 * through onLinkAdded when one is added.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data;

import java.util.List;

public interface IWritablePackage extends IReadablePackage {

    IWritableLink findWritableLink(String linkId);

    void onLinkAdded(IWritableLink link);

    /**
     * 查询包中所有的LINK
     * @param mask link类型的位掩码
     */
    List<? extends IWritableLink> queryWritableLinks(int mask);

    IWritableLink createLink();
}
