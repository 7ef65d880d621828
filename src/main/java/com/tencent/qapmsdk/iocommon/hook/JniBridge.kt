/*
 * Loads a native library once, runs the subclass's doHook, then asks every registered Hooker to
 * hook and records whether all of them succeeded. connect calls doHook only after the library has
 * loaded. disconnect unhooks only after a successful connect, then clears both flags so a later
 * connect can try again.
 */
package com.tencent.qapmsdk.iocommon.hook

import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.FileUtils

abstract class JniBridge {

    private var soLoaded = false

    private val hookers = ArrayList<Hooker>()
    
    /**拦截接通后才置为 true*/
    protected var hookEnabled = false
    /**拦截成功*/
    protected var hookSuccess = false

    private fun loadSo(soName: String): Boolean {
        if (soLoaded) {
            return true
        }
        // A failed load is not cached, so the next connect tries to load the library again.
        soLoaded = FileUtils.load(soName)
        return soLoaded
    }

    private fun allHookersReady(): Boolean {
        // all stops at the first hooker that returns false, so later hookers are not asked. When
        // hooking is disabled, this reports ready.
        return if (hookEnabled) hookers.all { it.hook() } else true
    }

    private fun unhookAll() {
        if (hookSuccess) {
            hookers.forEach { it.unhook() }
        }
    }

    protected fun addHooker(hooker: Hooker) {
        hookers.add(hooker)
    }

    fun connect(soName: String): Boolean {
        Logger.d(TAG, "connect isHookSuccess:  $hookSuccess")
        if (hookSuccess) return true
        if (!loadSo(soName)) {
            Logger.e(TAG, "install loadJni failed")
            return false
        }

        doHook()
        // An Error thrown by a hooker is logged. hookSuccess stays false while hookEnabled remains
        // true.
        try {
            hookEnabled = true
            hookSuccess = allHookersReady()
        } catch (e: Error) {
            Logger.e(TAG, "call jni method error ")
        }
        return hookSuccess
    }

    fun disconnect() {
        unhookAll()
        hookEnabled = false
        hookSuccess = false
    }

    protected abstract fun doHook()

    companion object {
        private const val TAG = "QAPM_iocommon_JniBridge"
    }
}
