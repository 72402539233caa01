/*
 * Holds the options of one audio clip: an identifier and a start time stored as a Long.
 */
package ly.img.android.serializer._3._0._0

/**
 * startTime is in nanoseconds.
 */
public class PESDKFileAudioClipOptions {

  /**
   * lateinit, so it must be set before equals, hashCode or toString are called.
   */
  public lateinit var identifier: String

  /**
   * A start of 1.5 seconds is stored as 1500000000.
   */
  public var startTime: Long = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileAudioClipOptions

    if (identifier != other.identifier) return false
    if (startTime != other.startTime) return false

    return true
  }

  /**
   * The Long's hash folds its high and low 32 bits together, and the result is added to 31 times
   * the identifier's hash.
   */
  override fun hashCode(): Int {
    var result = identifier.hashCode()
    result = 31 * result + startTime.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileAudioClipOptions(identifier='$identifier', startTime=$startTime)"
  }

}
