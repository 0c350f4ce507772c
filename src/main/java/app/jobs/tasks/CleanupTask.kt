/*
 * Runs one of six cleanup or UI jobs selected by kind, casting the single stored target to the
 * type that job needs. It checks an event stream listener, creates the globals table, calls the
 * host's back handling while ignoring two known platform errors, stops a stream processor under
 * its lock, deletes cache files older than five minutes, or shows the soft keyboard for a view.
 */
package app.jobs.tasks

import activity.ActivityHost
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.launchdarkly.sdk.android.Z_2
import files.FileUtils
import io.sentry.J0_2
import local.SchemaMigrator
import java.io.File
import java.util.concurrent.TimeUnit

class CleanupTask: Runnable {

    constructor(kind: Int, target: Any, extra: Any) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * Here the target comes before the kind.
     */
    constructor(target: Any, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    override fun run() {
        val target: Any = this.target
        when (kind) {

            0 -> {
                val handler = target as EventStreamHandler
                try {
                    // Fails when the listener is no longer set.
                    handler.listener!!
                } catch (e: Exception) {
                    handler.onError(e)
                }

            }


            // name is the primary key, so each global has one row and its value is stored as a
            // BLOB.
            1 -> (target as SchemaMigrator).db.execSQL(
                "CREATE TABLE globals (name TEXT PRIMARY KEY, value BLOB)"
            )

            2 -> {

                val activityHost = target as ActivityHost
                try {
                    // Only the two platform exceptions with exactly these messages are swallowed;
                    // any other message is rethrown.
                    ActivityHost.superOnBackPressed(activityHost)

                } catch (e: IllegalStateException) {
                    if (e.message != "Can not perform this action after onSaveInstanceState") {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e
                    }
                }

            }


            3 -> {
                val processor = target as Z_2
                // Closing the connection and resetting h and a happen under the processor's lock,
                // so they are seen together.
                synchronized(processor) {
                    val connection = processor.a
                    if (connection != null) {
                        connection.close()
                    }
                    processor.h = false
                    processor.a = null
                    processor.m.info("Stopped.")
                }
            }

            4 -> {
                val file: File = target as File
                val listFiles = file.listFiles()
                // listFiles returns null when the target is not a readable directory, and then
                // nothing is deleted; only direct children are checked.
                if (listFiles != null) {
                    for (file2 in listFiles) {
                        // The cutoff is J0_2.e minus 300000 ms; with e = 1000000, a file modified
                        // at 650000 is deleted and one at 800000 is kept.
                        if (file2.lastModified() < J0_2.e - TimeUnit.MINUTES.toMillis(5)) {
                            FileUtils.delete(file2)
                        }
                    }
                }
            }

            else -> {

                // Every kind from 5 up shows the soft keyboard for this view with flags 0.
                val view = target as View

                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    view,
                    0
                )
            }
        }
    }

    val target: Any
    val kind: Int
}
