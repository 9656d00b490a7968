package app.ui.input;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DecimalInputFilter implements InputFilter {
    @Override
    @NotNull
    public CharSequence filter(@Nullable CharSequence source, int start, int end, @Nullable Spanned dest, int dstart, int dend) {
        CharSequence s = source;
        // A null source throws here instead of being treated as empty.
        Intrinsics.checkNotNull(s);
        //第一位为“.”，变成“0.”
        if (Intrinsics.areEqual(s, ".") && String.valueOf(dest).length() == 0) {
            return ("0.");
        }
        //限制长度，不超过两位小数
        String result = String.valueOf(dest).substring(0, dstart) + s.subSequence(start, end) + String.valueOf(dest).substring(dend);
        if (result.contains(".")) {
            int index = result.indexOf(".");
            String substring = result.substring(index);
            // The substring of the text after the edit includes the dot, so more than 3 means more
            // than two decimals. "12.34" with "5" typed at the end gives ".345", and the insertion
            // is dropped; typed at the front it gives ".34" and stays.
            if (substring.length() > 3) {
                s = "";
            }
        }
        return s;
    }
}
