/*
 * Describes the adjustments operation, one entry in the file's operation list, with its fixed type
 * string and its adjustment options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Registered as an operation type by its type string, which tells it apart from the other
 * operations in the same list.
 */
public class PESDKFileAdjustmentsOperation : PESDKFileOperation() {

  /**
   * Fixed at "adjustments"; changing the string changes how the operation is identified in the
   * list.
   */
  @Required
  public override var type: String = "adjustments"

  /**
   * Never null: a new operation already holds options with every value at 0.
   */
  @Required
  public var options: PESDKFileAdjustmentsOptions = PESDKFileAdjustmentsOptions()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileAdjustmentsOperation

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
    return "PESDKFileAdjustmentsOperation(type='$type', options=$options)"
  }

}
