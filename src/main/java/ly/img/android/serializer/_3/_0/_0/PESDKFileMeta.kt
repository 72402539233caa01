/*
 * Holds the metadata written with every file: the platform, a version string and a creation date.
 * Platform is an enum marked WriteAsString whose string form is a lowercase value rather than its
 * constant name.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.IMGLYJsonDate
import ly.img.android.serializer._3.type.Required
import ly.img.android.serializer._3.type.WriteAsString

/**
 * createdAt is required because IMGLYJsonDate equals any date within the same second, so a fresh
 * default would otherwise hide it.
 */
public class PESDKFileMeta {

  /**
   * Defaults to ANDROID, the only platform the enum defines.
   */
  @Required
  public var platform: Platform = Platform.ANDROID

  /**
   * lateinit, so it must be set before equals, hashCode or toString are called, or they throw.
   */
  public lateinit var version: String

  @Required
  public var createdAt: IMGLYJsonDate = IMGLYJsonDate()

  /**
   * toString returns the stored value, so ANDROID prints as "android" and not as its constant
   * name.
   */
  @WriteAsString
  public enum class Platform(private val value: String) {
    // Any new platform needs its own string value, because toString returns that value instead of
    // the name.
    ANDROID("android"),
    ;

    override fun toString(): String {
      return value
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileMeta

    if (platform != other.platform) return false
    if (version != other.version) return false
    if (createdAt != other.createdAt) return false

    return true
  }

  /**
   * Enum hashCode is the identity hash of the constant, so this hash can change from one process
   * run to the next.
   */
  override fun hashCode(): Int {
    var result = platform.hashCode()
    result = 31 * result + version.hashCode()
    result = 31 * result + createdAt.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileMeta(platform=$platform, version='$version', createdAt=$createdAt)"
  }

}
