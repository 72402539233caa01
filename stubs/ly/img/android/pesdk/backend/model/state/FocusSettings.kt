package ly.img.android.pesdk.backend.model.state

/**
 * Stand-in for the editor backend's focus settings. The centre is relative to the image, the
 * radii to its height, and the angle is in degrees.
 */
class FocusSettings {
  var focusMode: MODE = MODE.NO_FOCUS
  var focusX: Double = 0.5
  var focusY: Double = 0.5
  var focusInnerRadius: Double = 0.0
  var focusOuterRadius: Double = 0.0
  var focusAngle: Float = 0f
  var intensity: Float = 0f

  enum class MODE {
    NO_FOCUS,
    RADIAL,
    MIRRORED,
    LINEAR,
    GAUSSIAN,
  }
}
