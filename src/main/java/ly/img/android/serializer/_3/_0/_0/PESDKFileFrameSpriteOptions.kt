/*
 * Holds a frame sprite's settings: the frame identifier, a size and an alpha, all compared field
 * by field.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileFrameSpriteOptions {

  /**
   * lateinit, so it must be set before equals, hashCode or toString are called, or they throw.
   */
  public lateinit var identifier: String

  /**
   * Defaults to 0.
   */
  @Required
  public var size: Float = 0f

  /**
   * Defaults to 1, not 0, unlike the size.
   */
  @Required
  public var alpha: Float = 1f

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileFrameSpriteOptions

    if (identifier != other.identifier) return false
    if (size != other.size) return false
    if (alpha != other.alpha) return false

    return true
  }

  override fun hashCode(): Int {
    var result = identifier.hashCode()
    result = 31 * result + size.hashCode()
    result = 31 * result + alpha.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileFrameSpriteOptions(identifier='$identifier', size=$size, alpha=$alpha)"
  }

}
