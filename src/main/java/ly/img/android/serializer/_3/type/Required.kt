package ly.img.android.serializer._3.type

/**
 * Marks a property that FileMapper always writes, even when it equals the default.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY)
annotation class Required
