/*
 * Everything is built lazily and at most once. The first service request builds the OkHttp client
 * and the Retrofit under the class lock, and each ServiceHolder creates its own service under its
 * own lock on its first get. Services come out through the public holders, apiServices and the two
 * static getters, and all of them share the one Retrofit. A holder's lock is always taken before
 * the class lock and never the reverse, so first calls to different services cannot deadlock.
 */
package app.network.headers;

import app.net.hosts.Hosts;

import cn.net.telridor.zoo.main.net.services.AccountApiService;
import cn.net.telridor.zoo.main.net.services.AppCommonService;
import cn.net.telridor.zoo.main.net.services.BoxApiService;
import cn.net.telridor.zoo.main.net.services.HomePageApiService;
import cn.net.telridor.zoo.main.net.services.MinePageApiService;
import cn.net.telridor.zoo.main.net.services.PrivilegeApiService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one OkHttp client (every request carries the {@link HeaderInterceptor} headers) and one
 * Retrofit on {@link Hosts#getHost()}, handing out the API services. Built on first use, so the
 * host is read once the application context is set.
 */
public final class ServiceLocator {

    /**
     * volatile makes the unlocked null check see a fully built Retrofit once another thread has
     * set it.
     */
    private static volatile Retrofit retrofit;

    public static final ServiceHolder<AccountApiService> accountService =
            new ServiceHolder<>(AccountApiService.class);

    public static final ApiServices apiServices = new ApiServices();

    private static final ServiceHolder<BoxApiService> boxService =
            new ServiceHolder<>(BoxApiService.class);

    private static final ServiceHolder<AppCommonService> commonService =
            new ServiceHolder<>(AppCommonService.class);

    private ServiceLocator() {
    }

    public static BoxApiService boxApiService() {
        return boxService.get();
    }

    public static AppCommonService appCommonService() {
        return commonService.get();
    }

    /**
     * Double-checked: the check inside the lock stops a thread that waited on it from building a
     * second client. The host is read only here, so a later change of host does not reach the
     * built Retrofit.
     */
    private static Retrofit retrofit() {
        if (retrofit == null) {
            synchronized (ServiceLocator.class) {
                if (retrofit == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new HeaderInterceptor())
                            .build();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(Hosts.INSTANCE.getHost())
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /**
     * Creates its service on the first {@link #get()} and hands out that instance afterwards.
     */
    public static final class ServiceHolder<T> {
        private final Class<T> type;
        /**
         * volatile for the same unlocked check as in retrofit().
         */
        private volatile T service;

        ServiceHolder(Class<T> type) {
            this.type = type;
        }

        public T get() {
            if (service == null) {
                // Locking the holder rather than the class means first calls to different services
                // wait on each other only while the Retrofit is being built.
                synchronized (this) {
                    if (service == null) {
                        service = retrofit().create(type);
                    }
                }
            }
            return service;
        }
    }

    /**
     * The page services: home, mine and privilege.
     */
    public static final class ApiServices {
        private final ServiceHolder<HomePageApiService> home = new ServiceHolder<>(HomePageApiService.class);
        private final ServiceHolder<MinePageApiService> mine = new ServiceHolder<>(MinePageApiService.class);
        private final ServiceHolder<PrivilegeApiService> privilege = new ServiceHolder<>(PrivilegeApiService.class);

        ApiServices() {
        }

        public HomePageApiService homePageService() {
            return home.get();
        }

        public MinePageApiService minePageService() {
            return mine.get();
        }

        public PrivilegeApiService privilegeService() {
            return privilege.get();
        }
    }
}
