package ly.img.android.pesdk.backend.model.state

import android.util.Size
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * Stand-in for the editor backend's load state: the source being edited and its size in pixels.
 * A video has no image source; its caller sets sourceSize.
 */
class LoadState {
  var imageSource: ImageSource? = null
  var sourceSize: Size = Size(0, 0)

  /**
   * Reads the size from the image source, when there is one.
   */
  fun loadSourceInfo() {
    imageSource?.let { sourceSize = it.size }
  }
}
