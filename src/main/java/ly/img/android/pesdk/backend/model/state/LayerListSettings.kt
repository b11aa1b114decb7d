package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings.ValueImp
import ly.img.android.pesdk.backend.model.state.manager.Settings

/**
 * The layers drawn over the image, bottom to top, and the one being edited.
 */
class LayerListSettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

    var layers by ValueImp(ArrayList<Settings>(), ArrayList::class.java,
            RevertStrategy.PRIMITIVE, true, arrayOf("LayerListSettings.LAYER_LIST"), null, null, null, null, null)

    var selected: Settings? = null
        set(value) {
            field = value
            dispatchEvent("LayerListSettings.SELECTED_LAYER", false)
        }

    fun isLayerAtTop(layer: Settings?) = layer != null && layers.lastOrNull() === layer

    /**
     * Moves the layer to the top, adding it when it isn't in the list yet.
     */
    fun bringLayerToFront(layer: Settings) {
        layers = ArrayList(layers.filter { it !== layer } + layer)
    }
}
