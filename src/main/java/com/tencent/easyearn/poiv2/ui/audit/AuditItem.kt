/*
 * Holds three immutable strings, title, desc and picDesc, compared by value because it is a data
 * class.
 */
package com.tencent.easyearn.poiv2.ui.audit

data class AuditItem(val title: String, val desc: String, val picDesc: String)
