// Stand-in for Umeng's share board (not served): hands the subject and text to Android's share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class ShareAction {

    private final Activity activity;
    private String subject;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Opens the system share sheet with what was set; the subject also titles the sheet.
     */
    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (subject != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        activity.startActivity(Intent.createChooser(send, subject));
    }
}
