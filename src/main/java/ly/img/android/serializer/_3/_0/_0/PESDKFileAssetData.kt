/*
 * Holds one embedded asset as a MIME type plus the data as a base64 string, with equality over
 * both.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileAssetData @JvmOverloads constructor(
  @Required public var mimeType: String = "",
  @Required public var base64: String = ""
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileAssetData

    if (mimeType != other.mimeType) return false
    if (base64 != other.base64) return false

    return true
  }

  override fun hashCode(): Int {
    var result = mimeType.hashCode()
    result = 31 * result + base64.hashCode()
    return result
  }

  /**
   * The whole base64 payload is printed, so the output grows with the size of the asset.
   */
  override fun toString(): String {
    return "PESDKFileAssetData(mimeType='$mimeType', base64='$base64')"
  }

}
