/*
 * Holds the twelve adjustment values of the adjustments operation as Floats, with equality,
 * hashing and printing over all of them. equals, hashCode and toString each list every field, in
 * the same order.
 */
package ly.img.android.serializer._3._0._0

/**
 * Options for [PESDKFileAdjustmentsOperation]; every value defaults to 0, which means unchanged.
 */
public class PESDKFileAdjustmentsOptions : PESDKFileOperation.Options {

  /**
   * Any new adjustment field has to be added to equals, hashCode and toString as well, or it is
   * ignored by comparison and printing.
   */
  public var gamma: Float = 0f

  public var whites: Float = 0f

  public var blacks: Float = 0f

  public var clarity: Float = 0f

  public var shadows: Float = 0f

  public var contrast: Float = 0f

  public var exposure: Float = 0f

  public var highlights: Float = 0f

  public var saturation: Float = 0f

  public var brightness: Float = 0f

  public var temperature: Float = 0f

  public var sharpness: Float = 0f

  /**
   * All twelve values must match exactly, and the check stops at the first one that differs.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileAdjustmentsOptions

    if (gamma != other.gamma) return false
    if (whites != other.whites) return false
    if (blacks != other.blacks) return false
    if (clarity != other.clarity) return false
    if (shadows != other.shadows) return false
    if (contrast != other.contrast) return false
    if (exposure != other.exposure) return false
    if (highlights != other.highlights) return false
    if (saturation != other.saturation) return false
    if (brightness != other.brightness) return false
    if (temperature != other.temperature) return false
    if (sharpness != other.sharpness) return false

    return true
  }

  /**
   * The hash folds the fields in declaration order with a factor of 31; all zeros give 0, and with
   * only sharpness set to 1f the result is the bit pattern of 1f, 1065353216, because sharpness
   * comes last and every earlier term is 0.
   */
  override fun hashCode(): Int {
    var result = gamma.hashCode()
    result = 31 * result + whites.hashCode()
    result = 31 * result + blacks.hashCode()
    result = 31 * result + clarity.hashCode()
    result = 31 * result + shadows.hashCode()
    result = 31 * result + contrast.hashCode()
    result = 31 * result + exposure.hashCode()
    result = 31 * result + highlights.hashCode()
    result = 31 * result + saturation.hashCode()
    result = 31 * result + brightness.hashCode()
    result = 31 * result + temperature.hashCode()
    result = 31 * result + sharpness.hashCode()
    return result
  }

  /**
   * All twelve values are printed, including the ones left at 0.
   */
  override fun toString(): String {
    return "PESDKFileAdjustmentsOptions(gamma=$gamma, whites=$whites, blacks=$blacks, clarity=$clarity, shadows=$shadows, contrast=$contrast, exposure=$exposure, highlights=$highlights, saturation=$saturation, brightness=$brightness, temperature=$temperature, sharpness=$sharpness)"
  }

}
