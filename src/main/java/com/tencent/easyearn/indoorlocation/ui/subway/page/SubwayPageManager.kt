/*
 * Maps the page numbers 1 to 4 to one page instance each, built once when the object is first used
 * and then shared by every caller.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.page

object SubwayPageManager {

    private val subwayPageMap: MutableMap<Int, SubwayPage> = mutableMapOf()

    init {
        subwayPageMap[1] = EntranceExitPage()
        subwayPageMap[2] = HallPage()
        subwayPageMap[3] = PlatformPage()
        subwayPageMap[4] = TransferPage()
    }

    fun getPage(page: Int?): SubwayPage? {
        // Null or any number outside 1 to 4 gives null.
        return subwayPageMap[page]
    }
}
