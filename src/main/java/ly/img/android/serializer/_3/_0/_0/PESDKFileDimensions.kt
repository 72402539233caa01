/*
 * Holds a width and a height as Doubles, with equality, hashing and printing over both.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileDimensions @JvmOverloads constructor(
  @Required public var width: Double = 0.0,
  @Required public var height: Double = 0.0
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileDimensions

    if (width != other.width) return false
    if (height != other.height) return false

    return true
  }

  /**
   * The width's hash is multiplied by 31 and the height's hash is added, so swapping the two
   * values usually changes the hash.
   */
  override fun hashCode(): Int {
    var result = width.hashCode()
    result = 31 * result + height.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileDimensions(width=$width, height=$height)"
  }

}
