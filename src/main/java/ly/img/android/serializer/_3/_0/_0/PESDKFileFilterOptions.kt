/*
 * Holds the filter operation's settings: which filter to apply and at what intensity.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Options for [PESDKFileFilterOperation].
 */
public class PESDKFileFilterOptions : PESDKFileOperation.Options {

  /**
   * lateinit, so it must be assigned before equals, hashCode or toString are called, or they
   * throw.
   */
  public lateinit var identifier: String

  /**
   * Defaults to 1, not 0, so a new options object starts at full intensity.
   */
  @Required
  public var intensity: Float = 1f

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileFilterOptions

    if (identifier != other.identifier) return false
    if (intensity != other.intensity) return false

    return true
  }

  override fun hashCode(): Int {
    var result = identifier.hashCode()
    result = 31 * result + intensity.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileFilterOptions(identifier='$identifier', intensity=$intensity)"
  }

}
