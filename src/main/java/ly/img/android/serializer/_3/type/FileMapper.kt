/*
 * Converts PESDKFile objects to and from nested maps of strings, numbers, booleans, lists and
 * maps, using reflection instead of per-class code. getReader builds one ObjectReader per class on
 * first request and caches it. Each reader's init scans the class's public accessors and fields
 * into setter, getter and default-value tables. Reading creates an instance and feeds each map
 * entry through a setter, which converts nested values with readObject and other readers. Writing
 * walks the getters back into maps, leaving out values equal to a fresh instance's defaults.
 * parseUri turns resource names or URI strings from those maps into Uri objects.
 */
package ly.img.android.serializer._3.type

import android.net.Uri
import android.util.Log
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.util.Locale
import ly.img.android.IMGLY
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.pesdk.utils.Trace
import ly.img.android.serializer._3._0._0.PESDKFile

@Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
object FileMapper {
    /**
     * Its only job is to construct readers; all caching happens in the readers map below.
     */
    private val mapper = ObjectMapper()
    /**
     * Shared by every conversion, nested ones included, so each class is scanned by reflection
     * once and its defaults are computed once.
     */
    private val readers = mutableMapOf<Class<*>, ObjectReader<*>>()

    /**
     * The unchecked cast holds because every entry is stored under the class its reader was built
     * for.
     */
    fun <T> getReader(clazz: Class<T>): ObjectReader<T> {
        return readers.getOrPut(clazz) {
            mapper.reader(clazz)
        } as ObjectReader<T>
    }

    @Throws(IOException::class)
    fun readFrom(map: Map<String, Any?>): PESDKFile {
        return getReader(PESDKFile::class.java).readObjectMap(map)
    }

    @Throws(IOException::class)
    fun writeFrom(obj: PESDKFile): Map<String, Any?> {
        // The cast relies on the PESDKFile reader taking the map-building branch at the end of
        // writeObject.
        return getReader(PESDKFile::class.java).writeObject(obj) as Map<String, Any?>
    }

    fun parseUri(value: String): Uri {
        return if (value.contains("://").not()) {
            val context = IMGLY.getAppContext()
            val resources = context.resources

            var resId = resources.getIdentifier(value, "drawable", context.packageName)
            if (resId == 0) {
                resId = resources.getIdentifier(value, "raw", context.packageName)
            }
            if (resId == 0) {
                resId = resources.getIdentifier(value, null, context.packageName)
            }
            if (resId != 0) {
                Decoder.resourceToUri(resources, resId)
            } else {
                Uri.parse(value)
            }
        } else {
            Uri.parse(value)
        }
    }

    class ObjectMapper {
        fun <T> reader(c: Class<T>): ObjectReader<T> {
            return ObjectReader(c)
        }
    }

    /**
     * Holds, per property name, a converting setter, a serializing getter, a raw getter and a
     * default value, all filled once by init.
     */
    @Suppress("WeakerAccess")
    class ObjectReader<T>(private val c: Class<T>) {

        /**
         * Set when the class has any public method named parseRaw or writeRaw, whatever its
         * parameters; readObject and writeObject then go through readRaw and writeRaw instead of
         * the property maps.
         */
        private var hasParser = false
        private var hasWriter = false

        /**
         * Each setter writes its property description here before converting, so exceptions from
         * convertNumberTo and the array readers name the property. It is overwritten on every
         * call, so it describes the most recent setter.
         */
        private var currentParseValueForErrors = "Unknown"

        /**
         * Filled only for non-required properties whose getter could be read on a fresh instance;
         * writeObject omits values equal to these.
         */
        private val valueDefaultMap = mutableMapOf<String, Any?>()
        /**
         * Returns unconverted values; used for default comparison and by writeRaw, and never
         * pruned, so it keeps getter-only names such as writeRaw.
         */
        private val valueRawGetMap = mutableMapOf<String, (T) -> Any?>()
        private val valueGetMap = mutableMapOf<String, (T) -> Any?>()
        private val valueSetMap = mutableMapOf<String, (T, Any?) -> Unit>()

        init {

            // Boxed numbers are matched by lowercased simple name, e.g. Integer gives "integer".
            // Numbers, arrays, primitives and enums have no properties to map, because readObject
            // and writeObject convert them directly.
            val isNumber = PRIMITIVE_NAMES.contains(c.simpleName.lowercase())
            if (isNumber.not() && c.isArray.not() && c.isPrimitive.not() && c.isEnum.not()) {
                init()
            }
        }


        @Suppress("ReplaceSingleLineLet", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
        fun init() {
            // Class.methods includes public inherited methods, so getClass produces a "class"
            // getter here that the pruning step removes again.
            for (method in c.methods) {
                var name = method.name

                if (name == "parseRaw") hasParser = true
                if (name == "writeRaw") hasWriter = true

                val isSetter = name.startsWith("set")
                val isGetter = name.startsWith("get")

                if (isSetter || isGetter) {
                    // For example setOpacity becomes "opacity"; parseRaw and writeRaw keep their
                    // full names.
                    name = name.substring(3).decapitalize(Locale.ROOT)
                }

                if ((isSetter || name == "parseRaw") && method.parameterTypes.size == 1) {
                    val type = method.parameterTypes.first()


                    // Null input skips the call, so the property keeps its constructor value.
                    // Without a NumberRange a failed conversion or call is printed and swallowed;
                    // with one the exception propagates to the caller.
                    if (type.isPrimitive || PRIMITIVE_NAMES.contains(type.simpleName.lowercase())) {
                        valueSetMap[name] = { it, value ->
                            currentParseValueForErrors = "Primitive value $name in $c"

                            if (value != null) {
                                val range = method.getAnnotation(NumberRange::class.java)
                                if (range != null) {
                                    method.invoke(
                                        it, convertNumberTo(
                                            value, type,
                                            range.from, range.to
                                        )
                                    )
                                } else try {
                                    method.invoke(it, convertNumberTo(value, type))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else {
                        // String templates turn any input into text, so 5 becomes "5" and null
                        // becomes the text "null".
                        if (String::class.java.isAssignableFrom(type)) {
                            valueSetMap[name] = { it, value ->
                                currentParseValueForErrors = "String value $name in $c"
                                method.invoke(it, "$value")
                            }
                        } else {
                            // A converted value of an unrelated class is logged and the setter is
                            // not called, while a null result is passed on to the setter.
                            valueSetMap[name] = { it, value ->
                                currentParseValueForErrors = "Value $name in $c of type ${type}"
                                val convertedValue = readObject(value, type)

                                if (convertedValue != null &&
                                        type.isAssignableFrom(convertedValue.javaClass).not()) {
                                    Log.e("ImglyConfigLoader",
                                        "Converted value has type ${convertedValue.javaClass.name} but require incopatible type $type")
                                } else {
                                    method.invoke(it, convertedValue)
                                }
                            }
                        }
                    }
                } else if (isGetter || name == "writeRaw") {
                    // Only getters without parameters count. WriteAsString gives toString output,
                    // primitive and String results pass through, and anything else, boxed numbers
                    // included, is written by the reader for its runtime class, so a subclass is
                    // written with its own properties.
                    if (method.parameterTypes.isEmpty()) {
                        val type = method.returnType
                        val writeAsString = method.getAnnotation(WriteAsString::class.java) != null
                        valueRawGetMap[name] = { method.invoke(it) }
                        when {
                            writeAsString ->
                                valueGetMap[name] = { method.invoke(it)?.toString() }
                            type.isPrimitive -> valueGetMap[name] = { method.invoke(it) }
                            String::class.java.isAssignableFrom(type) -> valueGetMap[name] = { method.invoke(it) }
                            else -> valueGetMap[name] = { method.invoke(it)?.let {
                                getReader(it.javaClass).writeObject(it) } }
                        }
                    }
                }
            }

            // Keep only properties that can be both read and written, and the parseRaw setter that
            // readRaw calls
            val getOnly = valueGetMap.filterKeys { valueSetMap.containsKey(it).not() }
            val setOnly = valueSetMap.filterKeys { valueGetMap.containsKey(it).not() }

            (getOnly.keys + setOnly.keys - "parseRaw").forEach {
                valueGetMap.remove(it)
                valueSetMap.remove(it)
            }

            // Public, non-static, non-final fields fill in only names that no accessor pair
            // already covers.
            for (field in c.fields) {
                if (Modifier.isStatic(field.modifiers).not() && Modifier.isFinal(field.modifiers).not()) {
                    val name = field.name
                    if (!valueSetMap.containsKey(name) && valueGetMap.containsKey(name).not()) {

                        valueRawGetMap[name] = { field.get(it) }
                        val writeAsString = field.getAnnotation(WriteAsString::class.java) != null
                        val type = field.type

                        if (writeAsString) {
                            valueGetMap[name] = { field.get(it)?.toString() }
                        }

                        // Field setters mirror the method setters, but convert without try/catch
                        // and without an assignability check; Field.set throws on a mismatching
                        // type.
                        if(type.isPrimitive) {
                            valueSetMap[name] = { it, value ->
                                currentParseValueForErrors = "Primitive field value $name in $c"

                                if (value != null) {
                                    val range = field.getAnnotation(NumberRange::class.java)
                                    if (range != null) {
                                        field.set(it, convertNumberTo(value, type, range.from, range.to))
                                    } else {
                                        field.set(it, convertNumberTo(value, type))
                                    }
                                }
                            }
                            if (!writeAsString) {
                                valueGetMap[name] = { field.get(it) }
                            }
                        } else {
                            if (String::class.java.isAssignableFrom(type)) {
                                valueSetMap[name] = { it, value ->
                                    currentParseValueForErrors = "String value $name in $c"
                                    field.set(it, "$value")
                                }
                                if (!writeAsString) {
                                    valueGetMap[name] = { field.get(it) }
                                }
                            } else {
                                valueSetMap[name] = { it, value ->
                                    currentParseValueForErrors = "Value $name in $c of type ${type}"
                                    field.set(it, readObject(value, type)) }


                                if (!writeAsString) {
                                    valueGetMap[name] = { field.get(it)
                                        ?.let { getReader(it.javaClass).writeObject(it) } }
                                }
                            }
                        }
                    }
                }
            }

            // Generate dummy to get default values
            if (Modifier.isAbstract(c.modifiers).not()) {
                // Names in valueRawGetMap are already stripped, so this only changes names that
                // themselves start with "get".
                for ((rawName, getter) in valueRawGetMap) {
                    val name = if (rawName.startsWith("get")) {
                        rawName.substring(3).decapitalize(Locale.ROOT)
                    } else rawName

                    var isRequired = false
                    val annotations = mutableListOf<Annotation>()

                    for (m in c.methods) {
                        var methodPropertyName = m.name
                        if (methodPropertyName.startsWith("get") || methodPropertyName.startsWith("set")) {
                            methodPropertyName = methodPropertyName.substring(3)
                            // Names are cut at the first "$", so a method such as getName$suffix
                            // adds its annotations to "name".
                            methodPropertyName = methodPropertyName.substringBefore("$").decapitalize(Locale.ROOT)
                        }
                        if (name == methodPropertyName) {
                            annotations.addAll(m.annotations)
                        }
                    }

                    c.fields.firstOrNull { it.name == name }?.let {
                        annotations.addAll(it.annotations)
                    }

                    for (anno in annotations) {
                        if (anno is Required) {
                            isRequired = true
                        }
                    }

                    // Required properties get no default entry, so writeObject always emits them.
                    if (isRequired.not()) {
                        try {
                            // A fresh instance is created for each property. If construction
                            // fails, init returns and later properties get no default, but the
                            // maps built earlier stay usable.
                            val defaultValueDummy = try {
                                c.newInstance()
                            } catch (e: Exception) {
                                e.printStackTrace();
                                return
                            }
                            valueDefaultMap[name] = getter(defaultValueDummy)
                        } catch (e: InvocationTargetException) {
                            // A getter that throws UninitializedPropertyAccessException, as a
                            // Kotlin lateinit property does before assignment, is skipped silently
                            // and gets no default, so it is always written. Other failures are
                            // printed.
                            if (e.targetException.javaClass != UninitializedPropertyAccessException::class.java) {
                                e.printStackTrace()
                            }
                        }

                    }
                }
            }
        }

        /**
         * Converts by target type name: 2.7 into an int gives 2 by truncation, and into a double
         * gives 2.7. A null or the text "null" gives null, and a non-number such as "5" throws.
         * Boolean targets are cast, so they require a Boolean value.
         */
        private fun convertNumberTo(
            value: Any?,
            type: Class<*>,
            min: Double = -Double.MAX_VALUE,
            max: Double = Double.MAX_VALUE
        ): Any? {

            val typeName = type.simpleName.lowercase()
            return if (typeName == "boolean") {
                value as Boolean
            } else {
                if (value == null || value.toString() == "null") {
                    null
                } else {
                    if (value is Number) {
                        when (typeName) {
                            "double" -> value.toDouble()
                            "integer", "int" -> value.toInt()
                            "byte" -> value.toByte()
                            "char" -> value.toInt().toChar()
                            "long" -> value.toLong()
                            "float" -> value.toFloat()
                            "short" -> value.toShort()
                            else -> throw IllegalArgumentException("$currentParseValueForErrors has a not supported Type $typeName")
                        }
                    } else {
                        if (value is Boolean) {
                            throw IllegalArgumentException("Boolean given, but Number required")
                        }
                        throw IllegalArgumentException("$currentParseValueForErrors is not a NumberType it's $value")
                    }
                }
            }
        }

        /**
         * The input must be an ArrayList with non-null elements, since a null element fails at the
         * !! below. The typed array, e.g. String[], lets the setter accept the result, and each
         * element is converted with readObject for the component type.
         */
        private fun readObjectArray(
            obj: Any?,
            type: Class<*>
        ): Array<Any?>? {
            @Suppress("UNCHECKED_CAST")
            val rawArray = (obj as ArrayList<Any?>)

            val componentType = type.componentType
                ?: throw RuntimeException("Configuration try to read Array without componentType $obj")
            val newArray = java.lang.reflect.Array.newInstance(componentType, rawArray.size) as Array<Any?>
            for (i in 0 until rawArray.size) {
                currentParseValueForErrors = "A Array Value at index $i in $c of type ${type}"
                newArray[i] = readObject(rawArray[i]!!, componentType)
            }

            return newArray
        }

        /**
         * Elements are narrowed per component type, so [1, 2.5] read as int[] gives [1, 2].
         * Boolean arrays need Boolean elements.
         */
        private fun readPrimitiveArray(
            obj: Any?,
            type: Class<*>
        ): Any? {
            val rawArray = obj as ArrayList<Any?>

            val componentType = type.componentType
                ?: throw RuntimeException("$currentParseValueForErrors try to read Array without componentType $obj")

            return when (componentType.name) {
                "double" -> DoubleArray(rawArray.size) { (rawArray[it] as Number).toDouble() }
                "int" -> IntArray(rawArray.size) { (rawArray[it] as Number).toInt() }
                "byte" -> ByteArray(rawArray.size) { (rawArray[it] as Number).toByte() }
                "char" -> CharArray(rawArray.size) { (rawArray[it] as Number).toInt().toChar() }
                "long" -> LongArray(rawArray.size) { (rawArray[it] as Number).toLong() }
                "boolean" -> BooleanArray(rawArray.size) { rawArray[it] as Boolean }
                "float" -> FloatArray(rawArray.size) { (rawArray[it] as Number).toFloat() }
                "short" -> ShortArray(rawArray.size) { (rawArray[it] as Number).toShort() }
                else -> throw RuntimeException("$currentParseValueForErrors can't convert native array of type: $type from value: $obj")
            }
        }

        /**
         * Among public methods named in PARSE_METHODS it keeps the most derived one when one
         * declaring class extends the other, otherwise the earlier. The raw value is passed if the
         * parameter type accepts the target type, its text if it takes a String, else null. Static
         * methods return their result, and instance methods fill a new instance. A null result
         * means no method was found or the parse threw.
         */
        fun readParsableTypes(
            value: Any?,
            type: Class<*>
        ): Any? {
            try {
                val method = type.methods
                    .filter { it.name in PARSE_METHODS }
                    .reduceOrNull { acc, method ->
                        if (acc.declaringClass.isAssignableFrom(method.declaringClass)) {
                            method
                        } else {
                            acc
                        }
                    }

                if (method != null) {
                    val methodType = method.parameterTypes[0]
                    val convertedValue = when {
                        methodType.isAssignableFrom(type) ->
                            value
                        String::class.java.isAssignableFrom(methodType) ->
                            "$value"
                        else -> null
                    }

                    return if (Modifier.isStatic(method.modifiers)) {
                        method.invoke(null, convertedValue)
                    } else {
                        val instance = type.newInstance()
                        method.invoke(instance, convertedValue)
                        instance
                    }
                }
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
            return null
        }

        private fun readObject(value: Any?, type: Class<*>): Any? {
            // Runs before the null check, so parse methods also see null input, and a null result
            // falls through to the branches below.
            readParsableTypes(value, type)?.let { return it }

            if (value == null) {
                return null
            } else
                if (type.isArray && type.componentType!!.isPrimitive) {
                    return readPrimitiveArray(value, type)
                } else if (type.isArray) {
                    return readObjectArray(value, type)
                } else {
                    if (List::class.java.isAssignableFrom(type)) {
                        throw RuntimeException("List<> type is unsupported, use Array instead. readObject: $value, $type")
                    }
                    // Input is uppercased with "-" and "/" turned into "_", so "top-left" matches
                    // TOP_LEFT. An unmatched name throws.
                    if (type.isEnum) {
                        val enumMatchName = value.toString()
                            .uppercase()
                            .replace("-", "_")
                            .replace("/", "_")

                        return type.enumConstants
                            .firstOrNull { (it as Enum<*>).name == enumMatchName }
                            ?: throw IllegalArgumentException("No enum constant ${type.canonicalName}.$enumMatchName")
                    } else
                        return if (type.isAssignableFrom(value.javaClass)) {
                            // A value that already fits the type, such as a Boolean for a Boolean
                            // property, is returned unchanged.
                            return value
                        } else {
                            val typeName = type.simpleName.lowercase()
                            if (PRIMITIVE_NAMES.contains(typeName)) {
                                convertNumberTo(value, type)
                            } else {
                                // Nested objects use their own cached reader: parseRaw classes go
                                // through readRaw, maps through readObjectMap, and anything else
                                // is logged and becomes null.
                                val mapper = getReader(type)
                                if (mapper.hasParser) {
                                    return mapper.readRaw(value)
                                } else if (value is Map<*, *>) {
                                    @Suppress("UNCHECKED_CAST")
                                    mapper.readObjectMap(value as Map<String, Any?>)
                                } else {
                                    Log.e("ImglyConfigLoader", "$currentParseValueForErrors = $value not convertible to $type, mapper not match.")
                                    null
                                }
                            }
                        }
                }
        }

        /**
         * Branches on this reader's class c, not on obj, so callers pass the reader for the
         * object's runtime class. Strings, WriteAsString classes and enums become text. Arrays and
         * lists become lists whose elements are written by their own runtime class readers, with
         * nulls kept.
         */
        fun writeObject(obj: Any?): Any? {
            if (obj == null) {
                return null
            } else if (String::class.java.isAssignableFrom(c)) {
                return obj.toString()
            } else if (c.getAnnotation(WriteAsString::class.java) != null || obj is Enum<*>) {
                return obj.toString()
            } else if (hasWriter) {
                return writeRaw(obj as T)
            } else if (c.isArray) {
                // Primitive arrays are taken element by element too, boxed.
                return (0 until java.lang.reflect.Array.getLength(obj)).map { index ->
                    java.lang.reflect.Array.get(obj, index)?.let { getReader(it.javaClass).writeObject(it) }
                }
            } else if (List::class.java.isAssignableFrom(c)) {
                val objectList = obj as List<Any?>
                return objectList.map {
                    it?.let { getReader(it.javaClass).writeObject(it) }
                }
            }

            val typeName = c.simpleName.lowercase()
            // Boxed numbers pass through convertNumberTo, so an Integer is returned as an int
            // value.
            if (PRIMITIVE_NAMES.contains(typeName)) {
                return convertNumberTo(obj, c)
            } else if (c.isPrimitive) {
                return obj
            } else {
                val map = mutableMapOf<String, Any?>()

                // Values equal to the defaults are left out
                valueGetMap.forEach { (key, getter) ->
                    if (!valueDefaultMap.containsKey(key) || valueDefaultMap[key] != valueRawGetMap[key]?.invoke(obj as T)) {
                        map[key] = getter(obj as T)
                    }
                }
                return map
            }
        }

        @Suppress("NAME_SHADOWING")
        fun readObjectMap(hashMap: Map<String, Any?>): T {
            @Suppress("NAME_SHADOWING", "LocalVariableName") val obj =
                try {
                    // getDeclaredMethod finds fromValue only on c itself; invoking it with a null
                    // receiver requires it to be static.
                    c.getDeclaredMethod("fromValue", Map::class.java)
                        .invoke(null, hashMap)
                } catch (e: NoSuchMethodException) {
                    try {
                        // Entries are applied in map order through setValue, so an unknown key is
                        // logged and skipped rather than aborting the read.
                        c.newInstance().apply {
                            hashMap.forEach { (key, value) ->
                                setValue(this, key, value)
                            }
                        }
                    } catch (e1: Exception) {
                        // Any failure while building or filling the instance is printed and
                        // rethrown as a RuntimeException without a message.
                        e1.printStackTrace()
                        throw RuntimeException()
                    }

                }
            return obj as T
        }

        fun writeRaw(obj: T): Any? {
            if (obj == null) {
                return null
            } else {
                // Requires a zero-parameter writeRaw, since only such a method is registered as a
                // getter. Its result is written by the reader for its runtime class, so a String
                // result stays a String.
                val getter = valueRawGetMap["writeRaw"]!!
                return getter(obj)?.let { getReader(it.javaClass).writeObject(it) }
            }
        }

        /**
         * Reached from readObject only after readParsableTypes returned null. The parseRaw setter
         * converts the input like any other setter, e.g. to text for a String parameter, and any
         * exception, a missing parseRaw entry included, is caught and logged.
         */
        fun readRaw(value: Any?): Any? {
            if (value == null) {
                return null
            } else try {
                val result = c.newInstance()
                val function = valueSetMap["parseRaw"]!!
                function(result, value)
                return result
            } catch (e: Exception) {
                return Log.i("Tag" , "" + e.message + " " + e.stackTrace)
            }
        }

        fun setValue(obj: T, id: String, value: Any?) {
            // Ids are property names after get/set stripping, or field names.
            val valueSetter = valueSetMap[id]

            if(valueSetter == null) {
                Log.e("ImglyConfigLoader", "Configuration contains unsupported value $id in $obj: \n${Trace.stackAll()}")
            } else {
                valueSetter.invoke(obj, value)
            }


        }

        companion object {
            /**
             * Covers both primitive names such as "int" and lowercased boxed names such as
             * "integer".
             */
            private val PRIMITIVE_NAMES = arrayListOf(
                "boolean", "byte", "short", "long", "char",
                "int", "integer", "double", "float"
            )
            /**
             * The method names readParsableTypes searches for; parseRaw is listed too, so such
             * classes are usually parsed there before readRaw is reached.
             */
            private val PARSE_METHODS = arrayOf("parse", "forValue", "parseRaw")
        }
    }
}
