/*
 * Adds a page counter to the list adapter. Each appendData raises it by one, while replaceData,
 * clearData and resetPage set it back to 1. For example, a replace followed by two appends leaves
 * the counter at 3.
 */
package cn.net.telridor.zoo.main.ui

abstract class BasePageableRecyclerViewAdapter<T, VH : BaseRecyclerViewHolder<T>> : BaseRecyclerViewAdapter<T, VH>()
{
	var page: Int = 1

	override fun appendData(source: MutableList<T>)
	{
		super.appendData(source)
		page++
	}

	override fun replaceData(source: MutableList<T>)
	{
		super.replaceData(source)
		page = 1
	}

	override fun clearData()
	{
		super.clearData()
		page = 1
	}

	fun resetPage()
	{
		page = 1
	}
}
