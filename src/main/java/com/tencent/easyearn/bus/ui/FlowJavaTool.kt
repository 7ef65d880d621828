/*
 * Copies a BusDetailItem into station and bus-line persistence records and writes them through the
 * repositories, giving Java callers plain static methods instead of flows. Each method builds its
 * records on the caller's thread, then launches a GlobalScope coroutine that collects the
 * repository flow so the write actually runs. The call returns before the write finishes, and any
 * value the flow emits is discarded.
 */
package com.tencent.easyearn.bus.ui

import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.bus.persistence.data.RTStationItem
import com.tencent.easyearn.bus.persistence.repo.RTBusLineItemRepository
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * @Description 提供java Flow调用方式
 */
object FlowJavaTool {

    /**
     * JvmStatic lets Java call this as a static method on FlowJavaTool, with no INSTANCE
     * reference.
     */
    @JvmStatic
    fun insertStation(item: BusDetailItem){
        val stationItem: RTStationItem = RTStationItem()
        stationItem.stationId = item.stationId
        stationItem.stationName = item.stationName
        stationItem.lat = item.lat
        // The record's lon is taken from the detail's lng field.
        stationItem.lon = item.lng
        stationItem.cityId = item.cityCode
        stationItem.cityName = item.cityName
        stationItem.orderId = item.orderId
        stationItem.taskId = item.sourceId

        // The repository flow does nothing until collected; the empty collectLatest only drives
        // it. GlobalScope ties the write to no lifecycle, so it is not cancelled when the caller
        // goes away.
        GlobalScope.launch {
            RTStationItemRepository.insertOrNoUpdate(stationItem)
                .flowOn(Dispatchers.IO)
                .flowOn(Dispatchers.Main)
                .collectLatest {
                }
        }
    }

    @JvmStatic
    fun insertBusLineList(item: BusDetailItem){
        // One record is built per busLineList entry; an empty list still sends an empty batch to
        // the repository.
        val itemList = ArrayList<RTBusLineItem>()
        val list = item.busLineList
        for(bus in list){
            val lineItem = RTBusLineItem()
            lineItem.lineId = bus.line_id
            lineItem.lineName = bus.line_name
            lineItem.startStation = bus.start_name
            lineItem.terminalStation = bus.end_name
            // Each line record carries the detail's order and station ids, the keys ProtocolTool
            // later passes to getLineInfo.
            lineItem.stationId = item.stationId
            lineItem.stationName = item.stationName
            lineItem.orderId = item.orderId
            lineItem.taskId = item.sourceId
            // The direction is the two end names joined by a hyphen, e.g. start "A" and end "B"
            // give "A-B".
            lineItem.lineDir = "${bus.start_name}-${bus.end_name}"
            lineItem.evaluateState = 1
            itemList.add(lineItem)
        }

        // As in insertStation, collecting is what makes the batch insert run.
        GlobalScope.launch {
            RTBusLineItemRepository.batchInsertOrNoUpdate(itemList)
                .flowOn(Dispatchers.IO)
                .flowOn(Dispatchers.Main)
                .collectLatest {
                }
        }
    }
}
