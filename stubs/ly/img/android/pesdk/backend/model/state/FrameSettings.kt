package ly.img.android.pesdk.backend.model.state

/**
 * Stand-in for the editor backend's frame layer; by default it holds no frame.
 */
class FrameSettings {
  var frameConfig: FrameConfig = FrameConfig("", isNonFrame = true)
  var frameScale: Float = 1f
  var frameOpacity: Float = 1f

  class FrameConfig @JvmOverloads constructor(val id: String, val isNonFrame: Boolean = false)
}
