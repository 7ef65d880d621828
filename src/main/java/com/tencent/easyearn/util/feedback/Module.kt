/*
 * Feature areas a feedback report can belong to, each carrying a lowercase string form in des.
 */
package com.tencent.easyearn.util.feedback

enum class Module(val des: String) {
  DISTRICT("district"), ROUTE("route"), STREET("street"), POI("poi"),
  INDOOR("indoor"), INDOOR_LOCATION("indoor_location"), BUS("bus"),
  SUBWAY("subway"), HOST("host"), WALK("walk"), COMMON("common"),
  GUIDEPOINT("guidepoint"), OTHER("other")
}
