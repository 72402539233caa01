package ly.img.android.pesdk.backend.model.config

import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * Stand-in for the editor backend's image sticker; a temporary one exists only in this edit.
 */
class ImageStickerAsset @JvmOverloads constructor(
    val id: String,
    val stickerSource: ImageSource,
    val optionMode: OPTION_MODE = OPTION_MODE.TINT_STICKER,
    val isTemporary: Boolean = false
) {

  enum class OPTION_MODE {
    TINT_STICKER,
    COLORIZED_STICKER,
  }
}
