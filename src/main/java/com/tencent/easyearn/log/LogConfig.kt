/*
 * Configures logback at runtime for the app. start picks a log directory and points the root
 * logger at a daily rolling default file, while useFile and useFilePath switch to one plain file
 * instead. Each switch resets the logger context and attaches an async file appender plus a logcat
 * appender. currentActiveFile records the file set by start or useFile, and zipCurrentLogAndDelete
 * archives that file off the main thread. Setup steps run inside tryThis, so a failure prints a
 * stack trace instead of throwing.
 */
package com.tencent.easyearn.log

import android.content.Context
import android.util.Log
import ch.qos.logback.classic.AsyncAppender
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.FileAppender
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy
import ch.qos.logback.core.spi.AppenderAttachable
import com.tencent.easyearn.common.logic.zip.ZipUtil
import java.io.File
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

object LogConfig {

    /**
     * The file and line fields need caller data, which is why each AsyncAppender below sets
     * isIncludeCallerData; without it those fields would not be filled in.
     */
    private const val FILE_LOG_PATTERN = "%d{MM-dd HH:mm:ss.SSS} [%thread] %-1level{1} %logger{36} \\(%file:%line\\) - %msg%n"
    private const val LOGCAT_PATTERN = "[%thread] \\(%file:%line\\) %msg"
    private const val TASK_LOG_PATTERN = "%d{MM-dd HH:mm:ss.SSS} [%thread] %-1level{1} \\(%file:%line\\) - %msg%n"

    /**
     * The `as` casts need logback to be the SLF4J binding; with any other binding they throw
     * ClassCastException when the object is first used.
     */
    private val loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext
    private val rootLogger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger

    /**
     * Set in start; useFile later replaces currentActiveFile, and zipCurrentLogAndDelete reads it.
     */
    private lateinit var defaultFile: File
    private lateinit var currentActiveFile: File

    fun stop() {
        // Stops the whole logger context, along with the appenders attached to it.
        loggerContext.stop()
    }

    fun start(context: Context) {
        tryThis {
            // Uses the app's external files directory, or internal filesDir when that is null; a
            // base of /x gives /x/log/main, and file() creates /x/log.
            val path = (context.getExternalFilesDir(null) ?: context.filesDir).path
            defaultFile = file(path, "log", "main")
            currentActiveFile = defaultFile

            useDefaultFile()
        }
    }

    fun useFilePath(vararg path: String) {
        // Joins the parts with the platform separator, so ("a", "b") becomes a/b; unlike file(),
        // no parent directories are created here.
        useFile(File(joinPath(*path)))
    }

    fun useFile(outputFile: File) = tryThis main@{
        // reset detaches and stops the current appenders, so each switch replaces the outputs
        // rather than adding to them.
        loggerContext.reset()
        currentActiveFile = outputFile
        // File writes go through an AsyncAppender, and the inner FileAppender is started before
        // its async wrapper.
        rootLogger += AsyncAppender().also { asyncAppender ->
            asyncAppender.let {
                it.context = loggerContext
                it.isIncludeCallerData = true
                it += FileAppender<ILoggingEvent>().also appender@{ appender ->
                    appender.let {
                        // Appends to an existing file instead of truncating it.
                        it.isAppend = true
                        it.context = loggerContext
                        it.file = outputFile.path
                        it.encoder = PatternLayoutEncoder().apply {
                            context = loggerContext
                            pattern = FILE_LOG_PATTERN
                            start()
                        }
                        it.start()
                    }
                }
                it.start()
            }
        }
        rootLogger += LogcatAppender().also { appender ->
            appender.let {
                it.context = loggerContext
                it.encoder = PatternLayoutEncoder().apply {
                    context = loggerContext
                    pattern = LOGCAT_PATTERN
                    start()
                }
                it.start()
            }
        }
    }

    fun useDefaultFile() = tryThis {
        loggerContext.reset()
        rootLogger += AsyncAppender().also { asyncAppender ->
            asyncAppender.let {
                it.context = loggerContext
                it.isIncludeCallerData = true
                it += RollingFileAppender<ILoggingEvent>().also appender@{ appender ->
                    appender.let {
                        // The filter sits only on the default rolling file, so events it denies
                        // can still reach logcat and any file set with useFile.
                        it.addFilter(TaskDenyFilter())
                        it.isAppend = true
                        it.context = loggerContext
                        it.file = defaultFile.path
                        it.rollingPolicy = TimeBasedRollingPolicy<ILoggingEvent>().also policy@{ policy ->
                            policy.let {
                                // %d with no format rolls the file daily; old files are named
                                // after the active file plus their date.
                                it.fileNamePattern = "${defaultFile.path}.%d"
                                // The rolling policy needs its parent appender to know which file
                                // it rolls.
                                it.setParent(appender)
                                it.context = loggerContext
                                it.start()
                            }
                        }
                        it.encoder = PatternLayoutEncoder().apply {
                            context = loggerContext
                            pattern = FILE_LOG_PATTERN
                            start()
                        }
                        it.start()
                    }
                }
                it.start()
            }
        }
        rootLogger += LogcatAppender().also { appender ->
            appender.let {
                it.context = loggerContext
                it.encoder = PatternLayoutEncoder().apply {
                    context = loggerContext
                    pattern = LOGCAT_PATTERN
                    start()
                }
                it.start()
            }
        }
    }

    fun zipCurrentLogAndDelete() {
        Observable.just(currentActiveFile)
            .subscribeOn(Schedulers.io())
            .doOnNext { file ->
                Log.d("logconfig", "start zip")
                // A zip failure is caught here, so the stream goes on and onNext still deletes the
                // log file.
                tryThis {
                    val file = currentActiveFile
                    ZipUtil.zip(file.path, "${currentActiveFile.path}.zip")
                }
                Log.d("logconfig", "complete zip")
            }
            .subscribe(object : Subscriber<File>() {
                override fun onNext(file: File) {
                    file.delete()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onCompleted() {
                }
            })
    }

    private fun file(vararg path: String): File {
        // Creates the parent directories of the joined path as a side effect.
        return File(path.joinToString(File.separator))
            .also { file ->
                file.parentFile.mkdirs()
            }
    }

    private fun filePath(vararg path: String) = file(*path).path

    private fun joinPath(vararg path: String) = path.joinToString(separator = File.separator)

    /**
     * Catches Exception only, so Errors still propagate; caught failures are printed, not
     * rethrown.
     */
    private fun tryThis(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
