/*
 * Concrete operation holding orientation options. Its default type "orientation" is the string
 * OperationType maps to this class, and equality and hashing cover both type and options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileOrientationOperation : PESDKFileOperation() {

  @Required
  public override var type: String = "orientation"

  /**
   * Starts with a default options object, so it is never null and needs no null checks.
   */
  @Required
  public var options: PESDKFileOrientationOptions = PESDKFileOrientationOptions()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileOrientationOperation

    if (type != other.type) return false
    if (options != other.options) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + options.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileOrientationOperation(type='$type', options=$options)"
  }

}
