package ly.img.android.pesdk.backend.model.state

/**
 * Stand-in for the editor backend's colour adjustments: gamma is neutral at 1, the others at 0.
 */
class ColorAdjustmentSettings {
  var gamma: Float = 1f
  var whites: Float = 0f
  var blacks: Float = 0f
  var clarity: Float = 0f
  var shadow: Float = 0f
  var contrast: Float = 0f
  var exposure: Float = 0f
  var highlight: Float = 0f
  var saturation: Float = 0f
  var brightness: Float = 0f
  var temperature: Float = 0f
  var sharpness: Float = 0f

  fun hasNonDefaults(): Boolean {
    return gamma != 1f || floatArrayOf(
        whites, blacks, clarity, shadow, contrast, exposure,
        highlight, saturation, brightness, temperature, sharpness
    ).any { it != 0f }
  }
}
