/*
 * Carries the crop's start and end points, optional output dimensions and a rotation for a
 * transform operation, compared, hashed and printed field by field.
 */
package ly.img.android.serializer._3._0._0

/**
 * Options for [PESDKFileTransformOperation]; rotation is in radians.
 */
public class PESDKFileTransformOptions : PESDKFileOperation.Options {

  /**
   * Because start and end are lateinit, equals, hashCode and toString all read them and throw
   * until both have been assigned.
   */
  public lateinit var start: PESDKFileVector

  public lateinit var end: PESDKFileVector

  public var dimensions: PESDKFileDimensions? = null

  public var rotation: Double = 0.0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileTransformOptions

    if (start != other.start) return false
    if (end != other.end) return false
    if (dimensions != other.dimensions) return false
    if (rotation != other.rotation) return false

    return true
  }

  override fun hashCode(): Int {
    var result = start.hashCode()
    result = 31 * result + end.hashCode()
    // A null dimensions adds 0 to the hash, so it only differs from set dimensions through their
    // own hash.
    result = 31 * result + (dimensions?.hashCode() ?: 0)
    result = 31 * result + rotation.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileTransformOptions(start=$start, end=$end, dimensions=$dimensions, rotation=$rotation)"
  }

}
