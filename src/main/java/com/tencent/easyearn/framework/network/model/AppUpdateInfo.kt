/*
 * Holds an update check result: need flag, update type, target version, download url, md5 checksum
 * and description.
 */
package com.tencent.easyearn.framework.network.model

class AppUpdateInfo(val needUpdate: Boolean,
                    val updateType: Int,
                    val targetVersionCode: Int,
                    val targetVersionName: String,
                    val url: String,
                    val md5: String,
                    val description: String
)
