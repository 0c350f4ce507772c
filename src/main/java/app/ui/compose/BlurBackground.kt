/*
 * Draws a full-size background of large soft coloured circles that is blurred when the style
 * allows it. On API 31 and up, BlurBackground takes half of its measured pixel size and caches a
 * bitmap from blurBitmap. blurBitmap draws the circles into a software ImageBitmap, then
 * optionally blurs it on the GPU through a RenderNode, a HardwareRenderer and a one-frame
 * ImageReader. Below API 31, BlurBackground and BlurBackgroundOrFallback show a static image
 * instead. resolveBlurStyle picks colours, alpha and the blur flag from isDark and preview mode.
 * drawGradientCircles is shared with GradientBackground and scales a layout designed for a 360 dp
 * wide area.
 */
package app.ui.compose

import android.graphics.Bitmap
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.os.Build
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import company.thebrowser.arc.R
import onboarding.OnboardingBackground

@Composable
fun BlurBackground(
    modifier: Modifier,
    start: Float = 0F,
    end: Float = 1F,
    isDark: Boolean = false
) {
    // This is a composable call that reads composition locals, so it runs on every recomposition.
    val blurStyle = resolveBlurStyle(isDark)
    // When the container colour changes, for example when isDark flips, the background fades to
    // the new colour over 2000 ms.
    val backgroundColor = animateColorAsState(
        blurStyle.containerColor,
        animationSpec = tween(2000),
        label = "backgroundAnimation"
    )
    // RenderEffect, which blurBitmap uses, needs API 31.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        BoxWithConstraints(modifier = modifier) {
            //region SIZE PREPARE
            val density = LocalDensity.current
            // The bitmap is built at half resolution and stretched back by fillMaxSize: a 360x800
            // dp box at density 2 is 720x1600 px, giving a 360x800 px bitmap.
            val width = with(density) { maxWidth.toPx() } / 2F
            val height = with(density) { maxHeight.toPx() } / 2F
            val size = IntSize(width.toInt(), height.toInt())

            val w = size.width
            val h = size.height
            // ImageBitmap needs positive dimensions, so nothing is drawn while either side is
            // zero.
            if (w > 0 && h > 0) {
                //endregion

                val blurBitmap = remember(
                    size, start, end,
                    blurStyle.colors, blurStyle.containerColor, blurStyle.blur
                ) {
                    // Rebuilt only when size, start, end or the style's colours or blur change;
                    // each rebuild runs a blocking GPU render.
                    blurBitmap(w, h, density, start, end, blurStyle)
                }
                // The alpha modifier comes after background, so only the bitmap is faded; in light
                // mode it is drawn at 0.3 over the solid animated colour.
                Image(
                    bitmap = blurBitmap,
                    contentDescription = null,
                    modifier = Modifier
                        .background(backgroundColor.value)
                        .fillMaxSize()
                        .alpha(blurStyle.alpha)
                )
            }
        }
    } else {
        // A static image, cropped over the animated colour, with no style alpha.
        Image(
            painter = painterResource(R.mipmap.bhv_room),
            contentDescription = null,
            modifier = modifier
                .background(backgroundColor.value)
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Draws the circles into a w x h bitmap, then returns either that bitmap or a GPU-blurred hardware
 * copy. The call blocks until the frame has rendered.
 */
private fun blurBitmap(
    w: Int,
    h: Int,
    density: Density,
    start: Float,
    end: Float,
    style: LibraryGradientConfig
): ImageBitmap {
    // the style's colors replace the default circle colors by position
    val circles = listOf(
        Circle(AppColors.primaryColor, DpOffset((-570).dp, (-85).dp), 882.dp),
        Circle(AppColors.secondaryColor, DpOffset(155.dp, (-95).dp), 573.dp),
        Circle(AppColors.tertiaryColor, DpOffset((-110).dp, 417.dp), 573.dp),
    ).mapIndexed { index, circle ->
        val color = style.colors.getOrNull(index)
        // A missing colour keeps the default circle. The empty light-mode list therefore keeps all
        // three defaults, while the three-entry dark list replaces all of them.
        if (color != null) {
            Circle(color, circle.offset, circle.diameter)
        } else {
            circle
        }
    }
    val circlesBitmap = ImageBitmap(w, h)
    // The full-screen density is passed in, so dp values convert as on screen even though the
    // bitmap is half size.
    CanvasDrawScope().draw(density, LayoutDirection.Ltr, Canvas(circlesBitmap), IntSize(w, h).toSize()) {
        // The container colour fills the bitmap first, so areas with transparent or no circles
        // show it.
        drawRect(style.containerColor)
        // start moves the layout down by a fraction of the height, and end scales it about the
        // bitmap centre. With start -0.5 and end 0.5, the layout moves up by half the height and
        // shrinks to half its size.
        translate(top = start * h) {
            scale(end) {
                drawGradientCircles(circles, 360F)
            }
        }
    }
    val bitmap = circlesBitmap.asAndroidBitmap()
    //region BLUR RECORD
    val resultBitmap = if (style.blur) {
        // One image slot is enough because exactly one frame is rendered and acquired. The usage
        // flags let the GPU both render into the buffer and sample from it.
        val imageReader = ImageReader.newInstance(
            w, h,
            PixelFormat.RGBA_8888, 1,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
        )
        val node = RenderNode("BlurEffect")
        val renderer = HardwareRenderer()

        renderer.setSurface(imageReader.surface)
        renderer.setContentRoot(node)
        node.setPosition(0, 0, imageReader.width, imageReader.height)
        // The radius scales with the bitmap width: w = 360 gives 135 px and w = 720 gives 270 px.
        // CLAMP repeats the edge pixels so the borders don't blur toward transparency.
        val blur = w * (135F / 360F)
        val blurEffect = RenderEffect.createBlurEffect(
            blur, blur, Shader.TileMode.CLAMP
        )

        node.setRenderEffect(blurEffect)
        val canvas = node.beginRecording()
        canvas.drawBitmap(bitmap, 0F, 0F, null)
        node.endRecording()
        // Waiting for present ensures the frame has reached the reader before acquireNextImage is
        // called.
        renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw()
        // Each missing result throws, and the exception propagates out of remember into
        // composition.
        val image = imageReader.acquireNextImage() ?: throw RuntimeException("No Image")
        val hardwareBuffer = image.hardwareBuffer ?: throw RuntimeException("No HardwareBuffer")
        val hardBitmap = Bitmap.wrapHardwareBuffer(hardwareBuffer, null)
            ?: throw RuntimeException("Create Bitmap Failed")
        // The buffer, image and reader are closed only after the bitmap has been wrapped. Every
        // call creates and destroys its own reader, node and renderer.
        hardwareBuffer.close()
        image.close()
        imageReader.close()
        node.discardDisplayList()
        renderer.destroy()
        hardBitmap
    } else {
        bitmap
    }
    //endregion
    return resultBitmap.asImageBitmap()
}

// circle positions and radii are laid out for a width of baseWidth dp
private fun DrawScope.drawGradientCircles(circles: List<Circle>, baseWidth: Float) {
    // With a 360 px half-size bitmap at density 2, the base width is 720 px, so the scale is 0.5.
    // This keeps the layout proportional to the bitmap size.
    val widthScale = size.width / baseWidth.dp.toPx()
    // Because the pivot is the top-left, the negative offsets place circle centres beyond the left
    // or top edge.
    scale(widthScale, Offset.Zero) {
        circles.forEach { circle ->
            drawCircle(
                color = circle.color,
                radius = circle.radius.toPx(),
                center = Offset(circle.offset.x.toPx(), circle.offset.y.toPx()),
            )
        }
    }
}

@Composable
fun GradientBackground(background: OnboardingBackground, modifier: Modifier) {
    // This scales the blur radius: a value of 720 gives 160 dp instead of 80 dp.
    val widthScale = rememberScreenWidthDp() / 360F
    val circles = listOf(
        Circle(background.gradientColor, DpOffset((-230).dp, 0.dp), 420.dp)
    )
    // background comes before blur and alpha, so the flat colour stays sharp and opaque, and only
    // the circle is blurred and drawn at 0.3.
    Box(
        modifier = modifier
            .background(background.backgroundColor)
            .blur((80F * widthScale).dp)
            .alpha(0.3F)
    ) {
        // Below API 31, only the flat background colour is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawGradientCircles(circles, 360F)
            }
        }
    }
}

@Composable
fun BlurBackgroundOrFallback(modifier: Modifier = Modifier, isDark: Boolean = false) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Passes start -0.5 and end 0.5, so the circle layout is shifted up and shrunk by half.
        BlurBackground(modifier = modifier, start = -0.5F, end = 0.5F, isDark = isDark)
    } else {
        val blurStyle = resolveBlurStyle(isDark)
        // This fallback uses a different image from BlurBackground and a non-animated container
        // colour.
        Image(
            painter = painterResource(R.mipmap.bhv_first_page),
            contentDescription = null,
            modifier = modifier
                .background(blurStyle.containerColor)
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}


/**
 * In dark mode, the outer circles are transparent and only the middle circle is coloured, drawn at
 * full alpha. In light mode, the default circles are drawn at 0.3.
 */
@Composable
fun resolveBlurStyle(isDark: Boolean): LibraryGradientConfig {
    val colors = if (isDark) {
        listOf(
            Color.Transparent,
            ChromeColors.toolbarColors().primary,
            Color.Transparent,
        )
    } else {
        emptyList<Color>()
    }
    val containerColor = if (isDark) {
        ChromeColors.toolbarColors().surface
    } else {
        LocalBrowserColors.current.primaryContainer
    }
    val alpha = if (isDark) 1F else 0.3F
    // no hardware blur in previews
    val blur = !LocalInspectionMode.current
    return LibraryGradientConfig(
        colors, containerColor, alpha, blur
    )
}
