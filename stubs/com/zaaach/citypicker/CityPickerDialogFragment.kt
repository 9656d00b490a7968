// Stand-in for the zaaach city picker (not served): a small dialog that lists the cities it is given and hands the pick to the listener.
package com.zaaach.citypicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment

class CityPickerDialogFragment : DialogFragment() {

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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = cities
        return ListView(requireContext()).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list.map { it.name })
            setOnItemClickListener { _, _, position, _ ->
                listener?.onPick(position, list[position])
                dismiss()
            }
        }
    }

    companion object {
        private const val KEY_CITIES = "cities"

        fun newInstance(cities: List<City>): CityPickerDialogFragment =
            CityPickerDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_CITIES, ArrayList(cities)) }
            }
    }
}
