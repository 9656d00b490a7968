/*
 * Gives LoadSir the layout to inflate for this state; the callback adds no behaviour of its own.
 */
package cn.net.telridor.zoo.main.widget.loadsir

import app.loadsir.LoadSirCallback
import cn.net.telridor.zoo.R

/** The "no data" page state. */
class EmptyCallBack : LoadSirCallback() {
    override fun onCreateView(): Int = R.layout.view_default_no_data
}
