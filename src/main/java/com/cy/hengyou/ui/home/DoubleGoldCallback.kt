/*
 * Handles the reply to a gold claim: a reply with status set and code 200 has its gold tagged with
 * the double flag and published, and then task and sign data are reloaded.
 */
package com.cy.hengyou.ui.home

import com.blankj.utilcode.util.ToastUtils
import com.cy.hengyou.bean.BaseData
import com.cy.hengyou.bean.GoldBean
import app.api.BaseDataObserver

class DoubleGoldCallback(val isDouble: Boolean, val model: WalletViewModel)  :
    BaseDataObserver<BaseData<GoldBean>>() {
    override fun handleData(goldBean: BaseData<GoldBean>) {
        goldBean.data.is_double = isDouble
        model.getGold().value = goldBean.data
        model.loadTask()
        model.loadSign()
    }

    override fun onSuccess(goldBean: BaseData<GoldBean>) {
        if (goldBean.isStatus && goldBean.code == 200) {
            handleData(goldBean)
        }
    }

    /**
     * Failures are only shown as a long toast, and nothing is reloaded.
     */
    override fun onError(code: Int, message: String) {
        ToastUtils.showLong(message)
    }
}
