/*
 * Named log identifiers, each paired with a fixed string ID.
 */
package com.tencent.easyearn.log

enum class LogID(val id: String) {
    MAIN("0x0000"),
    MAIN_LOG("0x0001"),

    STREET("0x0100"),
    STREET_LOG("0x0101"),

    POI("0x0200")
}
