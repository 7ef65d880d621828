/*
 * Declares no members; ErrorItem implements it only as a type marker.
 */
package com.tencent.easyearn.confirm.persistence.entity;

public interface ErrorItemColumn {
}
