/*
 * Runs one of nine background jobs selected by the kind passed with its body, casting the body to
 * the type that job needs. Small kinds log the start of an event stream, flush a deferred update,
 * create a migrations table or refresh an activity's options menu. Kind 4 rewrites the app start
 * profiling config file from the current options, logging rather than throwing on failure. Kind 5
 * captures a replay screenshot or repeats the last frame, posting the capture to the recorder's
 * handler. The remaining kinds delete a file, close a stream, or copy an animator's progress into
 * a composition layer under a semaphore.
 */
package app.jobs.tasks

import activity.ActivityHost
import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import animation.AnimatedDrawable
import deferred.DeferredUpdate
import files.FileUtils
import io.sentry.G1_2
import io.sentry.J0_2
import io.sentry.K0_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.TransactionContext
import io.sentry.android.replay.t_2
import io.sentry.protocol.TransactionNameSource
import local.SchemaMigrator
import logging.LogLevel
import sampling.SamplingInput
import utils.StreamUtils
import windows.WindowLookup
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStreamWriter

class BackgroundTask : Runnable {
     /**
      * Unlike the sibling task classes, the body comes before the kind here.
      */
     constructor(body: Any?, kind: Int) : super() {
         this.kind = kind
         this.body = body
     }

    override fun run() {
        when (kind) {



            0 -> {

                val handler = body as EventStreamHandler
                // Any exception raised while reaching the processor, its logger or the recorder
                // goes to the handler's onError instead of escaping run.
                try {

                        val processor = handler.listener.processor
                        val logger = processor.m
                        logger.sink.log(LogLevel.INFO, "Started LaunchDarkly EventStream")
                        val recorder = processor.k
                        // The recorder is optional; the elapsed time is now minus processor.l, cut
                        // to Int, so l = 1000 and now = 1250 record 250.
                        if (recorder != null) {
                            recorder.recordStreamInit(
                                processor.l,
                                (System.currentTimeMillis() - processor.l).toInt(), false
                            )
                        }

                } catch (e: Exception) {
                    handler.onError(e)
                }
            }



            // The body may be null and is passed to flush unchanged.
            1 -> DeferredUpdate.flush(body as DeferredUpdate?)
            // migration_name is the primary key, so each migration name can be recorded only once;
            // SQLite throws if the table already exists.
            2 -> (body as SchemaMigrator).db.execSQL("CREATE TABLE data_migrations (migration_name TEXT, PRIMARY KEY (migration_name))")

            3 -> {

                val activity: Activity = body as ActivityHost
                // ActivityHost is an Activity, and invalidating its options menu makes the
                // platform rebuild the menu.
                activity.invalidateOptionsMenu()


            }

            4 -> {
                val options = body as SentryOptions
                // Without a cache directory nothing is touched.
                val cacheDirPathWithoutDsn = options.cacheDirPathWithoutDsn
                if (cacheDirPathWithoutDsn != null) {
                    val file = File(
                        cacheDirPathWithoutDsn,
                        "app_start_profiling_config"
                    )
                    try {
                        // The old config is always deleted first, so a stale file does not survive
                        // when profiling is off or tracing is disabled.
                        FileUtils.delete(file)
                        if (!options.isEnableAppStartProfiling) {
                            return
                        }
                        if (!options.isTracingEnabled) {
                            options.logger.log(
                                SentryLevel.INFO,
                                "Tracing is disabled and app start profiling will not start."
                            )
                            return
                        }
                        // createNewFile returns false when the file exists, and then nothing is
                        // written.
                        if (!file.createNewFile()) {
                            return
                        }
                        val transactionContext = TransactionContext(
                            "app.launch",
                            TransactionNameSource.CUSTOM,
                            "profile",
                            null
                        )
                        // The sampling decision is computed from this app launch transaction
                        // context, then bundled with the options into what gets serialized.
                        val samplingInput = SamplingInput(transactionContext, 7)
                        val decision = G1_2(options).a(samplingInput)
                        val profilingOptions = K0_2(
                            options, decision
                        )
                        // Both use blocks close the writer and the stream even when serialization
                        // throws, with J0_2.d as the writer's charset.
                        FileOutputStream(file).use { outputStream ->
                            BufferedWriter(
                                OutputStreamWriter(
                                    outputStream,
                                    J0_2.d
                                )
                            ).use { bufferedWriter ->
                                options.serializer.serialize(
                                    profilingOptions,
                                    bufferedWriter
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        // Any Throwable from deleting, creating or writing the file is logged at
                        // ERROR and not rethrown.
                        options.logger.log(
                            SentryLevel.ERROR,
                            "Unable to create app start profiling config file. ",
                            e
                        )
                    }
                }
                return
            }

            5 -> {
                val windowRecorder = body as t_2
                val recorder = windowRecorder.o
                if (recorder != null) {
                    // The recorder's t flag gates capturing; while it is false, the call only logs
                    // and skips.
                    val recording = recorder.t.get()
                    val options = recorder.b

                    if (!recording) {
                        options.logger.log(SentryLevel.DEBUG, "ScreenshotRecorder is paused, not capturing screenshot")
                    } else {
                        // When s is false and a last screenshot exists that is not recycled, an
                        // immutable ARGB_8888 copy of it is sent to the integration and no new
                        // capture is made.
                        if (!recorder.s.get()) {
                            val lastScreenshot = recorder.u
                            if (lastScreenshot != null && !lastScreenshot.isRecycled) {
                                options.logger.log(SentryLevel.DEBUG, "Content hasn't changed, repeating last known frame")
                                val currentScreenshot = recorder.u
                                if (currentScreenshot != null) {
                                    val integration = recorder.d
                                    val bitmap = currentScreenshot.copy(Bitmap.Config.ARGB_8888, false)
                                    integration.c(bitmap)
                                }
                                return
                            }
                        }
                        val reference = recorder.f
                        // The root view comes from a reference that may be null or cleared;
                        // capture needs a view that is shown and has a positive width and height.
                        val rootView = reference?.get() as View?
                        if (rootView != null && rootView.width > 0 && rootView.height > 0 && rootView.isShown) {
                            val window = WindowLookup.windowOf(rootView)
                            if (window == null) {
                                options.logger.log(SentryLevel.DEBUG, "Window is invalid, not capturing screenshot")
                            } else {
                                val config = recorder.a
                                val width = config.a
                                // The bitmap is sized from config a by config b, and the capture
                                // is posted to the recorder's handler rather than drawn on this
                                // thread.
                                val bitmap = Bitmap.createBitmap(width, config.b, Bitmap.Config.ARGB_8888)
                                val capture = io.sentry.android.replay.l_2(recorder, window, bitmap, rootView)
                                val handlerHolder = recorder.c
                                (handlerHolder.handler as Handler).post(capture)
                            }
                        } else {
                            options.logger.log(SentryLevel.DEBUG, "Root view is invalid, not capturing screenshot")
                        }
                    }
                }
            }


            // The file may be null and is passed on as is.
            6 -> FileUtils.delete(body as File?)
            // The stream may be null; closing goes through closeQuietly.
            7 -> StreamUtils.closeQuietly(body as InputStream?)
            else -> {
                val drawable = body as AnimatedDrawable
                // The progress is copied into the layer under progressLock, and the acquired flag
                // makes sure a permit is released only if acquire succeeded.
                val semaphore = drawable.progressLock
                val layer = drawable.compositionLayer
                // Without a composition layer there is nothing to update.
                if (layer != null) {
                    var acquired = false
                    try {
                        semaphore.acquire()
                        acquired = true
                        layer.setProgress(drawable.animator.progress())
                    } catch (e: InterruptedException) {
                        // Interrupted while waiting: this progress update is skipped.
                    }
                    finally {
                        if (acquired) {
                            semaphore.release()
                        }
                   }

                }

                return
            }
        }
    }

    val body: Any?
    val kind: Int

}
