package args

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment String property kept in the fragment's arguments under the property's name ("" when unset). */
object StringArgument : ReadWriteProperty<Fragment, String> {
    /**
     * An unset key and missing arguments both read as "", never null.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String =
        thisRef.arguments?.getString(property.name) ?: ""

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // The arguments Bundle is created on the first write, so later reads find the value.
        val args = thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }
        args.putString(property.name, value)
    }
}
