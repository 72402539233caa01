/*
 * Holds three color adjustment values as Floats that default to 0, with field-by-field equality,
 * hashing and printing.
 */
package ly.img.android.serializer._3._0._0

/**
 * Per-sticker color adjustments.
 */
public class PESDKFileAdjustments {

  public var brightness: Float = 0f

  public var contrast: Float = 0f

  public var saturation: Float = 0f

  /**
   * The fields are compared one at a time, and the first difference returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileAdjustments

    if (brightness != other.brightness) return false
    if (contrast != other.contrast) return false
    if (saturation != other.saturation) return false

    return true
  }

  /**
   * Each field's Float hash is folded in with a factor of 31, so with all fields at 0 the hash is
   * 0.
   */
  override fun hashCode(): Int {
    var result = brightness.hashCode()
    result = 31 * result + contrast.hashCode()
    result = 31 * result + saturation.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileAdjustments(brightness=$brightness, contrast=$contrast, saturation=$saturation)"
  }

}
