/*
 * Optional start and end times of a trim, compared, hashed and printed by value.
 */
package ly.img.android.serializer._3._0._0

/**
 * Options for [PESDKFileTrimOperation]; a null time is left out of the file.
 */
public class PESDKFileTrimOptions : PESDKFileOperation.Options {

  public var startTime: Double? = null

  public var endTime: Double? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileTrimOptions

    if (startTime != other.startTime) return false
    if (endTime != other.endTime) return false

    return true
  }

  override fun hashCode(): Int {
    // A null time hashes as 0, and so does 0.0, since its bit pattern is all zeros; {null, null}
    // and {0.0, null} therefore share a hash.
    var result = startTime?.hashCode() ?: 0
    result = 31 * result + (endTime?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PESDKFileTrimOptions(startTime=$startTime, endTime=$endTime)"
  }

}
