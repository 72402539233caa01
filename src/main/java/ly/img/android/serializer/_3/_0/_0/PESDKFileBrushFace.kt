/*
 * Describes the brush used for a path: a Double size, a color and a Float hardness.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileBrushFace {

  /**
   * A Double, while hardness is a Float; both default to 0.
   */
  @Required
  public var size: Double = 0.0

  /**
   * lateinit, so a color must be assigned before equals, hashCode or toString are called, or they
   * throw.
   */
  public lateinit var color: PESDKFileSuperColor

  @Required
  public var hardness: Float = 0f

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileBrushFace

    if (size != other.size) return false
    if (color != other.color) return false
    if (hardness != other.hardness) return false

    return true
  }

  /**
   * The size comes first in the hash, then the color, then the hardness, each term multiplied by
   * 31.
   */
  override fun hashCode(): Int {
    var result = size.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + hardness.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileBrushFace(size=$size, color=$color, hardness=$hardness)"
  }

}
