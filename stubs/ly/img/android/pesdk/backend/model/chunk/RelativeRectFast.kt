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

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as RelativeRectFast

    if (left != other.left) return false
    if (top != other.top) return false
    if (right != other.right) return false
    if (bottom != other.bottom) return false
    if (aspect != other.aspect) return false

    return true
  }

  override fun hashCode(): Int {
    var result = left.hashCode()
    result = 31 * result + top.hashCode()
    result = 31 * result + right.hashCode()
    result = 31 * result + bottom.hashCode()
    result = 31 * result + aspect.hashCode()
    return result
  }

  override fun toString(): String {
    return "RelativeRectFast(left=$left, top=$top, right=$right, bottom=$bottom, aspect=$aspect)"
  }
}
