package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.brush.models.Painting

/**
 * Stand-in for the editor backend's brush layer.
 */
class BrushSettings {
  val painting: Painting = Painting()
}
