/*
 * Stores every delegated property in one list, at an index fixed when the property is declared.
 * Getters and setters go through that index, and setters dispatch the property's events.
 * Parceling, cloning, reverting and equality all work on the whole list.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import java.io.Serializable
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * Settings whose values are declared with [ValueImp]. The values live in the settings instance,
 * so a [clone] is a snapshot; they go to the parcel in the order they are declared.
 */
abstract class ImglySettings(private val source: Parcel?) : Settings(source) {
    private var values = ArrayList<Any?>()
    /**
     * Parallel to values: declared[i] is the delegate of values[i]. Clones share this list.
     */
    private val declared = ArrayList<ValueImp<*>>()

    /**
     * A settings value: its default, and the events dispatched when it is set.
     */
    @Suppress("UNUSED_PARAMETER")
    class ValueImp<T>(
            private val default: T,
            type: Class<*>,
            revertStrategy: RevertStrategy,
            flag: Boolean,
            private val events: Array<String>,
            a: Any?, b: Any?, c: Any?, d: Any?, e: Any?
    ) {
        private var index = 0

        operator fun provideDelegate(thisRef: ImglySettings, property: KProperty<*>): ValueImp<T> {
            // Runs once per property during construction, in declaration order, so the first
            // property gets index 0. The parcel is read in the same order that writeToParcel
            // writes it.
            index = thisRef.values.size
            thisRef.values.add(if (thisRef.source != null) thisRef.source.readSerializable() else default)
            thisRef.declared.add(this)
            return this
        }

        @Suppress("UNCHECKED_CAST")
        operator fun getValue(thisRef: ImglySettings, property: KProperty<*>) = thisRef.values[index] as T

        operator fun setValue(thisRef: ImglySettings, property: KProperty<*>, value: T) {
            thisRef.values[index] = value
            events.forEach { thisRef.dispatchEvent(it, false) }
        }

        internal fun isDefault(value: Any?) = value == default
        internal fun events() = events.asList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = values.forEach { dest.writeSerializable(it as Serializable?) }

    override fun hasChanges() = declared.indices.any { !declared[it].isDefault(values[it]) }

    /**
     * A plain Object.clone would leave both instances sharing one list, so the clone gets its own
     * copy; the elements themselves are not copied.
     */
    override fun clone(): Any = (super.clone() as ImglySettings).also { it.values = ArrayList(values) }

    override fun revertTo(snapshot: Settings) {
        values = ArrayList((snapshot as ImglySettings).values)
        // Each distinct event is dispatched once, marked as a revert, even when its value did not
        // change.
        declared.flatMap { it.events() }.distinct().forEach { dispatchEvent(it, true) }
    }

    override fun equals(other: Any?) = other is ImglySettings && other.javaClass == javaClass && other.values == values

    override fun hashCode() = values.hashCode()
}
