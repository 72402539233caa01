package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.config.OverlayAsset

/**
 * Stand-in for the editor backend's overlay layer; by default it holds the none backdrop.
 */
class OverlaySettings {
  var overlayAsset: OverlayAsset = OverlayAsset.NONE_BACKDROP
  var blendMode: BlendMode = BlendMode("normal")
  var intensity: Float = 0.5f

  /**
   * A blend mode by its id, such as "normal" or "soft light".
   */
  class BlendMode(val id: String)
}
