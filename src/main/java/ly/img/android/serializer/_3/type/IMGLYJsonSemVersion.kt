/*
 * A semantic version that is written as a string. parse starts from 0.0.0 and lets the inherited
 * set fill it from the text.
 */
package ly.img.android.serializer._3.type

import ly.img.android.pesdk.backend.model.config.SemVersion

@WriteAsString
class IMGLYJsonSemVersion(major: Int = 0, minor: Int = 0, patch: Int = 0) : SemVersion(major, minor, patch) {

  companion object {
    @JvmStatic
    fun parse(version: String): IMGLYJsonSemVersion {
      return IMGLYJsonSemVersion().also { it.set(version) }
    }
  }
}
