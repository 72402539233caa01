/*
 * Wraps the set of assets embedded in a file, giving them their own level under the root.
 */
package ly.img.android.serializer._3._0._0

/**
 * Assets embedded in the file, such as temporary stickers stored as base64.
 */
public class PESDKFileAssetLibrary {

  /**
   * Never null and starts with no stickers, so a new library is empty.
   */
  public var assets: PESDKFileAssets = PESDKFileAssets()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileAssetLibrary

    if (assets != other.assets) return false

    return true
  }

  /**
   * The hash is the hash of the assets, so two libraries with equal assets hash alike.
   */
  override fun hashCode(): Int {
    return assets.hashCode()
  }

  override fun toString(): String {
    return "PESDKFileAssetLibrary(assets=$assets)"
  }

}
