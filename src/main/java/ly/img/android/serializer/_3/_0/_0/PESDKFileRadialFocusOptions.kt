/*
 * Holds the settings of a radial focus: a start vector, an end vector, a blur radius and a
 * gradient radius.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileRadialFocusOptions {

  /**
   * start and end are both lateinit and must be assigned before equals, hashCode or toString read
   * them.
   */
  public lateinit var start: PESDKFileVector

  public lateinit var end: PESDKFileVector

  /**
   * blurRadius and gradientRadius both default to 0.01 rather than 0.
   */
  @Required
  public var blurRadius: Double = 0.01

  @Required
  public var gradientRadius: Double = 0.01

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileRadialFocusOptions

    if (start != other.start) return false
    if (end != other.end) return false
    if (blurRadius != other.blurRadius) return false
    if (gradientRadius != other.gradientRadius) return false

    return true
  }

  /**
   * The four values are folded into the hash in the order start, end, blurRadius, gradientRadius,
   * each term multiplied by 31.
   */
  override fun hashCode(): Int {
    var result = start.hashCode()
    result = 31 * result + end.hashCode()
    result = 31 * result + blurRadius.hashCode()
    result = 31 * result + gradientRadius.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileRadialFocusOptions(start=$start, end=$end, blurRadius=$blurRadius, gradientRadius=$gradientRadius)"
  }

}
