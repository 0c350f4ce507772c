/*
 * Defines the set of callbacks that one screen is wired with, as a single value object. Each
 * callback is one of four callable kinds: DeferredAction, BuilderAction, OwnerBoundCombiner or
 * OwnerBoundInvoker.
 */
package app.search2

/**
 * As a data class, two instances are equal only when every callback is equal. DeferredAction does
 * not override equals, so its instances compare by identity.
 */
data class ArcCallbacks(
    val onOpenSearch: DeferredAction,
    val onOpenLibrary: DeferredAction,
    val onOpenChrome: DeferredAction,
    val onCloseLibrary: DeferredAction,
    val onHoverCard: BuilderAction,
    val onSelectedCard: BuilderAction,
    val onScrolledAfterSelected: DeferredAction,
    val onDeletedCard: BuilderAction,
    val onDeletedAllCards: DeferredAction,
    val onEditSearch: DeferredAction,
    val onStartGestureNavigation: DeferredAction,
    val onGestureNavigation: BuilderAction,
    val onResetGestureNavigation: DeferredAction,
    val onSearch: BuilderAction,
    val onSecondarySearch: BuilderAction,
    val onNewSearch: BuilderAction,
    val onVoiceSearch: BuilderAction,
    val onQueryChange: BuilderAction,
    val onDismissSuggestionUrl: BuilderAction,
    val onIncognito: BuilderAction,
    val onDismissedSheet: DeferredAction,
    val onUnarchive: BuilderAction,
    val onDeleteArchived: BuilderAction,
    val onClearData: OwnerBoundCombiner,
    val onFinishedInitialLoad: DeferredAction,
    val onFrame: DeferredAction,
    val onWillBrowse: BuilderAction,
    val onFinishAnimatingToBrowser: DeferredAction,
    val onUpdateSuggestions: OwnerBoundInvoker,
    val onUpdateHistory: OwnerBoundInvoker,
    val onWindowUpdate: BuilderAction,
    val onPopulatePostOnboardingSuggestion: DeferredAction
)
