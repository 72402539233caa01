package ly.img.android.pesdk.backend.model.state

import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Stand-in for the editor backend's layer list: the layers in drawing order, behind a read lock.
 */
class LayerListSettings {
  private val lock = ReentrantReadWriteLock()

  val layerSettingsList: MutableList<Any> = ArrayList()

  fun acquireLayerReadLock() {
    lock.readLock().lock()
  }

  fun releaseLayerReadLock() {
    lock.readLock().unlock()
  }
}
