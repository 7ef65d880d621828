package com.tencent.easyearn.confirm.match.entities

enum class ProjectType {
    /**
     * on: 点在线上
     * before: 点在线前方
     * after: 点在线后方
     */
    ON, BEFORE, AFTER
}
