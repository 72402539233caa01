/*
 * Holds the paths of a brush sprite as an array that is compared by content.
 */
package ly.img.android.serializer._3._0._0

public class PESDKFileBrushOptions {

  /**
   * Starts empty; two option objects with the same paths in a different order are not equal.
   */
  public var paths: Array<PESDKFilePath> = emptyArray()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileBrushOptions

    if (!paths.contentEquals(other.paths)) return false

    return true
  }

  override fun hashCode(): Int {
    return paths.contentHashCode()
  }

  override fun toString(): String {
    return "PESDKFileBrushOptions(paths=${paths.contentToString()})"
  }

}
