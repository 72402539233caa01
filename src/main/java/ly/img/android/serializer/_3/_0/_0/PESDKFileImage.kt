/*
 * Describes the image an edit applies to: its integer width and height plus a type string.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileImage {

  /**
   * Width and height both default to 0 and are Ints.
   */
  @Required
  public var width: Int = 0

  @Required
  public var height: Int = 0

  /**
   * lateinit, so it must be set before equals, hashCode or toString are called, or they throw.
   */
  public lateinit var type: String

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileImage

    if (width != other.width) return false
    if (height != other.height) return false
    if (type != other.type) return false

    return true
  }

  /**
   * The Ints are used directly: a width of 4 and a height of 3 give 31 * 4 + 3 = 127, and then 31
   * * 127 is added to the type's hash.
   */
  override fun hashCode(): Int {
    var result = width
    result = 31 * result + height
    result = 31 * result + type.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileImage(width=$width, height=$height, type='$type')"
  }

}
