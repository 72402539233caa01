/*
 * Holds the settings of a linear focus: a start vector, an end vector and a blur radius.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileLinearFocusOptions {

  /**
   * start and end are both lateinit and must be assigned before equals, hashCode or toString read
   * them.
   */
  public lateinit var start: PESDKFileVector

  public lateinit var end: PESDKFileVector

  /**
   * Defaults to 0.01, the same default as the Gaussian and radial radii.
   */
  @Required
  public var blurRadius: Double = 0.01

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileLinearFocusOptions

    if (start != other.start) return false
    if (end != other.end) return false
    if (blurRadius != other.blurRadius) return false

    return true
  }

  /**
   * The hash folds start, end and blurRadius in that order, so swapping start and end usually
   * changes it.
   */
  override fun hashCode(): Int {
    var result = start.hashCode()
    result = 31 * result + end.hashCode()
    result = 31 * result + blurRadius.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileLinearFocusOptions(start=$start, end=$end, blurRadius=$blurRadius)"
  }

}
