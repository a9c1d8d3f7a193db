/*
 * Image view whose outline follows a shape the caller supplies. setAdaptivePath stores the shape,
 * and updatePathBounds rescales a copy of it into the padded content area whenever the path, the
 * size or the background changes. On Android O and later that rescaled copy becomes the view
 * outline. Backgrounds are kept aside as a delegate instead of being handed to View, and
 * drawableStateChanged keeps their drawable state in step with the view.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import androidx.appcompat.widget.AppCompatImageView

class ImageViewAdaptive @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var backgroundDelegate: Drawable? = null
    private val resizeRect = RectF()
    private val srcResizeRect = RectF()
    private val resizeMatrix = Matrix()
    private val adaptivePathPreference = Path()
    private val adaptivePathResized = Path()

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Reads adaptivePathResized when the outline is requested, so it reflects the latest
            // resize.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setConvexPath(adaptivePathResized)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePathBounds()
    }

    override fun setBackground(background: Drawable?) {
        background?.also {
            if (it.isStateful) {
                it.state = drawableState
            }
        }
        backgroundDelegate = background
        // Before layout, width and height are still 0, so onSizeChanged performs the resize once a
        // size is known.
        if (isLaidOut) {
            updatePathBounds()
        }

        // Passing null keeps View from drawing the drawable itself, so only backgroundDelegate
        // holds it.
        super.setBackground(null)
    }

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundDelegate?.also {
            if (it.isStateful) {
                it.state = drawableState
            }
        }
    }

    fun setAdaptivePath(path: Path?) {
        // A null path empties the stored shape, which leaves the resized path empty as well.
        path
            ?.also { adaptivePathPreference.set(it) }
            ?: adaptivePathPreference.reset()
        updatePathBounds()
    }

    private fun updatePathBounds() {
        resizePath(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (width - paddingRight).toFloat(),
            (height - paddingBottom).toFloat()
        )
        // The delegate starts at the padded top-left but extends to the full width and height,
        // unlike the path bounds.
        backgroundDelegate?.setBounds(paddingLeft, paddingTop, width, height)

        invalidate()
    }

    private fun resizePath(left: Float, top: Float, right: Float, bottom: Float) {
        resizeRect.set(left, top, right, bottom)
        adaptivePathResized.set(adaptivePathPreference)
        srcResizeRect.setEmpty()
        adaptivePathResized.computeBounds(srcResizeRect, true)
        resizeMatrix.reset()
        // CENTER keeps the aspect ratio. A path bounded by a 0..100 square, placed in a 200×100
        // area with no padding, keeps its 100×100 size and is shifted to x 50..150.
        resizeMatrix.setRectToRect(srcResizeRect, resizeRect, Matrix.ScaleToFit.CENTER)
        adaptivePathResized.transform(resizeMatrix)
        // Inverse even-odd fill makes any fill of this path cover the area outside the shape.
        adaptivePathResized.fillType = Path.FillType.INVERSE_EVEN_ODD

    }
}
