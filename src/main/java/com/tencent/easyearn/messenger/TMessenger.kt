/*
 * Wraps the push service so each listener sees only messages not yet marked read. init loads the
 * read ids and must run before marks can be saved. Listeners are registered through a filtering
 * wrapper, and markMessageAsRead records an id in memory and in preferences. Marking and delivery
 * share the read set, so every access goes through its lock.
 */
package com.tencent.easyearn.messenger

import android.content.Context
import android.content.SharedPreferences
import com.tencent.easyearn.tpush.OnMessageReceivedListener
import com.tencent.easyearn.tpush.TPush
import com.tencent.easyearn.tpush.TPushImpl
import com.tencent.easyearn.tpush.TPushMessage

/**
 * The app's message channel: the cloud push (TPush) behind one entry point. Messages are handed
 * to the listeners registered for their command; a message once marked as read is not handed on
 * again when the push delivers it a second time.
 */
object TMessenger {

    /**
     * The read ids live in their own preferences file, under one key, as a single comma-joined
     * string.
     */
    private const val PREF_NAME = "messenger_read_messages"
    private const val KEY_READ_IDS = "read_ids"
    /** How many read ids are kept; older ones are dropped first. */
    private const val MAX_READ_IDS = 200

    private val push: TPush = TPushImpl

    private var preferences: SharedPreferences? = null
    /**
     * Insertion-ordered, so first() is the least recently marked id and is dropped first when the
     * cap is passed.
     */
    private val readIds = LinkedHashSet<String>()

    /** Each caller's listener and the wrapper that filters read messages for it. */
    private val wrappers = HashMap<OnMessageReceivedListener, OnMessageReceivedListener>()

    @JvmStatic
    fun init(context: Context) {
        val prefs = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        preferences = prefs
        synchronized(readIds) {
            readIds.clear()
            // Replaces the in-memory set with the stored one. Empty pieces from a blank value or a
            // trailing comma are skipped.
            prefs.getString(KEY_READ_IDS, null)?.split(',')?.filter { it.isNotEmpty() }
                ?.let { readIds.addAll(it) }
        }
        push.init(context)
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        push.isDebug = debug
    }

    @JvmStatic
    fun login(account: String, channel: String): Boolean = push.login(account, channel)

    @JvmStatic
    fun logout() {
        push.logout()
    }

    @JvmStatic
    fun addOnMessageReceivedListener(cmd: String, listener: OnMessageReceivedListener) {
        val wrapper = synchronized(wrappers) {
            // getOrPut returns the same wrapper when a listener is registered again, even under
            // another command.
            wrappers.getOrPut(listener) {
                object : OnMessageReceivedListener {
                    override fun onMessageReceived(tPushMessage: TPushMessage) {
                        // Checked at delivery time, so an id marked after registration still
                        // blocks later deliveries.
                        if (!isRead(tPushMessage.id)) {
                            listener.onMessageReceived(tPushMessage)
                        }
                    }
                }
            }
        }
        push.addOnMessageReceivedListener(cmd, wrapper)
    }

    /**
     * Marks the message as read, so a later delivery of the same message is not handed on.
     */
    @JvmStatic
    fun markMessageAsRead(messageId: String?) {
        if (messageId.isNullOrEmpty()) {
            return
        }
        val joined = synchronized(readIds) {
            // Remove then add moves an id already present to the newest end. Example: 200 stored
            // ids plus a new one make 201, and the loop drops the oldest to get back to 200.
            readIds.remove(messageId)
            readIds.add(messageId)
            while (readIds.size > MAX_READ_IDS) {
                readIds.remove(readIds.first())
            }
            readIds.joinToString(",")
        }
        // Before init there are no preferences, so the id is kept only in memory; apply writes in
        // the background.
        preferences?.edit()?.putString(KEY_READ_IDS, joined)?.apply()
    }

    private fun isRead(messageId: String): Boolean = synchronized(readIds) {
        readIds.contains(messageId)
    }
}
