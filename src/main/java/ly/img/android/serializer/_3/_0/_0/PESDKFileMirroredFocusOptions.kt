package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Options for the mirrored focus variant.
 */
class PESDKFileMirroredFocusOptions {

  /**
   * The starting position of the first focal circle.
   */
  public lateinit var start: PESDKFileVector

  /**
   * The end position of the second focal circle.
   */
  public lateinit var end: PESDKFileVector

  /**
   * The blur radius of the depth of field effect relative to the image height.
   */
  @Required
  public var blurRadius: Float = 0.01f

  /**
   * The diameter of the focal circles, relative to the image height.
   */
  @Required
  public var size: Double = 0.01

  /**
   * The gradient size relative to the image height. A larger value creates gentler transitions, causing more image content to appear fuzzy.
   */
  @Required
  public var gradientSize: Double = 0.01

  /**
   * Equality covers all five fields, and the class check makes instances of any subclass unequal
   * to this class.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileMirroredFocusOptions

    if (start != other.start) return false
    if (end != other.end) return false
    if (blurRadius != other.blurRadius) return false
    if (size != other.size) return false
    if (gradientSize != other.gradientSize) return false

    return true
  }

  override fun hashCode(): Int {
    // Reading start or end throws if either was never assigned, so hashCode, equals and toString
    // fail on a partly built object.
    var result = start.hashCode()
    result = 31 * result + end.hashCode()
    // The 31-multiplier chain makes field order part of the hash, so reordering these lines
    // changes every hash value.
    result = 31 * result + blurRadius.hashCode()
    result = 31 * result + size.hashCode()
    result = 31 * result + gradientSize.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileMirroredFocusOptions(start=$start, end=$end, blurRadius=$blurRadius, size=$size, gradientSize=$gradientSize)"
  }

}
