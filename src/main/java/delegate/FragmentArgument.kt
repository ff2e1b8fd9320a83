/*
 * Property delegate that stores a fragment value in its arguments bundle under the property name
 * and reads it back with an unchecked cast.
 */
package delegate

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/** A fragment property kept in the fragment's arguments under the property's name. */
object FragmentArgument {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    operator fun <T> getValue(thisRef: Fragment, property: KProperty<*>): T =
        thisRef.requireArguments().get(property.name) as T

    operator fun <T> setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val arguments = thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }
        // putAll merges into the bundle, so other arguments stay.
        arguments.putAll(bundleOf(property.name to value))
    }
}
