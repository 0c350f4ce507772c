/*
 * Wraps one untyped target and puts several unrelated callback and factory interfaces on it, so
 * each method first casts target to the type its role needs. Calling a method that does not match
 * what the instance was built with fails with ClassCastException. The roles are a token-refresh
 * failure listener, a cursor grouper, an HTTP callback that resumes a continuation, a database
 * provider and an EnumSet constructor. The int constructor builds a provider or a handler, and the
 * list constructor builds a list.
 */
package app.support

import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import common.ServiceException
import common.StringHelper
import continuation.ResumableContinuation
import eventstore.EventDatabase
import eventstore.EventStore
import eventstore.EventStoreModule
import http.Call
import http.Callback
import http.Response
import inject.InstanceFactory
import inject.Provider
import io.sentry.P0_2
import io.sentry.Q0_2
import io.sentry.i0_2
import providers.FallbackProvider
import token.TokenRefreshManager
import token.TokenRefresher
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet

class DelegatingCallback(
    @JvmField val target: Any?
) : OnFailureListener, EventStore.Operation<Cursor, Any?>, Provider<Any?>, Callback<Any?>, ObjectConstructor<Any?>, Q0_2 {

    /**
     * Kind 8 chooses between i0_2 and FallbackProvider from two static flags. Every other kind
     * gets an asynchronous Handler bound to the main looper.
     */
    constructor(kind: Int) : this(
        target = when (kind) {
            8 -> if (!io.sentry.util.g_2.a && io.sentry.util.g_2.b) i0_2() else FallbackProvider()
            else -> Handler.createAsync(Looper.getMainLooper())
        }
    )

    /**
     * Copies the given list, so later changes to the caller's list do not reach target. A null
     * list gives an empty one.
     */
    constructor(list: List<*>?) : this(target = ArrayList(list ?: ArrayList<Any?>(0)))

    override fun b(): P0_2 {
        return (target as Q0_2).b()
    }

    /**
     * Only a ServiceException reschedules the refresh. Any other exception is ignored.
     */
    override fun onFailure(exception: Exception) {
        if (exception is ServiceException) {
            val logger = TokenRefresher.logger
            logger.log(
                "Failure to refresh token; scheduling refresh after failure"
            )
            val refresher = (target as TokenRefreshManager).refresher as TokenRefresher
            // Doubles the delay up to 960 seconds; unknown values restart at 30.
            when (refresher.delaySeconds.toInt()) {
                30 -> { refresher.delaySeconds = 60 }
                60 -> { refresher.delaySeconds = 120 }
                120 -> { refresher.delaySeconds = 240 }
                240 -> { refresher.delaySeconds = 480 }
                480 -> { refresher.delaySeconds = 960 }
                960 -> { refresher.delaySeconds = 960 }
                else -> {
                    refresher.delaySeconds = 30
                }
            }
            // For example, a delay of 60 becomes 120, so the next refresh is now plus 120000 ms.
            // The same delay is then used for postDelayed, so the stored time and the posted task
            // agree.
            refresher.nextRefreshMillis = refresher.delaySeconds * 1000L + System.currentTimeMillis()
            logger.log(StringHelper.concat("Scheduling refresh for ", refresher.nextRefreshMillis))
            refresher.handler.postDelayed(refresher.refreshTask, refresher.delaySeconds * 1000L)
        }
    }

    // Groups the (name, value) rows of each id into the target map.
    @Suppress("UNCHECKED_CAST")
    override fun apply(cursor: Cursor): Any? {
        EventStore.DEFAULT_ENCODING
        // Reads from the cursor's current position without closing it. Rows that share an id go
        // into one set. The result is left in the caller's HashMap, so the method returns null.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val entriesById = target as HashMap<Long, MutableSet<EventStore.Metadata>>
            var set = entriesById[id]
            if (set == null) {
                set = HashSet()
                entriesById[id] = set
            }
            set.add(EventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    /**
     * Wraps the whole Response as a success, so an HTTP error status still resumes normally.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as ResumableContinuation<Any?>).resumeWith(Result.success(response))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<Any?>, error: Throwable) {
        (target as ResumableContinuation<Any?>).resumeWith(Result.failure(error))
    }

    /**
     * The Context comes from the factory's instance. It is passed to EventDatabase together with
     * the constant 4 and a fixed database name.
     */
    override fun get(): Any? {
        val context = (target as InstanceFactory).instance as Context
        EventStoreModule.Defaults.INSTANCE.get()
        val intValue: Int = Integer.valueOf(4)

        return EventDatabase(intValue, context, "com.google.android.datatransport.events")
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        val typeArgument = target as Type

        // EnumSet.noneOf needs a concrete enum class, so target must be a parameterized type whose
        // first argument is a Class. For example, EnumSet<Color> yields an empty set of Color. A
        // raw EnumSet, or one with a wildcard or type-variable argument, throws JsonIOException.
        if (typeArgument !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + typeArgument.toString())
        }
        val elementType = typeArgument.actualTypeArguments[0]

        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + typeArgument.toString())
        }
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }
}
