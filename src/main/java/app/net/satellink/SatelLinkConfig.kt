/*
 * Supplies SatelLink credentials and placement position ids, choosing between a production and a
 * test string resource from Hosts.isOnline. Nothing is cached, so every call re-reads api_env and
 * the chosen resource. Every getter branches on the same check, so the values fetched together all
 * come from one environment.
 */
package app.net.satellink

import cn.briletia.gumpert.common.base.BaseApplication
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.consts.satellink.SatelLinkPositions
import app.net.hosts.Hosts

object SatelLinkConfig {

    /**
     * The test branch is taken only when api_env is exactly "test"; any other value returns the
     * production key.
     */
    fun getKey(): String {
        return if (Hosts.isOnline()) {
            BaseApplication.CONTEXT.getString(R.string.satellink_key)
        } else {
            BaseApplication.CONTEXT.getString(R.string.satellink_test_key)
        }
    }

    fun getSecret(): String {
        return if (Hosts.isOnline()) {
            BaseApplication.CONTEXT.getString(R.string.satellink_secret)
        } else {
            BaseApplication.CONTEXT.getString(R.string.satellink_test_secret)
        }
    }

    fun getMediaId(): String {
        return if (Hosts.isOnline()) {
            BaseApplication.CONTEXT.getString(R.string.satellink_media_id)
        } else {
            BaseApplication.CONTEXT.getString(R.string.satellink_test_media_id)
        }
    }

    /**
     * The when has no else branch, so adding a SatelLinkPositions case stops compilation until a
     * branch is added here.
     */
    fun getPositionId(position: SatelLinkPositions): String {
        return when (position) {
            SatelLinkPositions.SPLASH -> {
                if (Hosts.isOnline()) {
                    BaseApplication.CONTEXT.getString(R.string.satellink_pos_splash)
                } else {
                    BaseApplication.CONTEXT.getString(R.string.satellink_pos_test_splash)
                }
            }
            SatelLinkPositions.EVENT_DIALOG -> {
                if (Hosts.isOnline()) {
                    BaseApplication.CONTEXT.getString(R.string.satellink_pos_event_dialog)
                } else {
                    BaseApplication.CONTEXT.getString(R.string.satellink_pos_test_event_dialog)
                }
            }
            // For example, MINE_BANNER with api_env "test" returns satellink_pos_test_mine_banner;
            // with "online" or any other value it returns satellink_pos_mine_banner.
            SatelLinkPositions.MINE_BANNER -> {
                if (Hosts.isOnline()) {
                    BaseApplication.CONTEXT.getString(R.string.satellink_pos_mine_banner)
                } else {
                    BaseApplication.CONTEXT.getString(R.string.satellink_pos_test_mine_banner)
                }
            }
            SatelLinkPositions.MINE_SERVICES -> {
                if (Hosts.isOnline()) {
                    BaseApplication.CONTEXT.getString(R.string.satellink_pos_mine_service)
                } else {
                    BaseApplication.CONTEXT.getString(R.string.satellink_pos_test_mine_service)
                }
            }
            SatelLinkPositions.GOODS_RECOMMEND -> {
                if (Hosts.isOnline()) {
                    BaseApplication.CONTEXT.getString(R.string.satellink_pos_goods_recommend)
                } else {
                    BaseApplication.CONTEXT.getString(R.string.satellink_pos_test_goods_recommend)
                }
            }
        }
    }
}
