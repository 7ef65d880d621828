/*
 * Adds EditText helpers that read the current text as a String and turn edits into a Flow of
 * strings. The flow adds a TextWatcher when collected, emits the text once typing pauses for 50
 * ms, and removes the watcher when collection ends. Conflate keeps only the newest unread value.
 */
package com.tencent.easyearn.common.ui.extensions

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

fun EditText.textString() = text.toString()
fun EditText.textChangeFlow(): Flow<String> = callbackFlow<String> {
    // The no-argument Handler uses the current thread's Looper, so collection must start on a
    // Looper thread such as main.
    val handler = Handler()
    var contentStr = ""
    val timeListen = 50L
    val runnable = Runnable {
        // trySend does not suspend, and a value it cannot deliver is dropped.
        trySend(contentStr)
    }
    val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            contentStr = s?.toString() ?: ""
            // Debounce: emit the latest text only once typing pauses for timeListen ms
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable,timeListen)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
    this@textChangeFlow.addTextChangedListener(watcher)
    awaitClose { this@textChangeFlow.removeTextChangedListener(watcher) }

}.conflate()
