/*
 * The picked city is cached in current and saved under two PrefsStore keys, so it survives
 * restarts, and currentCity rebuilds it from those keys whenever the cache is empty. The location
 * is read only by init and when a RequestLocationEvent arrives, whose observer is registered once,
 * when the object is first used, and stays for the life of the process. The picker is filled from
 * the fixed city list, and select saves, caches and announces a pick, in that order.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.model.WeicheCity
import cn.briletia.gumpert.locaiton.event.RequestLocationEvent
import cn.briletia.gumpert.locaiton.event.SelectedCityChangedEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zaaach.citypicker.City
import com.zaaach.citypicker.CityPickerDialogFragment
import core.common.lib.kit.util.ext.prefs.PrefsStore

/**
 * Keeps the city the user picked (Beijing, id 1, until one is picked) and the device's last known
 * location, read again when a page asks for it. A pick in the city list is saved and announced with
 * SelectedCityChangedEvent.
 */
object CityManager {

    private const val KEY_CITY_ID = "current_city_id"
    private const val KEY_CITY_NAME = "current_city_name"

    /**
     * A picker city with its id and the coordinates getCity returns for it.
     */
    private class CityCentre(val id: Int, val name: String, val latitude: Double, val longitude: Double)

    /** The cities offered in the picker, with the coordinates of their centres. */
    private val cities = listOf(
        CityCentre(1, "北京", 39.9042, 116.4074),
        CityCentre(2, "上海", 31.2304, 121.4737),
        CityCentre(3, "广州", 23.1291, 113.2644),
        CityCentre(4, "深圳", 22.5431, 114.0579),
        CityCentre(5, "杭州", 30.2741, 120.1551),
        CityCentre(6, "成都", 30.5728, 104.0668),
        CityCentre(7, "武汉", 30.5928, 114.3055),
        CityCentre(8, "南京", 32.0603, 118.7969),
        CityCentre(9, "西安", 34.3416, 108.9398),
        CityCentre(10, "重庆", 29.5630, 106.5516)
    )

    /**
     * Cache of the current city; null means the next currentCity reads it from prefs.
     */
    private var current: WeicheCity? = null
    private var location: Location? = null

    init {
        // A page asking for the location (RequestLocationEvent) has the last known location read again.
        LiveEventBus.get(RequestLocationEvent::class.java)
            .observeForever { location = lastKnownLocation(BaseApplication.CONTEXT) }
    }

    /** Reads the saved city and the last known location. */
    fun init() {
        // Clearing the cache first makes currentCity read the saved city again instead of keeping
        // one cached earlier.
        current = null
        currentCity()
        location = lastKnownLocation(BaseApplication.CONTEXT)
    }

    fun currentCity(): WeicheCity {
        current?.let { return it }
        val context = BaseApplication.CONTEXT
        // With nothing saved the id is cities[0].id, which is 1.
        val id = PrefsStore.get(context, KEY_CITY_ID, cities[0].id)
        val name = PrefsStore.get(context, KEY_CITY_NAME, "")
        // A saved id without a saved name takes its name from the list: id 5 gives "杭州", while an
        // id not in the list, such as 42, keeps 42 but gets the first city's name.
        return WeicheCity(id, name.ifEmpty { cities.firstOrNull { it.id == id }?.name ?: cities[0].name })
            .also { current = it }
    }

    fun getCurrentCity(): WeicheCity = currentCity()

    /** The device's last known location, or null when none is known or it may not be read. */
    fun getLocation(): Location? = location

    /** The centre of the current city, for when the device's location is unknown. */
    fun getCity(): Location? {
        val id = currentCity().id
        // An id not in the list has no centre, so the result is null.
        val centre = cities.firstOrNull { it.id == id } ?: return null
        return Location("city").apply {
            latitude = centre.latitude
            longitude = centre.longitude
        }
    }

    /** Opens the city list; a pick becomes the current city. */
    fun openCityList(activity: FragmentActivity) {
        // The id travels as the City's code string and is parsed back with toInt when the pick
        // arrives.
        CityPickerDialogFragment.newInstance(cities.map { City(it.name, it.id.toString()) })
            .setOnPickListener { _, city -> select(WeicheCity(city.code.toInt(), city.name)) }
            .show(activity.supportFragmentManager, "city_picker")
    }

    private fun select(city: WeicheCity) {
        val context = BaseApplication.CONTEXT
        // Saving before caching and posting means an observer of the event that calls currentCity
        // gets the new city, and the same city is read back after a restart.
        PrefsStore.put(context, KEY_CITY_ID, city.id)
        PrefsStore.put(context, KEY_CITY_NAME, city.city)
        current = city
        LiveEventBus.get(SelectedCityChangedEvent::class.java).post(SelectedCityChangedEvent(city))
    }

    private fun lastKnownLocation(context: Context): Location? {
        // Either fine or coarse permission is enough.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            // Only enabled providers are asked, and of their last fixes the newest by time wins,
            // so a network fix at time 2000 beats a GPS fix at 1000. With no fix at all the result
            // is null.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
