/*
 * Holds intensity, blend mode and identifier for an overlay sprite. The BlendMode enum carries the
 * exact strings that forValue matches and toString returns.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required
import ly.img.android.serializer._3.type.WriteAsString

/**
 * Options for [PESDKFileOverlaySprite].
 */
public class PESDKFileOverlaySpriteOptions {

  @Required
  public var intensity: Float = 1f

  /**
   * equals, hashCode and toString all read this lateinit field, so they throw
   * UninitializedPropertyAccessException until it is set; the same holds for identifier.
   */
  public lateinit var blendMode: BlendMode

  public  lateinit var identifier: String

  @WriteAsString
  public enum class BlendMode(private val value: String) {
    NORMAL("normal"),
    DARKEN("darken"),
    SCREEN("screen"),
    LIGHTEN("lighten"),
    OVERLAY("overlay"),
    MULTIPLY("multiply"),
    /**
     * The stored string contains a space, so it differs from the constant name SOFT_LIGHT.
     */
    SOFT_LIGHT("soft light"),
    HARD_LIGHT("hard light"),
    COLOR_BURN("color burn"),
    ;

    override fun toString(): String {
      return value
    }

    public companion object {
      @JvmStatic
      public fun forValue(value: String): BlendMode? {
        return BlendMode.values().find { it.value == value }
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileOverlaySpriteOptions

    if (intensity != other.intensity) return false
    if (blendMode != other.blendMode) return false
    if (identifier != other.identifier) return false

    return true
  }

  override fun hashCode(): Int {
    var result = intensity.hashCode()
    result = 31 * result + blendMode.hashCode()
    result = 31 * result + identifier.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileOverlaySpriteOptions(intensity=$intensity, blendMode=$blendMode, identifier='$identifier')"
  }

}
