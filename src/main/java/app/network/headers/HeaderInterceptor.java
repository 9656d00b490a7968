/*
 * An OkHttp interceptor that copies each outgoing request and adds a fixed set of headers before
 * passing it on. The headers carry a JSON content type, the account token, device and app
 * identifiers, the current city, screen metrics, network state, location, the push token, the
 * channel and a push flag from string resources. Each value is read again on every call from
 * app-wide singletons and the application context held by BaseApplication. The rebuilt request
 * goes to chain.proceed. Header names come from HeaderNames, and currentHttpDate is independent of
 * the interception path.
 */
package app.network.headers;

import android.location.Location;
import android.os.Build;

import cn.briletia.gumpert.common.base.BaseApplication;
import cn.briletia.gumpert.common.model.WeicheCity;
import cn.briletia.gumpert.common.utils.NetUtil;
import cn.net.telridor.zoo.R;

import app.account.AccountRepository;
import app.channel.ChannelProvider;
import app.umeng.UmengManager;

import app.base.utils.AppInfoUtil;
import app.base.utils.ScreenUtil;
import app.location.CityManager;

import lib.oaid.OaidHelper;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class HeaderInterceptor implements Interceptor {

    /**
     * A new SimpleDateFormat is built on every call, which avoids sharing that non-thread-safe
     * class. Locale.US keeps day and month names in English whatever the device locale, and the
     * GMT zone makes the literal GMT suffix true. For example, epoch millisecond 0 formats as
     * "Thu, 1 Jan 1970 00:00:00 GMT".
     */
    @NotNull
    public final String currentHttpDate() {
        long timeStamp = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'",
                Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(timeStamp);
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // Request customization: add request headers
        Request original = chain.request();
        // addHeader appends rather than replaces, so a header already on the original request gets
        // a second value instead of being overwritten.
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader(HeaderNames.ACCESS_TOKEN_HEADER, AccountRepository.INSTANCE.getToken())
                .addHeader(HeaderNames.ANDROID_ID_HEADER, AppInfoUtil.INSTANCE.getAndroidId(BaseApplication.Companion.getCONTEXT()));
        // If OaidHelper returns null, the check below throws and this interception ends with an
        // exception instead of sending the request.
        String oaid = OaidHelper.getOAID(BaseApplication.Companion.getCONTEXT());
        Intrinsics.checkNotNullExpressionValue(oaid, "getOAID(BaseApplication.CONTEXT)");
        requestBuilder.addHeader(HeaderNames.OAID_HEADER, oaid);
        WeicheCity city = CityManager.INSTANCE.getCurrentCity();
        // Without a current city the header falls back to the literal "1". Otherwise the city's
        // integer id is sent as decimal text, so id 42 becomes "42".
        requestBuilder.addHeader(
                HeaderNames.CITY_ID_HEADER,
                city != null ? Integer.valueOf(city.getId()).toString() : "1"
        );
        requestBuilder.addHeader(HeaderNames.APP_NAME_HEADER, AppInfoUtil.INSTANCE.getAppName(BaseApplication.Companion.getCONTEXT()));
        requestBuilder.addHeader(HeaderNames.APP_VERSION_HEADER, AppInfoUtil.INSTANCE.getVersionName(BaseApplication.Companion.getCONTEXT()));
        requestBuilder.addHeader(HeaderNames.APP_PACKAGE_HEADER, AppInfoUtil.INSTANCE.getAppName(BaseApplication.Companion.getCONTEXT()));

        // The Build constants are null-checked before use, so a missing value fails here with the
        // field's name rather than inside OkHttp's header validation.
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
        requestBuilder.addHeader(HeaderNames.MODEL_HEADER, model);
        String brand = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
        requestBuilder.addHeader(HeaderNames.BRAND_HEADER, brand);
        requestBuilder.addHeader(HeaderNames.IMSI_HEADER, AppInfoUtil.INSTANCE.getImsi(BaseApplication.Companion.getCONTEXT()));
        requestBuilder.addHeader(HeaderNames.IMEI_HEADER, AppInfoUtil.INSTANCE.getImei(BaseApplication.Companion.getCONTEXT()));
        requestBuilder.addHeader(HeaderNames.OS_TYPE_HEADER, "android");
        requestBuilder.addHeader(HeaderNames.OS_TYPE_REAL_HEADER, "android");
        String release = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(release,"RELEASE");
        requestBuilder.addHeader(HeaderNames.OS_VERSION_HEADER, release);
        // Screen metrics are turned into text by concatenating them with an empty string, so a
        // width of 1080 is sent as "1080".
        requestBuilder.addHeader(HeaderNames.DEVICE_WIDTH_HEADER, "" + ScreenUtil.INSTANCE.getWidth(BaseApplication.Companion.getCONTEXT()));
        requestBuilder.addHeader(HeaderNames.DEVICE_HEIGHT_HEADER, "" + ScreenUtil.INSTANCE.getHeight(BaseApplication.Companion.getCONTEXT()));
        requestBuilder.addHeader(HeaderNames.DPI_HEADER, "" + ScreenUtil.INSTANCE.getDpi(BaseApplication.Companion.getCONTEXT()));
        requestBuilder.addHeader(HeaderNames.DENSITY_HEADER, "" + ScreenUtil.INSTANCE.getDensity(BaseApplication.Companion.getCONTEXT()));
        requestBuilder.addHeader(HeaderNames.NETWORK_HEADER, NetUtil.INSTANCE.getNetwork());
        requestBuilder.addHeader(HeaderNames.CONNECTION_TYPE_HEADER, NetUtil.INSTANCE.getConnectionType().getValue());
        // The location is fetched once per coordinate. When it is null, the header is still added
        // with an empty value rather than left out. A latitude of 31.5 is sent as "31.5".
        Location location = CityManager.INSTANCE.getLocation();
        requestBuilder.addHeader(HeaderNames.LATITUDE_HEADER, location != null ? Double.valueOf(location.getLatitude()).toString() : "");
        location = CityManager.INSTANCE.getLocation();
        requestBuilder.addHeader(HeaderNames.LONGITUDE_HEADER, location != null ? Double.valueOf(location.getLongitude()).toString() : "");
        requestBuilder.addHeader(HeaderNames.PUSH_TOKEN_HEADER, UmengManager.INSTANCE.getDeviceToken(BaseApplication.Companion.getCONTEXT()));
        requestBuilder.addHeader(HeaderNames.CHANNEL_HEADER, ChannelProvider.INSTANCE.getChannel());
        // The push flag comes from a string resource, so it is fixed by the build's resources
        // rather than by runtime state.
        String pushOpen = BaseApplication.Companion.getCONTEXT().getString(R.string.push_open);
        Intrinsics.checkNotNullExpressionValue(pushOpen, "BaseApplication.CONTEXT.…tring(R.string.push_open)");
        requestBuilder.addHeader(HeaderNames.PUSH_OPEN_HEADER, pushOpen);
        // proceed hands the rebuilt request to the next interceptor and returns its response to
        // the caller unchanged.
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
