/*
 * Groups the embedded assets by kind; only sticker assets are held, in an array.
 */
package ly.img.android.serializer._3._0._0

public class PESDKFileAssets {

  /**
   * Starts empty; entries are kept in array order.
   */
  public var stickers: Array<PESDKFileStickerAsset> = emptyArray()

  /**
   * contentEquals makes the order of the stickers part of equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileAssets

    if (!stickers.contentEquals(other.stickers)) return false

    return true
  }

  override fun hashCode(): Int {
    return stickers.contentHashCode()
  }

  override fun toString(): String {
    return "PESDKFileAssets(stickers=${stickers.contentToString()})"
  }

}
