/*
 * Each instance serves one record kind, chosen in the constructor, which maps to one
 * AccountRepository call. Both record loaders go through loadPage, which posts one page of logs
 * and a refresh state derived from the page number. Wallet info is loaded separately and posted
 * only on success.
 */
package cn.net.telridor.zoo.main.ui.account.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.repository.AccountRepository
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.CommWalletItem
import cn.net.telridor.zoo.main.model.beans.CommWalletList
import cn.net.telridor.zoo.main.model.beans.WalletInfo
import cn.net.telridor.zoo.main.model.beans.WalletRecordType

/**
 * Wallet info and the paged records of one wallet page: balance logs, star logs (not yet booked,
 * plus the booked ones in [bookedList]) or yuan-stone logs.
 */
class WalletViewModel(private val kind: Records = Records.BEANS) : BaseViewModel() {

    enum class Records { BALANCE, STAR, BEANS }

    private val mutableWalletInfo = MutableLiveData<WalletInfo>()
    val walletInfo: LiveData<WalletInfo> = mutableWalletInfo

    private val mutableRecordList = MutableLiveData<MutableList<CommWalletItem>>()
    val recordList: LiveData<MutableList<CommWalletItem>> = mutableRecordList
    /**
     * The same LiveData as recordList, so observers of either get identical updates.
     */
    val records: LiveData<MutableList<CommWalletItem>> = mutableRecordList

    private val mutableBookedList = MutableLiveData<MutableList<CommWalletItem>>()
    val bookedList: LiveData<MutableList<CommWalletItem>> = mutableBookedList

    fun loadWalletInfo() {
        launchRequest("loadWalletInfo") {
            val result = AccountRepository.getBeanInfo()
            // A failed info request posts nothing, so observers keep the last info they received.
            if (result is APIResult.Success) {
                mutableWalletInfo.postValue(result.data)
            }
        }
    }

    /** [refreshWalletInfo] and [reset] load the wallet info again, as [loadWalletInfo] does. */
    fun refreshWalletInfo() = loadWalletInfo()

    fun reset() = loadWalletInfo()

    fun loadRecords(page: Int) = loadPage(page, mutableRecordList) {
        when (kind) {
            Records.BALANCE -> AccountRepository.getBalanceRecords(page)
            Records.STAR -> AccountRepository.getBeansByStatus(page, WalletRecordType.HAVENOTRECORDED.value)
            Records.BEANS -> AccountRepository.getBeanRecords(page)
        }
    }

    fun loadBookedRecords(page: Int) = loadPage(page, mutableBookedList) {
        AccountRepository.getBeansByStatus(page, WalletRecordType.HASBEENBOOKED.value)
    }

    private fun loadPage(
        page: Int,
        target: MutableLiveData<MutableList<CommWalletItem>>,
        load: suspend () -> APIResult<CommWalletList>
    ) {
        launchRequest("loadRecords") {
            val result = load()
            if (result is APIResult.Success) {
                // Each post replaces the list with this page's logs only; appending earlier pages
                // is up to the observer.
                target.postValue(result.data.logs)
                // Both lists share _refreshState, so a booked page sets the same state as a
                // main-list page; for example, a successful page 2 posts LOAD_MORE_SUCCESS.
                _refreshState.postValue(RefreshState.successOf(page))
            } else {
                // On failure only the state changes and the list keeps its value. An exception
                // thrown by load posts neither, because launchRequest only logs it.
                _refreshState.postValue(RefreshState.failedOf(page))
            }
        }
    }
}
