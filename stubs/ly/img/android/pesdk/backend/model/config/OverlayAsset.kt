package ly.img.android.pesdk.backend.model.config

/**
 * Stand-in for the editor backend's overlay image, by its id.
 */
class OverlayAsset(val id: String) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as OverlayAsset

    return id == other.id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }

  override fun toString(): String {
    return "OverlayAsset(id='$id')"
  }

  companion object {
    /**
     * No overlay.
     */
    @JvmField
    val NONE_BACKDROP = OverlayAsset("imgly_overlay_none")
  }
}
