/*
 * Declares no members; ErrorLinkItem implements it only as a type marker.
 */
package com.tencent.easyearn.confirm.persistence.entity;

public interface ErrorLinkItemColumn {
}
