/*
 * Holds an untyped target and an int kind, and each method casts target to whatever its role
 * needs. The constructors fix that pairing: kind 9 gets an empty list, kind 10 gets null, and
 * other bare kinds get a main-looper Handler. A DeclarationContainer gives kind 4, and FIDO
 * options give kind 6. The roles are JSON construction that always fails, a descriptor visitor
 * that builds reflection wrappers, a remote call split by kind, and WebView provider factory
 * methods that forward to a wrapped factory. It also covers a string list with custom toString,
 * activity theming and class resolution.
 */
package app.support

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import app.browser.webview.NestedWebView
import boundary.BoundaryProxies
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.r_2
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import company.thebrowser.arc.activity.BrowserActivity
import declarations.ConstructorDescriptor
import declarations.ModuleDescriptor
import declarations.PackageFragmentDescriptor
import declarations.PackageViewDescriptor
import declarations.PropertyDescriptor
import declarations.PropertyGetterDescriptor
import declarations.PropertySetterDescriptor
import declarations.ReceiverParameterDescriptor
import declarations.TypeAliasDescriptor
import declarations.TypeParameterDescriptor
import declarations.ValueParameterDescriptor
import declarations.VariableDescriptor
import descriptors.ClassDescriptor
import descriptors.DescriptorVisitor
import descriptors.FunctionDescriptor
import fido.FidoApiClient
import fido.FidoCallback
import fidooptions.FidoRequestOptions
import javamodel.JavaClass
import loggingservice.LoggingApi
import loggingservice.LoggingClient
import loggingservice.LoggingService
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import reflection.DeclarationContainer
import reflection.FunctionImpl
import reflection.MutableProperty0
import reflection.MutableProperty1
import reflection.MutableProperty2
import reflection.Property0
import reflection.Property1
import reflection.Property2
import reflection.ReflectionError
import resolution.DescriptorResolver

open class ProviderAdapter(
    @JvmField var target: Any?,
    @JvmField val kind : Int
) : ProviderFactory, RemoteCall<Any?, Any?>, ObjectConstructor<Any?>, DescriptorVisitor<Any?, Unit> {

    /**
     * Always throws, using target as the message. The failure is therefore deferred until someone
     * actually asks for an instance.
     */
    override fun construct(): Any? {
        throw JsonIOException(target as String?)
    }

    /**
     * Package fragments and views, variables, type parameters, type aliases, modules, value and
     * receiver parameters all yield null. Only functions and properties produce a reflection
     * object.
     */
    override fun visitPackageFragment(descriptor: PackageFragmentDescriptor, data: Unit): Any? {
        return null
    }

    override fun visitPackageView(descriptor: PackageViewDescriptor, data: Unit): Any? {
        return null
    }

    /**
     * Setters, constructors and getters are all routed to visitFunction, so each of them becomes a
     * FunctionImpl.
     */
    override fun visitPropertySetter(descriptor: PropertySetterDescriptor, data: Unit): Any? {
        return visitFunction(descriptor, data)
    }

    override fun visitVariable(descriptor: VariableDescriptor, data: Unit): Any? {
        return null
    }

    // Kind 2 sends the parcelable payload to the logging service; every other kind issues a FIDO request.
    @Suppress("UNCHECKED_CAST")
    override fun accept(client: Any?, result: Any?) {
        when (kind) {
            2 ->{
                val loggingClient = client as LoggingClient
                val task = result as TaskCompletionSource<Any?>
                LoggingApi.api
                val service = loggingClient.service as LoggingService
                // Takes a parcel from the service and writes target, which must hold an r_2 or
                // null, into it. It then sends the parcel with code 1.
                val parcel = service.zaa()
                zac.zac(parcel, target as r_2?)
                service.zad(1, parcel)
                // The task is completed with null right after sending, without waiting for any
                // reply.
                task.setResult(null)
            }
            else ->{
                val fidoClient = client as zzp
                val task = result as TaskCompletionSource<Any?>
                // On this path the task completes later through FidoCallback. Target must be
                // FidoRequestOptions, as the kind 6 constructor sets it.
                val callback = FidoCallback(task)
                (fidoClient.service as zzs).zzc(callback, target as FidoRequestOptions?)
            }
        }
    }

    override fun visitTypeParameter(descriptor: TypeParameterDescriptor, data: Unit): Any? {
        return null
    }

    override fun visitTypeAlias(descriptor: TypeAliasDescriptor, data: Unit): Any? {
        return null
    }

    override fun visitModule(descriptor: ModuleDescriptor, data: Unit): Any? {
        return null
    }

    override fun visitValueParameter(descriptor: ValueParameterDescriptor, data: Unit): Any? {
        return null
    }

    override fun visitConstructor(descriptor: ConstructorDescriptor, data: Unit): Any? {
        return visitFunction(descriptor , data)
    }

    override fun visitPropertyGetter(descriptor: PropertyGetterDescriptor, data: Unit): Any? {
        return visitFunction(descriptor , data)
    }

    /**
     * Target must be a DeclarationContainer, which the kind 4 constructor provides.
     */
    override fun visitFunction(descriptor: FunctionDescriptor, data: Unit): Any? {
        return FunctionImpl(target as DeclarationContainer, descriptor)
    }

    override fun visitProperty(descriptor: PropertyDescriptor, data: Unit): Any? {
        // The number of receivers decides which property implementation is used.
        val receiverCount = (if (descriptor.dispatchReceiver != null) 1 else 0) +
            (if (descriptor.extensionReceiver != null) 1 else 0)
        // For example, a var that has both dispatch and extension receivers has a count of 2 and
        // becomes MutableProperty2. A top-level val has no receivers and becomes Property0.
        val isVar = descriptor.isVar
        val container = target as DeclarationContainer
        if (isVar) {
            when (receiverCount) {
                0 -> return MutableProperty0<Any?>(container, descriptor)
                1 -> return MutableProperty1<Any?, Any?>(container, descriptor)
                2 -> return MutableProperty2<Any?, Any?, Any?>(container, descriptor)
            }
        } else {
            when (receiverCount) {
                0 -> return Property0<Any?>(container, descriptor)
                1 -> return Property1<Any?, Any?>(container, descriptor)
                2 -> return Property2<Any?, Any?, Any?>(container, descriptor)
            }
        }
        throw ReflectionError("Unsupported property: $descriptor")
    }

    override fun visitReceiverParameter(descriptor: ReceiverParameterDescriptor, data: Unit): Any? {
        return null
    }

    /**
     * Gets the profile store from the wrapped factory and passes it through BoundaryProxies.castTo
     * to obtain the boundary interface. getStatics, getWebkitToCompatConverter and canThrow follow
     * the same pattern.
     */
    override fun getProfileStore(): ProfileStoreBoundaryInterface? {
        return BoundaryProxies.castTo(
            ProfileStoreBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getProfileStore()
        )
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryProxies.castTo(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getStatics()
        )
    }

    /**
     * Kind 9 prints the list contents; for example, after addEntry(5, "x") the result is "[x=5]".
     * Other kinds use the default object text.
     */
    override fun toString(): String {
        return when(kind) {
            9-> (target as ArrayList<*>).toString()
            else ->super.toString()
        }
    }
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return BoundaryProxies.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        )
    }

    /**
     * Creates the provider for the given NestedWebView through the wrapped factory's
     * createWebView.
     */
    override fun canThrow(proxy: NestedWebView?): WebViewProviderBoundaryInterface? {
        return BoundaryProxies.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(proxy)
        )
    }

    /**
     * Returns the factory's feature names unchanged, without any conversion.
     */
    override fun supportedFeatures(): Array<String?>? {
        return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Kind 9's list is what addEntry and toString expect. Kind 10 leaves target null, which
     * resolve then reports as uninitialised.
     */
    constructor (kind: Int) : this(
        target = when (kind) {
            9 -> ArrayList<Any?>()
            10 -> null
            else -> Handler(Looper.getMainLooper())
        },
        kind = kind
    )
    constructor (container: DeclarationContainer) : this(target = container , kind = 4)

    @Suppress("UNUSED_PARAMETER")
    constructor (client: FidoApiClient, options: FidoRequestOptions) : this(target = options, kind = 6)

    @Suppress("UNCHECKED_CAST")
    fun addEntry(aByte: Any?, str: String) {
        (target as ArrayList<Any?>).add(element = "$str=$aByte")
    }

    /**
     * Resolves three attributes on the activity's theme in a fixed order, reusing one TypedValue
     * so each call overwrites the last. A drawable is loaded only when the second attribute
     * resolves. The third resolve writes into t just before applyActivityTheme reuses it.
     */
    fun applyTheme() {
        val t = TypedValue()
        (target as BrowserActivity).theme.apply {
            resolveAttribute(2130903395, t, true)
            if (resolveAttribute(2130903393, t, true)) {
                getDrawable(t.resourceId)
            }
            resolveAttribute(2130903319, t, true)
            applyActivityTheme(t)
        }
    }

    fun Resources.Theme.applyActivityTheme(typedValue: TypedValue) {
        // Calls setTheme only if the attribute resolves to a real resource, since a resourceId of
        // 0 means there is no resource.
        if (resolveAttribute(2130903290, typedValue, true)) {
            if (typedValue.resourceId != 0) {
                (target as BrowserActivity).setTheme(typedValue.resourceId)
            }
        }
    }

    /**
     * A null target throws with the lateinit-style message. Otherwise the lookup is delegated to
     * the resolver.
     */
    fun resolve(container: JavaClass?): ClassDescriptor? {
        val resolver = target as DescriptorResolver?
            ?: throw UninitializedPropertyAccessException("lateinit property resolver has not been initialized")
        return resolver.resolveClass(container)
    }
}
