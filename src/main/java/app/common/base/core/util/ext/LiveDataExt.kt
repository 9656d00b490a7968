/*
 * Copies the held list (null counts as empty) into a new one, so observers' old list never changes
 * under them.
 */
package app.common.base.core.util.ext

import androidx.lifecycle.MutableLiveData

/** Posts the current list followed by [items]. */
fun <T> MutableLiveData<ArrayList<T>>.appendAll(items: Collection<T>) {
    val list = ArrayList(value ?: emptyList())
    list.addAll(items)
    postValue(list)
}
