package ly.img.android.pesdk.backend.decoder

import android.graphics.BitmapFactory
import android.util.Size
import java.util.Base64

/**
 * Stand-in for the editor backend's image source: an encoded image held as bytes.
 */
class ImageSource(private val data: ByteArray) {

  /**
   * The format, told by the image's first bytes.
   */
  val imageFormat: ImageFileFormat
    get() = ImageFileFormat.values().first { it.matches(data) }

  val asBase64: String
    get() = Base64.getEncoder().encodeToString(data)

  /**
   * The size in pixels, read from the image's header.
   */
  val size: Size
    get() {
      val options = BitmapFactory.Options()
      options.inJustDecodeBounds = true
      BitmapFactory.decodeByteArray(data, 0, data.size, options)
      return Size(options.outWidth, options.outHeight)
    }

  enum class ImageFileFormat(val mimeType: String, private val signature: IntArray) {
    PNG("image/png", intArrayOf(0x89, 'P'.code, 'N'.code, 'G'.code)),
    JPEG("image/jpeg", intArrayOf(0xFF, 0xD8, 0xFF)),
    GIF("image/gif", intArrayOf('G'.code, 'I'.code, 'F'.code, '8'.code)),
    UNKNOWN("application/octet-stream", intArrayOf());

    fun matches(data: ByteArray): Boolean {
      return data.size >= signature.size && signature.indices.all { data[it].toInt() and 0xFF == signature[it] }
    }
  }
}
