package ly.img.android.pesdk.backend.model.chunk

/**
 * Stand-in for the editor backend's rect relative to an image of the given aspect (width / height).
 */
class RelativeRectFast(
    private val left: Double,
    private val top: Double,
    private val right: Double,
    private val bottom: Double,
    val aspect: Double
) {
  fun left() = left
  fun top() = top
  fun right() = right
  fun bottom() = bottom
  fun width() = right - left
  fun height() = bottom - top
  fun centerX() = (left + right) / 2
  fun centerY() = (top + bottom) / 2
}
