package ly.img.android.pesdk.backend.model.state

import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * Stand-in for the editor backend's layer list entry that refers to a settings object S, which the
 * settings list holds once. L, the layer that draws it, is not used here.
 */
open class AbsStaticLayerReferance<S : Any, L>(private val settingsType: KClass<S>) {

  fun getStatic(settingsList: SettingsList): S = settingsList[settingsType]
}
