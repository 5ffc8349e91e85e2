/*
 * Holds the wallet screen's state in LiveData and fills it from ApiRequests callbacks. Each loader
 * or action starts one request, and a successful reply sets the matching LiveData. Welfare and
 * gold-claim replies then reload both task and sign data, while a successful withdraw reloads sign
 * data only. The getters return the same LiveData objects as the public fields, so observers may
 * use either. Values are set through value, which LiveData only allows on the main thread, so the
 * callbacks are expected to arrive there.
 */
package com.cy.hengyou.ui.home

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cy.hengyou.ShuaApplication
import com.cy.hengyou.bean.BaseData
import com.cy.hengyou.bean.GoldBean
import com.cy.hengyou.bean.Me
import com.cy.hengyou.bean.ReceiveWelfare
import com.cy.hengyou.bean.SignBean
import com.cy.hengyou.bean.SignData
import com.cy.hengyou.bean.TaskBean
import com.cy.hengyou.ui.mine.LoginActivity
import app.api.ApiRequests
import app.api.BaseDataObserver
import app.api.UserManager
import app.mine.callback.AppLog
import app.event.AppToast
import net.callback.ResultCallback

class WalletViewModel : ViewModel() {

    /**
     * Set only from a task-center reply whose promote list is non-null and non-empty; an empty
     * list leaves the earlier value in place.
     */
    @JvmField
    val promoteList: MutableLiveData<List<SignData>> =
        MutableLiveData<List<SignData>>()
    /**
     * Follows the same rule as promoteList, using the reply's task list.
     */
    @JvmField
    val taskList: MutableLiveData<List<SignData>> =
        MutableLiveData<List<SignData>>()
    @JvmField
    val taskBean: MutableLiveData<TaskBean> =
        MutableLiveData<TaskBean>()
    @JvmField
    val gold: MutableLiveData<GoldBean> =
        MutableLiveData<GoldBean>()
    @JvmField
    val sign: MutableLiveData<SignBean> =
        MutableLiveData<SignBean>()
    @JvmField
    val me: MutableLiveData<Me> = MutableLiveData<Me>()
    /**
     * Receives a withdraw reply only when its code is 200 and its data is non-null; any other
     * reply becomes a toast instead.
     */
    @JvmField
    val exchangeResult: MutableLiveData<BaseData<String>> =
        MutableLiveData<BaseData<String>>()

    /**
     * Failures and replies without status and code 200 are ignored silently, so sign keeps its
     * last value.
     */
    fun loadSign() {
        ApiRequests.getInstance().getWithdrawSign(object : BaseDataObserver<BaseData<SignBean>>() {
            override fun onSuccess(signBeanBaseData: BaseData<SignBean>) {
                if (signBeanBaseData.isStatus && signBeanBaseData.code == 200) {
                    sign.value = signBeanBaseData.data
                }
            }

            // Left empty because onSuccess is overridden and does the work itself.
            override fun handleData(goldBean: BaseData<SignBean>) {

            }

            override fun onError(code: Int, message: String) {

            }

        })
    }

    fun getExchangeResult(): MutableLiveData<BaseData<String>> {
        return exchangeResult
    }

    fun loadTask() {
        ApiRequests.getInstance().getTaskCenter(object : BaseDataObserver<BaseData<TaskBean>>() {

            override fun onSuccess(taskBeanBaseData: BaseData<TaskBean>) {
                if (taskBeanBaseData.isStatus && taskBeanBaseData.code == 200) {
                    // taskBean is set from every good reply, even when both lists inside it are
                    // empty.
                    taskBean.value = taskBeanBaseData.data

                    if (null != taskBeanBaseData.data.promote && taskBeanBaseData.data.promote.isNotEmpty()) {
                        promoteList.value = taskBeanBaseData.data.promote
                    }
                    if (null != taskBeanBaseData.data.task && taskBeanBaseData.data.task.isNotEmpty()) {
                        taskList.value = taskBeanBaseData.data.task
                    }

                }
            }

            override fun handleData(goldBean: BaseData<TaskBean>) {

            }

            override fun onError(code: Int, message: String) {

            }

        })

    }

    fun receiveWelfare() {
        // Status and code are checked before data is read.
        ApiRequests.getInstance().getGiftAdvert(object: ResultCallback<BaseData<ReceiveWelfare>>() {
            override fun onSuccess(reward: BaseData<ReceiveWelfare>) {
                if (reward.isStatus && reward.code == 200) {
                    // The reward value becomes a new GoldBean, which gold observers receive just
                    // as they receive a claimed amount.
                    gold.value = GoldBean(reward.data.value,false,true)
                }
                // Tasks and sign data are reloaded even when the reply failed its status check.
                loadTask()
                loadSign()
            }

            override fun onError(code: Int, message: String) {
                ToastUtils.showLong(message)
            }

        });
    }

    fun exchange(rmb: Int, id: Int) {
        ApiRequests.getInstance().applyWithdraw(rmb, id, object : ResultCallback<BaseData<String>>() {
            override fun onSuccess(data: BaseData<String>) {
                // Unlike the other requests, status is not checked here: code 200 with non-null
                // data is enough to count as success.
                if (data.code == 200 && null != data.data) {
                    loadSign()
                    exchangeResult.value = data
                } else {
                    ToastUtils.showLong(data.message)
                }
            }

            override fun onError(code: Int, message: String) {
                ToastUtils.showLong(message)
            }

        })
    }

    /**
     * The callback keeps isDouble so the returned gold can be tagged with it; a failed claim only
     * shows a toast.
     */
    fun claimGold(isDouble: Boolean, event: String) {
        ApiRequests.getInstance().getSuperDoubleBlackbox(isDouble, event,
            DoubleGoldCallback(isDouble, this@WalletViewModel))
    }

    fun getGold(): MutableLiveData<GoldBean> {
        return gold
    }

    /**
     * 获取签到列表
     */
    fun getSign(): MutableLiveData<SignBean> {
        return sign
    }

    /**
     * 获取任务列表
     */
    fun getTaskBean(): MutableLiveData<TaskBean> {
        return taskBean
    }

    /**
     * 获取任务列表
     */
    fun getTaskList(): MutableLiveData<List<SignData>> {
        return taskList
    }

    /**
     * 获取推广列表
     */
    fun getPromoteList(): MutableLiveData<List<SignData>> {
        return promoteList
    }

    fun getMe(): MutableLiveData<Me> {
        return me
    }

    /**
     * Codes 402 and 406 sign the user out and open LoginActivity, while 401 signs out without
     * navigating.
     */
    fun loadMe() {
        ApiRequests.getInstance().getMe(object : ResultCallback<Me>() {
            override fun onSuccess(resp: Me) {
                when (resp.code) {
                    402, 406 -> {
                        AppToast.show(ShuaApplication.getContext(), "请重新登录")
                        UserManager.getInstance().signOut(ShuaApplication.getContext())
                        val intent = Intent(ShuaApplication.getContext(), LoginActivity::class.java)
                        // The new-task flag lets the login screen start from ShuaApplication's
                        // context, because a view model has no activity to start it from.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ShuaApplication.getContext().startActivity(intent)
                    }
                    401 -> {
                        UserManager.getInstance().signOut(ShuaApplication.getContext())
                    }
                    else -> {
                        // Any other code with data goes to handleMe. Without data a toast appears
                        // unless the code is 200, so code 500 with null data shows "error code is
                        // 500".
                        if (resp.data != null) {
                            handleMe(resp)
                        } else if (resp.code != 200) {
                            AppToast.show(
                                ShuaApplication.getContext(),
                                "error code is  " + resp.code
                            )
                        }
                    }
                }
            }

            // Only a reply with status set is published; its user flags are then copied into
            // UserManager and ShuaApplication for other screens.
            fun handleMe(resp: Me) {
                if (resp.isStatus) {
                    me.value = resp
                    if (resp.data != null) {
                        UserManager.getInstance().setNewOrOld(resp.data.isNew_or_old)
                        ShuaApplication.gameStatus = resp.data.isGame_status
                        ShuaApplication.wechatBound = resp.data.isIs_bind_wechat
                        UserManager.getInstance().setWebchatName(resp.data.getWechat_nick_name())
                    }
                }
            }

            // Failures are only logged and never shown to the user.
            override fun onError(code: Int, message: String) {
                AppLog.info(message)
            }

        })
    }
}
