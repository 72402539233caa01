package ly.img.android.pesdk.backend.model.state.manager

import kotlin.reflect.KClass
import ly.img.android.Feature

/**
 * Stand-in for the editor backend's settings list: one settings object a type, made on first use,
 * and the features the editor was built with (all of them unless the caller names fewer).
 */
class SettingsList @JvmOverloads constructor(private val features: Set<Feature> = Feature.values().toSet()) {

  private val settings = HashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  operator fun <T : Any> get(type: KClass<T>): T {
    return settings.getOrPut(type) { type.java.getDeclaredConstructor().newInstance() } as T
  }

  fun hasFeature(feature: Feature): Boolean = feature in features
}
