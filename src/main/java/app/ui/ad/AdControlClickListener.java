/*
 * Turns a click on the view it is attached to into the AdControlView's onControlClick callback.
 */
package app.ui.ad;

import android.view.View;

import cn.net.telridor.zoo.main.widget.ad.AdControlView;

public class AdControlClickListener implements View.OnClickListener {
    public final AdControlView view;

    public AdControlClickListener(AdControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set or cleared after construction is
        // honoured, and a null one makes the click do nothing.
        AdControlView.AdControlListener mListener = this.view.mListener;
        if (mListener != null) mListener.onControlClick();
    }
}
