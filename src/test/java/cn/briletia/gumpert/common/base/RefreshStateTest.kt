package cn.briletia.gumpert.common.base

import cn.briletia.gumpert.common.base.BaseViewModel.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Test

class RefreshStateTest {

    @Test
    fun firstPageIsRefreshLaterPagesAreLoadMore() {
        assertEquals(RefreshState.REFRESH_SUCCESS, RefreshState.successOf(1))
        assertEquals(RefreshState.REFRESH_FAILED, RefreshState.failedOf(1))
        assertEquals(RefreshState.LOAD_MORE_SUCCESS, RefreshState.successOf(2))
        assertEquals(RefreshState.LOAD_MORE_FAILED, RefreshState.failedOf(5))
    }
}
