/*
 * Models the transform operation as a fixed type tag plus its options, both marked required so the
 * mapper writes them even at defaults; equality and hash come from both, so read and rebuilt
 * models compare by value.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileTransformOperation : PESDKFileOperation() {

  @Required
  public override var type: String = "transform"

  @Required
  public var options: PESDKFileTransformOptions = PESDKFileTransformOptions()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileTransformOperation

    if (type != other.type) return false
    if (options != other.options) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    // The usual 31-multiplier mix; it relies on the options class overriding hashCode, which
    // PESDKFileTransformOptions does.
    result = 31 * result + options.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileTransformOperation(type='$type', options=$options)"
  }

}
