/*
 * A table of custom request header names held as static final String constants, plus a single
 * INSTANCE with no state of its own; callers read the constants directly. Because they are
 * compile-time constants, Java callers inline the values when compiled, so a changed value only
 * reaches code that is recompiled.
 */
package app.network.headers;

import org.jetbrains.annotations.NotNull;

/**
 * Header names used by HeaderInterceptor. Changing a value changes the name sent on every request
 * that uses it. All names share the "X-Briletia-" prefix.
 */
public final class HeaderNames {

    /**
     * The value sent under this name is read from a string resource, not computed at runtime.
     */
    @NotNull
    public static final String PUSH_OPEN_HEADER =  "X-Briletia-Push-Open";

    /**
     * Carries the token held by the account repository, read again for each request.
     */
    @NotNull
    public static final String ACCESS_TOKEN_HEADER =  "X-Briletia-Access-Token";

    @NotNull
    public static final String ANDROID_ID_HEADER =  "X-Briletia-Android-Id";

    @NotNull
    public static final String OAID_HEADER =  "X-Briletia-Oaid";

    /**
     * HeaderInterceptor sends "1" under this name when no current city is known.
     */
    @NotNull
    public static final String CITY_ID_HEADER =  "X-Briletia-City-Id";

    @NotNull
    public static final String APP_NAME_HEADER =  "X-Briletia-App-Name";

    @NotNull
    public static final String APP_PACKAGE_HEADER =  "X-Briletia-App-Package";

    @NotNull
    public static final String APP_VERSION_HEADER =  "X-Briletia-App-Version";

    @NotNull
    public static final String MAC_HEADER =  "X-Briletia-Mac";

    @NotNull
    public static final String MODEL_HEADER =  "X-Briletia-Model";

    @NotNull
    public static final String BRAND_HEADER =  "X-Briletia-Brand";

    @NotNull
    public static final String IMSI_HEADER =  "X-Briletia-Imsi";

    @NotNull
    public static final String IMEI_HEADER =  "X-Briletia-Imei";

    /**
     * This header and the one below both receive the same literal value "android" in
     * HeaderInterceptor.
     */
    @NotNull
    public static final String OS_TYPE_HEADER =  "X-Briletia-Os-Type";

    @NotNull
    public static final String OS_TYPE_REAL_HEADER =  "X-Briletia-Os-Type-Real";

    @NotNull
    public static final String OS_VERSION_HEADER =  "X-Briletia-Os-Version";

    @NotNull
    public static final String DEVICE_WIDTH_HEADER =  "X-Briletia-Device-Width";

    @NotNull
    public static final String DEVICE_HEIGHT_HEADER =  "X-Briletia-Device-Height";

    @NotNull
    public static final String DPI_HEADER =  "X-Briletia-Dpi";

    @NotNull
    public static final String DENSITY_HEADER =  "X-Briletia-Density";

    @NotNull
    public static final String NETWORK_HEADER =  "X-Briletia-Network";

    @NotNull
    public static final String CONNECTION_TYPE_HEADER =  "X-Briletia-Connection-Type";

    /**
     * Longitude and latitude are sent with empty values when no location is known.
     */
    @NotNull
    public static final String LONGITUDE_HEADER =  "X-Briletia-Longitude";

    @NotNull
    public static final String LATITUDE_HEADER =  "X-Briletia-Latitude";

    @NotNull
    public static final String PUSH_TOKEN_HEADER =  "X-Briletia-Push-Token";

    @NotNull
    public static final String CHANNEL_HEADER =  "X-Briletia-Channel";
    /**
     * INSTANCE carries nothing; the constants are static and can be read without it.
     */
    @NotNull
    public static final HeaderNames INSTANCE =  new HeaderNames();

}
