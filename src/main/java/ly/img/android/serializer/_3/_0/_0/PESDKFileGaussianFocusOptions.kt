/*
 * Holds the blur radius of a Gaussian focus as a Double.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileGaussianFocusOptions {

  /**
   * Defaults to 0.01 rather than 0.
   */
  @Required
  public var blurRadius: Double = 0.01

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileGaussianFocusOptions

    if (blurRadius != other.blurRadius) return false

    return true
  }

  /**
   * The hash is the hash of the radius alone.
   */
  override fun hashCode(): Int {
    return blurRadius.hashCode()
  }

  override fun toString(): String {
    return "PESDKFileGaussianFocusOptions(blurRadius=$blurRadius)"
  }

}
