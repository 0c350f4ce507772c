package app.credentials

// Google's datatransport scheduling factory (not served here) is merged into NavDeepLinkRequest
// kind 0; these declare only the members that merged code calls. The app never builds that kind.

interface DeepLinkFactory {
    fun get(): Any
}

interface Provider {
    fun get(): Any?
}

interface ProviderHolder {
    fun get(): Any?
}

class DeepLinkContext(val context: Any?)
