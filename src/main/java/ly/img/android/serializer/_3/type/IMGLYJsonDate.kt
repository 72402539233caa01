/*
 * A Date that is written as a string timestamp. It starts at the moment it is created, and
 * parseRaw replaces that with the parsed instant.
 */
package ly.img.android.serializer._3.type

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Format as RFC3339 "2017-07-18T14:53:25Z" as String
 */
@WriteAsString
class IMGLYJsonDate : Date() {
  override fun toString(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ROOT).format(this)

  fun parseRaw(value: String) {
    // A trailing UTC 'Z' is rewritten to '+00:00' so the offset pattern can read it.
    val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ROOT).parse(value.replace("Z", "+00:00"))
    time = date?.time ?: time
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    // Compare times with second precision
    return Math.floorDiv(this.time, 1000) == Math.floorDiv((other as Date).time, 1000)
  }

  /**
   * floorDiv keeps negative times consistent with equals, e.g. -1 ms maps to second -1, not 0.
   */
  override fun hashCode(): Int = Math.floorDiv(time, 1000).hashCode()
}
