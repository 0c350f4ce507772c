/*
 * Implements four callback interfaces at once, and the kind given at construction changes behavior
 * only in create. The provide callback ignores its value, transform always uses the default
 * transfer parameters, and the failure listener turns an exception message into a short toast. The
 * companion holds small static helpers that append a value and a suffix character to a builder,
 * concatenate a prefix, an Int and a suffix, or build an entry from an Int.
 */
package app.jobs.core

import android.widget.Toast
import color.DoubleTransform
import color.TransferCurves
import com.google.android.gms.internal.mlkit_language_id_common.zzai
import com.google.android.gms.internal.mlkit_language_id_common.zzam
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.firestore.FirestoreRegistrar
import provider.DeferredValue.ProvideCallback
import provider.ProvidedValue
import app.sidebar.SidebarCache
import java.util.concurrent.ScheduledExecutorService

class ToastOnFailure(val kind: Int) : ProvideCallback<Any?>, InstanceFactory, OnFailureListener,
    DoubleTransform {
    companion object {
        @JvmStatic
        fun buildEntry(value: Int): zzam {
            // A fresh builder receives the value through zza, and the result of zzb is returned.
            val builder = zzai()
            builder.zza(value)
            return builder.zzb()
        }

        @JvmStatic
        fun appendFloat(
            builder: StringBuilder,
            value: Float,
            suffix: Char
        ): String {
            // The caller's builder is changed in place; "w=" with 1.5f and ';' returns "w=1.5;"
            // and the builder keeps that text.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendString(
            builder: StringBuilder,
            value: String,
            suffix: Char
        ): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun concat(
            prefix: String,
            value: Int,
            suffix: String
        ): StringBuilder {
            // concat("id", 3, "]") gives a builder holding "id3]", returned unfinished so the
            // caller can keep appending.
            return StringBuilder(prefix).append(value)
                .append(suffix)
        }
    }

    override fun handle(value: ProvidedValue<Any?>) {}

    override fun create(container: DependencyLookup): Any? {
        return when (kind) {
            // Kind 1 yields the ScheduledExecutorService held by ExecutorsRegistrar.b; any other
            // kind delegates to FirestoreRegistrar.a with the lookup container.
            1 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> FirestoreRegistrar.a(container)
        }
    }


    /**
     * The result depends only on value; kind plays no part here.
     */
    override fun transform(value: Double): Double = TransferCurves.evaluate(TransferCurves.defaultParams, value)

    override fun onFailure(it: Exception) {
        val message = it.message
        // An exception without a message shows nothing; the toast uses the application context
        // from SidebarCache, so no activity is needed.
        if (message != null) {
            Toast.makeText(
                SidebarCache.application,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
