/*
 * Parses a JSON object from a stream, bytes, a reader, a file or a string into plain Kotlin
 * collections. Every overload reads the whole text and passes it to readRawData, which builds a
 * JSONObject and hands it to jsonToMap. toMap and toList then call each other to replace nested
 * objects with HashMaps and arrays with ArrayLists. Scalars are left as org.json returns them.
 */
package ly.img.android.serializer._3.type

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object IMGLYJsonReader {

    @JvmOverloads
    @Throws(IOException::class)
    fun readJson(input: InputStream, readInputImage: Boolean = false): Map<String, Any?> {
        // use closes the buffered reader, and with it the stream, after the text is read.
        return input.bufferedReader().use { readRawData(it.readText()) }
    }

    @JvmOverloads
    fun readJson(input: ByteArray, readInputImage: Boolean = false): Map<String, Any?> {
        // Bytes are decoded with the platform default charset.
        return readRawData(String(input, Charset.defaultCharset()))
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun readJson(input: Reader, readInputImage: Boolean = false): Map<String, Any?> {
        return readRawData(input.readText())
    }

    @Throws(IOException::class)
    @JvmOverloads
    fun readJson(input: File, readInputImage: Boolean = false): Map<String, Any?> {
        return readRawData(input.readText())
    }

    @JvmOverloads
    fun readJson(input: String, readInputImage: Boolean = false): Map<String, Any?> {
        return readRawData(input)
    }


    private fun readRawData(data: String): Map<String, Any?> {
        // The text must be a JSON object at the top level; a top-level array or malformed text
        // makes JSONObject throw JSONException.
        return jsonToMap(JSONObject(data))
    }

    @Throws(JSONException::class)
    fun jsonToMap(json: JSONObject): Map<String, Any?> {
        var retMap: Map<String, Any?> = HashMap()

        if (json !== JSONObject.NULL) {
            retMap = toMap(json)
        }
        return retMap
    }

    @Throws(JSONException::class)
    fun toMap(jsonObject: JSONObject): Map<String, Any?> {
        // A HashMap does not keep the key order of the source text.
        val map = HashMap<String, Any?>()
        val keysItr = jsonObject.keys()
        while (keysItr.hasNext()) {
            val key = keysItr.next()
            // A JSON null arrives as the JSONObject.NULL sentinel and is stored as it is.
            var value = jsonObject.get(key)

            if (value is JSONArray) {
                value = toList(value)
            } else if (value is JSONObject) {
                value = toMap(value)
            }
            map[key] = value
        }
        return map
    }

    @Throws(JSONException::class)
    fun toList(array: JSONArray): List<Any?> {
        val list = ArrayList<Any?>()
        for (i in 0 until array.length()) {
            var value = array.get(i)
            if (value is JSONArray) {
                value = toList(value)
            } else if (value is JSONObject) {
                value = toMap(value)
            }
            list.add(value)
        }
        return list
    }
}
