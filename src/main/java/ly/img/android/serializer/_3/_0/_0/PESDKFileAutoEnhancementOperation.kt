/*
 * Describes the auto enhancement operation, which is identified only by its type string.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Carries no options; only the type is written.
 */
public class PESDKFileAutoEnhancementOperation : PESDKFileOperation() {

  /**
   * Fixed at "autoEnhancement"; this string is the operation's only content.
   */
  @Required
  public override var type: String = "autoEnhancement"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileAutoEnhancementOperation

    if (type != other.type) return false

    return true
  }

  /**
   * The hash is that of the type string alone, so all instances with the default type hash the
   * same.
   */
  override fun hashCode(): Int {
    return type.hashCode()
  }

  override fun toString(): String {
    return "PESDKFileAutoEnhancementOperation(type='$type')"
  }

}
