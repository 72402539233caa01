/*
 * Describes a brush sprite: a sprite with the type "brush" and optional brush options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileBrushSprite : PESDKFileSprite() {

  /**
   * Fixed at "brush", the same key that PESDKFileSprite.fromValue matches to pick this class.
   */
  @Required
  public override var type: String = "brush"

  /**
   * Null when no paths are stored; a null value adds 0 to the hash.
   */
  public var options: PESDKFileBrushOptions? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileBrushSprite

    if (type != other.type) return false
    if (options != other.options) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + (options?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PESDKFileBrushSprite(type='$type', options=$options)"
  }

}
