/*
 * Turns nested maps, lists and arrays into org.json objects and serializes them. Every output
 * overload goes through writerJsonAsString and dataToJson.
 */
package ly.img.android.serializer._3.type

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.Writer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object IMGLYJsonWriter {

  @Throws(IOException::class)
  fun writerJson(data: Map<String, Any?>, output: OutputStream) {
    // String.toByteArray encodes the text as UTF-8.
    output.write(writerJsonAsString(data).toByteArray())
  }

  fun writerJsonAsByteArray(data: Map<String, Any?>): ByteArray {
    return writerJsonAsString(data).toByteArray()
  }

  @Throws(IOException::class)
  fun writerJson(data: Map<String, Any?>, output: Writer) {
    output.write(writerJsonAsString(data))
  }

  @Throws(IOException::class)
  fun writerJson(data: Map<String, Any?>, output: File) {
    // use closes the file stream after writing.
    output.outputStream().use { writerJson(data, it) }
  }

  fun writerJsonAsString(data: Map<String, Any?>): String {
    return dataToJson(data).toString()
  }

  @Throws(JSONException::class)
  fun dataToJson(data: Any?): Any? {
    // Recurses depth-first: maps become JSONObjects, lists and arrays become JSONArrays, and any
    // other value is passed to org.json unchanged.
    return when (data) {
      is Map<*, *> -> {
        val json = JSONObject()
        for (entry in data.entries) {
          // Keys are converted with toString, so a null key becomes "null", and keys with equal
          // strings overwrite each other.
          json.put(
            entry.key.toString(),
            dataToJson(entry.value)
          )
        }

        json
      }
      is List<*> -> {
        val container = JSONArray()
        for (item in data) {
          container.put(dataToJson(item))
        }
        container
      }
      is Array<*> -> {
        val container = JSONArray()
        for (item in data) {
          container.put(dataToJson(item))
        }
        container
      }
      else -> data
    }
  }
}
