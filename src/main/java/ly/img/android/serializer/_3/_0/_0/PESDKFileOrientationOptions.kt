/*
 * Holds the rotation and the two flip flags of an orientation operation, compared field by field
 * for equality.
 */
package ly.img.android.serializer._3._0._0

/**
 * Options for [PESDKFileOrientationOperation].
 */
public class PESDKFileOrientationOptions : PESDKFileOperation.Options {

  /**
   * Rotation of the content.
   */
  public var rotation: Int = 0

  /**
   * Flip along horizontal axis.
   */
  public var flipVertically: Boolean = false

  /**
   * Flip along vertical axis.
   */
  public var flipHorizontally: Boolean = false

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileOrientationOptions

    if (rotation != other.rotation) return false
    if (flipVertically != other.flipVertically) return false
    if (flipHorizontally != other.flipHorizontally) return false

    return true
  }

  override fun hashCode(): Int {
    // Seeds the hash with rotation itself, then folds in each flag using the factor 31. For
    // rotation 90 with both flags false (Boolean hash 1237), this gives (90*31 + 1237)*31 + 1237 =
    // 126074.
    var result = rotation
    result = 31 * result + flipVertically.hashCode()
    result = 31 * result + flipHorizontally.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileOrientationOptions(rotation=$rotation, flipVertically=$flipVertically, flipHorizontally=$flipHorizontally)"
  }

}
