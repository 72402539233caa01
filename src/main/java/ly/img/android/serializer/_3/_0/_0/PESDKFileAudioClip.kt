/*
 * Wraps a single audio clip whose options may be absent.
 */
package ly.img.android.serializer._3._0._0

public class PESDKFileAudioClip {

  /**
   * Null when the clip carries no options; a null value adds 0 to the hash.
   */
  public var options: PESDKFileAudioClipOptions? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileAudioClip

    if (options != other.options) return false

    return true
  }

  override fun hashCode(): Int {
    return options?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "PESDKFileAudioClip(options=$options)"
  }

}
