package com.tencent.easyearn.common.ui.searchLocation

import kotlinx.coroutines.flow.Flow

class LocationRepository(private val locationDao: LocationDao) {

    // Room executes all queries on a separate thread.
    // Observed Flow will notify the observer when the data has changed.
    val allLocations: Flow<List<Location>> = locationDao.getAlphabetizedWords()

    // By default Room runs suspend queries off the main thread, therefore, we don't need to
    // implement anything else to ensure we're not doing long running database work
    // off the main thread.
    suspend fun insert(location: Location) {
        // A row whose time already exists is silently dropped by the DAO.
        locationDao.insert(location)
    }
    suspend fun deleteAll() {
        locationDao.deleteAll()
    }
}
