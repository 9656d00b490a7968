/*
 * A dialog button listener that, on click, sets the box page activity's reload flag to true
 * through its static setter and leaves the dialog itself open.
 */
package app.ui.box.listener;

import cn.net.telridor.zoo.main.ui.box.BoxPageActivity;
import cn.net.telridor.zoo.main.widget.dialog.CardBoxDialog;

public final class BoxPageConfirmListener implements CardBoxDialog.OnBtnClickListener {
    public final BoxPageActivity activity;

    public BoxPageConfirmListener(BoxPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        BoxPageActivity.setShouldReload(activity, true);
    }
}
