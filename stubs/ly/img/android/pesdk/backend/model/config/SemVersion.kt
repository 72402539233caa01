/*
 * Parses a dotted version into three numbers, compares all three, and prints them back dotted.
 */
package ly.img.android.pesdk.backend.model.config

/**
 * Stand-in for the editor backend's semantic version, written as "major.minor.patch".
 */
open class SemVersion(var major: Int, var minor: Int, var patch: Int) {

  /**
   * Reads a version such as "3.10.0"; missing parts are 0.
   */
  fun set(version: String) {
    val parts = version.split(".").map { it.toInt() }
    major = parts[0]
    minor = parts.getOrElse(1) { 0 }
    patch = parts.getOrElse(2) { 0 }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SemVersion

    if (major != other.major) return false
    if (minor != other.minor) return false
    if (patch != other.patch) return false

    return true
  }

  override fun hashCode(): Int {
    var result = major
    result = 31 * result + minor
    result = 31 * result + patch
    return result
  }

  override fun toString(): String {
    return "$major.$minor.$patch"
  }
}
