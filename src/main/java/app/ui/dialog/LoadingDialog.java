package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.widget.ContentLoadingProgressBar;

import cn.net.telridor.zoo.R;

public class LoadingDialog extends Dialog  {

    public String title;
    public ContentLoadingProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context);

        // Back press cannot close the dialog; only dismiss() closes it.
        setCancelable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void dismiss() {
        // The progress bar is hidden first so that any delayed show still pending is cancelled. A
        // dialog never shown has no progress bar yet.
        if (progressBar != null) progressBar.hide();
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        progressBar = findViewById(R.id.progressBar);
        progressBar.show();
    }
}
