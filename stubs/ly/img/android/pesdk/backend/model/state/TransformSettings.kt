package ly.img.android.pesdk.backend.model.state

import android.graphics.Rect
import android.graphics.RectF
import ly.img.android.pesdk.backend.model.chunk.RelativeRectFast

/**
 * Stand-in for the editor backend's crop and orientation settings.
 */
class TransformSettings {
  /**
   * The crop in image pixels; null keeps the whole image.
   */
  var cropRect: RectF? = null

  /**
   * The orientation in steps of 90 degrees, and the fine rotation on top of it.
   */
  var orientationRotation: Int = 0
  var orientationOffsetRotation: Float = 0f
  var isHorizontalFlipped: Boolean = false
  var aspectConfig: AspectConfig = AspectConfig()

  /**
   * The whole rotation in degrees: the orientation plus its fine offset.
   */
  val rotation: Float
    get() = orientationRotation + orientationOffsetRotation

  /**
   * The crop relative to the image rect, each side held within 0..1.
   */
  fun getRelativeCropRectInLimits(imageRect: Rect): RelativeRectFast {
    val crop = cropRect ?: RectF(imageRect)
    val width = imageRect.width().toDouble()
    val height = imageRect.height().toDouble()
    return RelativeRectFast(
        ((crop.left - imageRect.left) / width).coerceIn(0.0, 1.0),
        ((crop.top - imageRect.top) / height).coerceIn(0.0, 1.0),
        ((crop.right - imageRect.left) / width).coerceIn(0.0, 1.0),
        ((crop.bottom - imageRect.top) / height).coerceIn(0.0, 1.0),
        width / height
    )
  }

  /**
   * A crop aspect; one with a crop width and height has a fixed size.
   */
  class AspectConfig @JvmOverloads constructor(val cropWidth: Double = 0.0, val cropHeight: Double = 0.0) {
    val isHasFixedSize: Boolean
      get() = cropWidth > 0 && cropHeight > 0
  }
}
