/*
 * Holds two process-wide consent flags in static fields, both false until set. Consent counts as
 * given only when both the privacy flag and the terms flag are true.
 */
package app.privacy;

import org.jetbrains.annotations.NotNull;

public final class ConsentState {
    public static boolean privacyAccepted;
    public static boolean termsAccepted;
    @NotNull
    public static final ConsentState INSTANCE = new ConsentState();

    public final void setPrivacyAccepted(boolean value) {
        privacyAccepted = value;
    }

    public final void setTermsAccepted(boolean value) {
        termsAccepted = value;
    }

    public final boolean isConsentGiven() {
        return privacyAccepted && termsAccepted;
    }
}
