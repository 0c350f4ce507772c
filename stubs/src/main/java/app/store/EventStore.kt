package app.store

// Google's datatransport event store (not served here), named by NavDeepLinkRequest kind 0. The
// app never builds that kind.
interface EventStore
