/*
 * Builds the search sheet in two restartable layers. showSheet turns its many callbacks into one
 * content lambda and passes the rest to sheetBody. sheetBody keeps the drag progress and an
 * animatable, and wraps the content in a scaled, layered box. Each function first folds its
 * parameters into a dirty mask of three bits per parameter after bit 0: for the first parameter 2
 * marks it unchanged and 4 changed, and later parameters use the same values shifted three bits
 * further. Each function skips only when every parameter is marked unchanged, and registers a
 * restart lambda that calls it again.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.util.lerp
import app.search2.BuilderAction
import app.search2.DeferredAction
import app.search2.SearchState
import app.search2.SearchView

/**
 * Shows the search sheet; the passed modifier is replaced by [Modifier] when bit 0 of defaults is set.
 */
fun showSheet(
    sheet: SearchState,
    pendingSheet: DeferredAction,
    dismissSheet: DeferredAction,
    browseAction: BuilderAction,
    searchAction: BuilderAction,
    libraryAction: BuilderAction,
    newAction: BuilderAction,
    voiceAction: BuilderAction,
    extra: DeferredAction,
    onOpenSettings: () -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.startRestartGroup(919771937)

    // A slot already set by the caller is kept; otherwise sheet is compared here, by changed()
    // when bit 3 of changed is clear and by changedInstance() when it is set.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) restartComposer.changed(sheet) else restartComposer.changedInstance(sheet)) 4 else 2) or changed
    } else {
        changed
    }
    // Each remaining slot is filled the same way by instance comparison; an unchanged pendingSheet
    // adds 16, a new one adds 32.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(pendingSheet)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(dismissSheet)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(browseAction)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(searchAction)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(libraryAction)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(newAction)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(voiceAction)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(extra)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onOpenSettings)) 536870912 else 268435456)
    }
    // dirty1 always has bits 1 and 2 set, so its low two bits are 2 when bit 0 of defaults is
    // clear and 3 when it is set.
    val dirty1 = defaults or 6

    val resolvedModifier: Modifier?
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && restartComposer.skipping) {
        // Reached only when bit 0 is clear, each of the ten parameters has its unchanged bit (1,
        // 4, 7 up to 28) set, bit 0 of defaults is clear and the composer skips; defaults = 1
        // gives dirty1 and 3 = 3, so the default-modifier case always runs the body.
        restartComposer.skipToGroupEnd()
        // On skip the modifier is kept as passed, possibly null, and that value reaches the
        // restart lambda.
        resolvedModifier = modifier
    } else {
        // The caller's modifier is used unless bit 0 of defaults asks for the default.
        resolvedModifier = if ((defaults and 1) != 0 || modifier == null) Modifier else modifier
        val visible = sheet.isVisible()
        // Only a SearchView with its incognito flag set counts as incognito; any other SearchState
        // is treated as not incognito.
        val incognito = sheet is SearchView && sheet.incognito
        // All action callbacks and onOpenSettings go into one composable lambda; only pendingSheet
        // and dismissSheet reach sheetBody as separate arguments.
        val content = composableLambda(
            restartComposer, -198754407, true,
            SheetContent(sheet, browseAction, searchAction, libraryAction, newAction, voiceAction, onOpenSettings, extra)
        )
        // Shifting by three moves each slot one parameter later: pendingSheet's flags at bits 4-6
        // become sheetBody's bits 7-9 (16 becomes 128), and dismissSheet's bits 7-9 become bits
        // 10-12. Content is marked with 0x30000, and dirty1 shifted by 12 fills the modifier slot,
        // always including 0x6000, so sheetBody never compares the modifier or content when called
        // from here. visible and incognito get no flags, so sheetBody compares them itself.
        val shifted = dirty shl 3
        sheetBody(
            visible, incognito,
            pendingSheet, dismissSheet, resolvedModifier,
            content, restartComposer,
            shifted and 0x1c00 or (shifted and 0x380 or 0x30000) or (dirty1 shl 12 and 0xe000)
        )
    }
    // Restarts set bit 0 so the call is never skipped. They pass resolvedModifier, so after a full
    // run the restart uses the modifier resolved above.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        showSheet(
            sheet, pendingSheet, dismissSheet, browseAction, searchAction, libraryAction, newAction, voiceAction,
            extra, onOpenSettings, resolvedModifier, nextComposer, updateChangedFlags(changed or 1), defaults
        )
    }
}

/**
 * Sheet container that shrinks towards 90 % with the square root of the drag progress.
 */
fun sheetBody(
    visible: Boolean,
    incognito: Boolean,
    pendingSheet: DeferredAction,
    dismissSheet: DeferredAction,
    modifier: Modifier,
    content: ComposableLambda,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(-1965354120)

    // visible and incognito are compared by value, the callbacks and content by instance, and the
    // modifier by equality.
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.changed(visible)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(incognito)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(pendingSheet)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(dismissSheet)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(content)) 131072 else 65536)
    }

    // Skips when bit 0 is clear and all six parameters have their unchanged bit (1, 4, 7, 10, 13,
    // 16) set; from showSheet the modifier and content bits are always set, so the outcome rests
    // on the other four.
    if ((dirty and 0x12493) == 74898 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        restartComposer.startReplaceGroup(878494187)
        var progress = restartComposer.rememberedValue()
        // The progress state is created once at 0 and kept for the life of this group; it is
        // handed to SheetBoxContent together with the scale derived from it.
        if (progress === Composer.Empty) {
            progress = mutableFloatStateOf(0.0f)
            restartComposer.updateRememberedValue(progress)
        }
        val progressState = progress as MutableFloatState
        restartComposer.endReplaceGroup()
        // Scale follows the square root of progress: 0 gives 1.0, 0.25 gives 0.95 and 1 gives 0.9.
        // Reading floatValue here makes later changes of the state recompose this body.
        val scale = lerp(1.0f, 0.9f, Math.pow(progressState.floatValue.toDouble(), 0.5).toFloat())

        restartComposer.startReplaceGroup(878498818)
        var animatable = restartComposer.rememberedValue()
        // Starts at 0 and, like the progress state, is remembered without a key.
        if (animatable === Composer.Empty) {
            animatable = Animatable(0.0f)
            restartComposer.updateRememberedValue(animatable)
        }
        val animatableState = animatable as Animatable<Float, AnimationVector1D>
        restartComposer.endReplaceGroup()

        restartComposer.startReplaceGroup(878501572)
        val invalid = restartComposer.changedInstance(animatableState)
        var layerBlock = restartComposer.rememberedValue()
        // The layer block is rebuilt only when a different animatable instance appears, which with
        // the keyless remember above happens on first composition alone.
        if (invalid || layerBlock === Composer.Empty) {
            layerBlock = SheetLayerBlock(animatableState, 0)
            restartComposer.updateRememberedValue(layerBlock)
        }
        val block = layerBlock as GraphicsLayerScope.() -> Unit
        restartComposer.endReplaceGroup()

        // The modifier carries the layer block here and is also passed to SheetBoxContent, along
        // with every state this function keeps.
        BoxWithConstraints(
            modifier.graphicsLayer(block), null, false,
            composableLambda(
                restartComposer, 1057632610, true,
                SheetBoxContent(incognito, visible, modifier, dismissSheet, progressState, pendingSheet, animatableState, scale, content)
            ),
            restartComposer, 3072
        )
    }
    // A restart reuses the same arguments with bit 0 set, so the body runs instead of skipping.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        sheetBody(visible, incognito, pendingSheet, dismissSheet, modifier, content, nextComposer, updateChangedFlags(changed or 1))
    }
}
