/*
 * Declares no members; PictureItem implements it without gaining any methods or constants.
 */
package com.tencent.easyearn.confirm.persistence.entity;

public interface PictureItemColumn {
}
