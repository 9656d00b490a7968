// Stand-in for the city picker's city (not served).
package com.zaaach.citypicker

import java.io.Serializable

/** A city shown by [CityPickerDialogFragment]: [name] is shown, [code] is the caller's key for it. */
data class City(val name: String, val code: String) : Serializable
