/*
 * Scroll listener for the city picker's list. It ignores scroll offsets and, each time the list
 * comes to rest, calls j on the picker fragment's adapter.
 */
package app.picker.city;

import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.citypicker.CityPickerDialogFragment;

public class CityPickerScrollListener extends RecyclerView.OnScrollListener {

    public final CityPickerDialogFragment pickerFragment;

    public CityPickerScrollListener(CityPickerDialogFragment pickerFragment) {
        this.pickerFragment = pickerFragment;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state triggers the call, so dragging and settling changes are skipped.
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            pickerFragment.mAdapter.j();
        }
    }
}
