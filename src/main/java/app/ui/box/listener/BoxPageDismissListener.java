/*
 * A dialog button listener that fetches the activity's card box dialog through a static accessor
 * and dismisses it; nothing else on the activity changes.
 */
package app.ui.box.listener;

import cn.net.telridor.zoo.main.ui.box.BoxPageActivity;
import cn.net.telridor.zoo.main.widget.dialog.CardBoxDialog;

public final class BoxPageDismissListener implements CardBoxDialog.OnBtnClickListener {
    public final BoxPageActivity activity;

    public BoxPageDismissListener(BoxPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        BoxPageActivity.getCardBoxDialog(activity).dismiss();
    }
}
