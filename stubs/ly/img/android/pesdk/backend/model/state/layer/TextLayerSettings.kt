package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.graphics.Paint

/**
 * Stand-in for the editor backend's text layer. Position is relative to the image, the text size
 * and width to the image's shorter side, and the rotation is in degrees.
 */
class TextLayerSettings(var stickerConfig: TextConfig) {
  var stickerX: Double = 0.5
  var stickerY: Double = 0.5
  var stickerRotation: Float = 0f
  var stickerTextSize: Double = 0.05
  var stickerWidth: Double = 0.5
  var isHorizontalFlipped: Boolean = false

  class TextConfig @JvmOverloads constructor(
      val text: String,
      val font: Font,
      val color: Int = Color.WHITE,
      val backgroundColor: Int = Color.TRANSPARENT,
      val align: Paint.Align = Paint.Align.CENTER
  )

  class Font(val id: String)
}
