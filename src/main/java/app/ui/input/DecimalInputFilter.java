package app.ui.input;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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
        if (StringsKt.contains(String.valueOf(dest), ".", false)) {
            int index = StringsKt.indexOf(String.valueOf(dest), ".", 0, false);
            String substring = String.valueOf(dest).substring(index);
            // The substring includes the dot, so length 3 means two decimals are already present.
            // For "12.34" it gives ".34", and the insertion is dropped.
            if (substring.length() == 3) {
                s = "";
            }
        }
        return s;
    }
}
