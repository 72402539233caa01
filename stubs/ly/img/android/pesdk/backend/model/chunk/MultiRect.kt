package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Rect
import android.graphics.RectF

/**
 * Stand-in for the editor backend's rect. Nothing is pooled here: obtain makes a new rect and
 * recycle leaves it to the garbage collector.
 */
class MultiRect private constructor(left: Float, top: Float, right: Float, bottom: Float) : RectF(left, top, right, bottom) {

  val width: Float
    get() = width()

  val height: Float
    get() = height()

  fun calculateAspect(): Double = width().toDouble() / height()

  fun obtainRounded(): Rect = Rect().also { round(it) }

  fun recycle() {
  }

  companion object {
    @JvmStatic
    fun obtain(left: Int, top: Int, right: Int, bottom: Int): MultiRect {
      return MultiRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }
  }
}
