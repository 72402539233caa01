/*
 * Sprite of type "overlay" whose options may be absent; a null options value is allowed and hashes
 * as 0.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileOverlaySprite : PESDKFileSprite() {

  @Required
  public override var type: String = "overlay"

  /**
   * Stays null unless options are set; equals counts two sprites with null options as equal when
   * their types match.
   */
  public var options: PESDKFileOverlaySpriteOptions? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileOverlaySprite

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
    return "PESDKFileOverlaySprite(type='$type', options=$options)"
  }

}
