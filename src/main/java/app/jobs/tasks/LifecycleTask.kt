/*
 * Runs one of eight lifecycle-related jobs selected by kind, casting the stored body to the type
 * that job needs. It logs an event stream close, starts a mutation queue, dispatches pause and
 * stop events for a process lifecycle owner, or calls a() on a processor. Other kinds detach frame
 * metrics listeners from tracked activities, scan a replay cache directory, or deliver a finished
 * animation task's result to its listeners. The last case starts the profile installer on the
 * calling thread.
 */
package app.jobs.tasks

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import animation.AnimationTask
import animation.Callback
import com.launchdarkly.sdk.android.ConnectionInformation
import com.launchdarkly.sdk.android.L_2
import concurrent.DirectExecutor
import local.StreamStarter
import logging.LogLevel
import utils.AnimationLogger
import java.io.File
import java.lang.ref.WeakReference

class LifecycleTask : Runnable {
    /**
     * This constructor always sets kind 3, so run calls a() on the processor.
     */
    constructor(processor: L_2, information: ConnectionInformation) : super() {
        kind = 3
        this.body = processor
    }

    constructor(body: Any, kind: Int) : super() {
        this.kind = kind
        this.body = body
    }

    override fun run() {
        when (kind) {

           0 -> {
                val handler = body as EventStreamHandler
                try {
                    // A failure anywhere along the listener and processor chain is reported
                    // through the handler's onError.
                    val logger = handler.listener.processor.m
                    logger.sink.log(
                        LogLevel.INFO, "Closed LaunchDarkly EventStream"
                    )
                } catch (e: Exception) {
                    handler.onError(e)
                }
            }


           // DeferredAction runs this step in its Start MutationQueue transaction after switching
           // users.
           1 -> (body as StreamStarter).mutationQueue.start()
            2 -> {
                val owner = body as ProcessLifecycleOwner
                val resumed = owner.b
                val registry = owner.f
                // ON_PAUSE is checked before ON_STOP; setting c here lets the second check fire,
                // so one run can dispatch both events in that order.
                if (resumed == 0) {
                    owner.c = true
                    registry.d(Lifecycle.Event.ON_PAUSE)
                }

                if (owner.a == 0 && owner.c) {
                    registry.d(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }

            }

             3 -> (body as L_2).a()

            4 -> {
                val api = (body as io.sentry.android.core.c_2).a.a
                val activities = api.c

                // The loop runs backwards, so removeAt(i) shifts only entries that have already
                // been visited.
                for (i in activities.size - 1 downTo 0) {
                    val reference: WeakReference<Activity> = activities[i]
                    val activity = reference.get()
                    if (reference.get() != null) {
                        // The listener api.d is detached from each live activity's window before
                        // its entry is dropped.
                        activity!!.window.removeOnFrameMetricsAvailableListener(api.d)
                        activities.removeAt(i)
                    }
                }
            }

             5 -> {
                val capture = body as io.sentry.android.replay.capture.c_2
                val cacheDirPath = capture.a.cacheDirPath
                if (cacheDirPath != null) {
                    // Each entry of the cache directory is passed to the filter built from
                    // capture; the returned array is discarded.
                    File(cacheDirPath).listFiles(io.sentry.android.replay.capture.a_2(capture))
                }
            }


            6 -> {
                val task = body as AnimationTask<*>
                // With no result nothing happens; a non-null value means success, and otherwise
                // the exception goes to the failure listeners.
                val result = task.result
                if (result != null) {
                    val value = result.value
                    if (value != null) {
                        synchronized(task) {
                            // Listeners are copied before the loop, so a callback that changes the
                            // list does not disturb the iteration; the callbacks run while the
                            // task's lock is held.
                            for (listener in ArrayList(task.successListeners)) {
                                (listener as Callback<Any?>).onResult(value)
                            }
                        }
                    } else {
                        val exception = result.exception
                        synchronized(task) {
                            val listeners = ArrayList(task.failureListeners)
                            // When no failure listener exists, the exception is logged as a
                            // warning rather than lost.
                            if (listeners.isEmpty()) {
                                AnimationLogger.warning(
                                    "Lottie encountered an error but no failure listener was added:",
                                    exception
                                )
                            } else {
                                for (listener in listeners) {
                                    (listener as Callback<Any?>).onResult(exception)
                                }
                            }
                        }
                    }
                }

            }

            else -> androidx.profileinstaller.c_2.b(
                body as Context?,
                DirectExecutor(),
                androidx.profileinstaller.c_2.a,
                false
            )
        }
    }

    val kind: Int
    val body: Any

}
