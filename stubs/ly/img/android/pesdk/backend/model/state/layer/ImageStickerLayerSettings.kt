package ly.img.android.pesdk.backend.model.state.layer

import ly.img.android.pesdk.backend.model.config.ImageStickerAsset

/**
 * Stand-in for the editor backend's image sticker layer; position and size are relative to the
 * image, the rotation is in degrees, a colour of 0 is none.
 */
class ImageStickerLayerSettings(var stickerConfig: ImageStickerAsset) {
  var stickerX: Double = 0.5
  var stickerY: Double = 0.5
  var relativeWidth: Double = 0.25
  var relativeHeight: Double = 0.25
  var stickerRotation: Float = 0f
  var isHorizontalFlipped: Boolean = false
  var inkColor: Int = 0
  var tintColor: Int = 0
  var tintMode: TintMode = TintMode.NONE
  var opacity: Float = 1f
  var brightness: Float = 0f
  var contrast: Float = 0f
  var saturation: Float = 0f

  enum class TintMode(val id: String) {
    NONE("none"),
    SOLID("solid"),
    COLORIZED("colorized"),
  }
}
