/*
 * Holds the audio operation's settings: an ordered array of clips and a Float volume balance.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Options for [PESDKFileAudioOperation].
 */
public class PESDKFileAudioOptions : PESDKFileOperation.Options {

  /**
   * Starts empty; the order of the clips is part of equality and hashing.
   */
  public var clips: Array<PESDKFileAudioClip> = emptyArray()

  /**
   * Defaults to 0.5 rather than 0, so a new options object does not hold a zero balance.
   */
  @Required
  public var volumeBalance: Float = 0.5f

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileAudioOptions

    if (!clips.contentEquals(other.clips)) return false
    if (volumeBalance != other.volumeBalance) return false

    return true
  }

  /**
   * The array's content hash comes first, and the volume balance is folded in after it.
   */
  override fun hashCode(): Int {
    var result = clips.contentHashCode()
    result = 31 * result + volumeBalance.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileAudioOptions(clips=${clips.contentToString()}, volumeBalance=$volumeBalance)"
  }

}
