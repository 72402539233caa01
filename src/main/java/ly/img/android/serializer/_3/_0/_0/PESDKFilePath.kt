/*
 * Holds one brush stroke as an ordered array of points together with the brush that drew it.
 */
package ly.img.android.serializer._3._0._0

/**
 * One brush stroke: its points in crop coordinates and the brush that drew it.
 */
public class PESDKFilePath {

  /**
   * Starts empty; the order of the points is part of equality and hashing.
   */
  public var points: Array<PESDKFileVector> = emptyArray()

  /**
   * lateinit, so a brush must be set before equals, hashCode or toString are called, or they
   * throw.
   */
  public lateinit var brush: PESDKFileBrushFace

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFilePath

    // contentEquals means the same points in reverse order make two paths unequal.
    if (!points.contentEquals(other.points)) return false
    if (brush != other.brush) return false

    return true
  }

  override fun hashCode(): Int {
    var result = points.contentHashCode()
    result = 31 * result + brush.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFilePath(points=${points.contentToString()}, brush=$brush)"
  }

}
