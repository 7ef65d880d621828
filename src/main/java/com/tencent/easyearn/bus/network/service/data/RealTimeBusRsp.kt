/*
 * Models a real-time bus response of lines and their buses, deserialized with Gson, plus factories
 * that build placeholder lines and buses with ids kept and other fields blank. buildHorizontal
 * reduces a response to at most one virtual line (source_type 1) and one real line (source_type
 * 2). Based on code, it keeps each line or swaps it for a placeholder.
 */
package com.tencent.easyearn.bus.network.service.data

import com.google.gson.annotations.SerializedName
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.stackTraceToString

data class RealTimeBusRsp(
    val code: Int,
    val msg: String,
    val lineInfos: List<LineInfo>){

    data class LineInfo(
        val station_id: String,                 //当前车站id
        val line_name: String,                  //当前车站线路名
        val line_id: String,                    //线路id
        val lineDir: String,                    //当前线路方向
        val request_url: String,                //请求url
        val rtBusDetail: String,                //实时车详情
        val source_type: Int,                   //来源类型，1表示虚拟，2实际获取
        // The JSON field is "RealBusInfos"; callers read it as realBusInfos.
        @SerializedName("RealBusInfos") val realBusInfos: List<BusInfo>) {

        data class BusInfo(
            val bus_id: String,
            val arrival: String,              //到，bus position点
            val station_left: String,          //bus和车站距离
            val speed: String,
            val distance: String,
            val x: String,
            val y: String,
            val delay_time: String,
            val dataValidStatus: String,        //@notice 1无效 2: 有效
            val bak: String,
            val logid_s: String
        ) {
            companion object {
                fun build():BusInfo{
                    // Placeholder bus: every field is empty except dataValidStatus "2", which the
                    // field comment marks as valid.
                    return BusInfo("","","","","","","","","2","","")
                }
            }
        }


        companion object {
            /**
             * Keeps only the ids and source type. It blanks the text fields and attaches exactly
             * one placeholder bus, so realBusInfos is never empty.
             */
            fun build(station_id: String, line_id: String, source_type: Int) : LineInfo{
                return LineInfo(station_id = station_id, line_name = "", line_id = line_id,
                    lineDir = "", request_url = "", rtBusDetail = "", source_type = source_type,
                    realBusInfos = listOf(BusInfo.build())
                )
            }
        }
    }


    companion object{

        /**
         * Wraps a single placeholder line, so lineInfos always has one entry.
         */
        fun build(code: Int, msg:String, station_id: String, line_id: String, source_type: Int): RealTimeBusRsp{
            return RealTimeBusRsp(code = code, msg = msg, lineInfos = listOf(LineInfo.build(station_id = station_id, line_id = line_id, source_type = source_type)))
        }

        /**
         * 取第一条 source_type = 1 与 source_type = 2 的线路，按 code 决定保留原数据还是重建为空车数据
         */
        fun buildHorizontal(item: RealTimeBusRsp): RealTimeBusRsp{

            // Any exception while reading item is logged and falls through to the code -1 response
            // below. This includes nulls that Gson may leave in non-null fields.
            try {
                //@notice 易错
                val inLineInfo = ArrayList<LineInfo>()

                // Only the first line of each source type is used. Later duplicates and lines of
                // any other source type are dropped.
                val virtualLine = item.lineInfos.firstOrNull(){ it.source_type == 1 }
                val realLine = item.lineInfos.firstOrNull() { it.source_type == 2 }
                when(item.code){
                    //@notice LEVEL1
                    2001 ->{
                        // Example: code 2001 with lines [real A, virtual B, virtual C] gives [B,
                        // placeholder with A's ids]. The virtual line is always added before the
                        // real one.
                        if(virtualLine != null)inLineInfo.add(virtualLine)
                        if(realLine != null)inLineInfo.add(LineInfo.build(station_id = realLine.station_id,
                            line_id = realLine.line_id, source_type = 2))
                        return RealTimeBusRsp(item.code, item.msg, inLineInfo)
                    }
                    //@notice NULL BUS
                    2002 ->{

                        // Mirror of 2001: the real line is kept as is and the virtual one becomes
                        // a placeholder.
                        if(virtualLine != null)inLineInfo.add(LineInfo.build(station_id = virtualLine.station_id,
                            line_id = virtualLine.line_id, source_type = 1))
                        if(realLine != null)inLineInfo.add(realLine)
                        return RealTimeBusRsp(item.code, item.msg, inLineInfo)
                    }
                    else -> {
                        // Any other code replaces both lines with placeholders. If neither type is
                        // present, the list is empty.
                        if(virtualLine != null)inLineInfo.add(LineInfo.build(station_id = virtualLine.station_id,
                            line_id = virtualLine.line_id, source_type = 1))
                        if(realLine != null)inLineInfo.add(LineInfo.build(station_id = realLine.station_id,
                            line_id = realLine.line_id, source_type = 2))
                        return RealTimeBusRsp(item.code, item.msg, inLineInfo)
                    }
                }



            }catch (e: Exception){
                LogUtils.d("RealTimeBusRsp", e.stackTraceToString())
            }
            // Fallback: code -1 with one real placeholder line whose ids are empty.
            return RealTimeBusRsp.build(code = -1, msg = "", station_id = "", line_id = "", source_type = 2)

        }

    }
}
