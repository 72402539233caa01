package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color

/**
 * Stand-in for the editor backend's text design layer; position and width are relative to the
 * image, the rotation is in degrees.
 */
class TextDesignLayerSettings(var stickerConfig: Design) {
  var text: String = ""
  var seed: Long = 0
  var color: Int = Color.WHITE
  var paddingRelativeToImageSmallerSide: Double = 0.0
  var stickerX: Double = 0.5
  var stickerY: Double = 0.5
  var stickerRotation: Float = 0f
  var relativeWidth: Double = 0.5
  var isInverted: Boolean = false
  var isHorizontalFlipped: Boolean = false

  class Design(val id: String)
}
