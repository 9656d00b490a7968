// Stand-in for the zaaach city picker (not served): a small dialog that lists the cities it is given and hands the pick to the listener.
package com.zaaach.citypicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class CityPickerDialogFragment : DialogFragment() {

    /**
     * Only onPick here; the zaaach listener also has onLocate and onCancel.
     */
    fun interface OnPickListener {
        fun onPick(position: Int, city: City)
    }

    private var listener: OnPickListener? = null

    @Suppress("UNCHECKED_CAST")
    private val cities: List<City>
        get() = requireArguments().getSerializable(KEY_CITIES) as? List<City> ?: emptyList()

    fun setOnPickListener(listener: OnPickListener): CityPickerDialogFragment {
        this.listener = listener
        return this
    }

    /**
     * Builds only a scrolling list of the given names in the given order; the zaaach picker also
     * has a search box, an A–Z index and hot and located cities.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        cities.forEachIndexed { position, city ->
            rows.addView(TextView(requireContext()).apply {
                text = city.name
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    listener?.onPick(position, city)
                    dismiss()
                }
            })
        }
        return ScrollView(requireContext()).apply { addView(rows) }
    }

    companion object {
        private const val KEY_CITIES = "cities"

        fun newInstance(cities: List<City>): CityPickerDialogFragment =
            CityPickerDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_CITIES, ArrayList(cities)) }
            }
    }
}
