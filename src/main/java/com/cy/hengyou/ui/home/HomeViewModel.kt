/*
 * Holds the home screen's LiveData and the network calls that fill it, plus helpers that format
 * TextViews and run a red-packet fly animation. Each load method asks the ApiRequests singleton
 * for one resource and posts the reply to a LiveData that its getter creates on first use and
 * reuses afterwards. Most error paths post null. The video-list call instead reacts to some status
 * codes by opening the login or repair screen rather than posting. startRedPacketAnim schedules
 * staggered animation steps on the start view, and when the final step finishes it reloads the
 * user message through loadUserMsg.
 */
package com.cy.hengyou.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.accessibility.guard.ActivityFinder
import app.accessibility.guard.TextSpans
import app.api.ApiRequests
import app.api.BaseDataObserver
import app.event.AppToast
import app.mine.callback.AppLog
import com.blankj.utilcode.util.ToastUtils
import com.cy.hengyou.ShuaApplication
import com.cy.hengyou.bean.BaseData
import com.cy.hengyou.bean.BaseListData
import com.cy.hengyou.bean.ConfigInfo
import com.cy.hengyou.bean.UserMsgBean
import com.cy.hengyou.bean.VideoInfo
import com.cy.hengyou.bean.VideoPointInfo
import com.cy.hengyou.ui.mine.LoginActivity
import com.cy.hengyou.ui.repair.RepairActivity
import com.cy.hengyou.utils.extension.showView
import net.callback.ResultCallback

class HomeViewModel : ViewModel() {

    /**
     * These backing fields stay null until the matching getter is first called, and the getters
     * are the only code that assigns them.
     */
    private var _videoListLiveData: MutableLiveData<BaseListData<VideoInfo>?>? = null
    private var _videoPointLiveData: MutableLiveData<BaseData<VideoPointInfo>?>? = null
    private var _configLiveData: MutableLiveData<ConfigInfo>? = null
    private var _userMsgLiveData: MutableLiveData<BaseData<UserMsgBean>?>? = null


    /**
     * Starts at 1, and loadVideoPoints sets it to 0 whatever the reply.
     */
    var pointState = 1

    //加载视频列表
    fun loadVideoList(page: Int, pageSize: Int) {
        ApiRequests.getInstance()
            .getHomeVideos(page, pageSize, object : ResultCallback<BaseListData<VideoInfo>>() {
                override fun onSuccess(result: BaseListData<VideoInfo>) {

                    // Codes 402 and 406 show the server message and open LoginActivity. Nothing is
                    // posted, so observers keep the previous list.
                    if (result.code == 402 || result.code == 406) {
                        AppToast.showToast(
                            ShuaApplication.getContext(),
                            result.message + ""
                        )
                        val intent = Intent(
                            ShuaApplication.getContext(),
                            LoginActivity::class.java
                        )
                        // The application context is not an activity, so startActivity needs
                        // NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ShuaApplication.getContext().startActivity(intent)
                    } else if (result.code == 407) {
                        val intent = Intent(
                            ShuaApplication.getContext(),
                            RepairActivity::class.java
                        )
                        // CLEAR_TASK together with NEW_TASK empties the existing task, so
                        // RepairActivity becomes the only screen and back cannot return to home.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        ShuaApplication.getContext().startActivity(intent)
                    } else {
                        // A null or empty page is dropped, so observers never receive an empty
                        // list. For example, a last page of size 0 leaves the LiveData holding the
                        // previous page.
                        if ((result.data?.size ?: 0) > 0) {
                            getVideoListLiveData().value = result
                        }
                    }
                }

                // Errors are only logged, and the list LiveData is not touched.
                override fun onError(code: Int, errMsg: String) {
                    AppLog.info("====" + code + "----------" + errMsg)
                }

            })
    }

    //视频列表奖励点数
    fun loadVideoPoints() {
        ApiRequests.getInstance()
            .getRewardType(object : BaseDataObserver<BaseData<VideoPointInfo>>() {
                override fun handleData(data: BaseData<VideoPointInfo>) {
                    getVideoPointLiveData().value = data
                }

                // After the toast, null is posted, so observers must accept a null value as the
                // failure signal.
                override fun onError(code: Int, errMsg: String) {
                    ToastUtils.showLong(errMsg)
                    getVideoPointLiveData().value = null
                }
            })
        // This runs right after getRewardType returns, so it records that a request was made, not
        // that points arrived.
        pointState = 0
    }

    /**
     * The getter creates the LiveData lazily. The cast cannot fail because the field was just
     * assigned if it was null, and the other getters follow the same pattern.
     */
    fun getConfigLiveData(): MutableLiveData<ConfigInfo> {
        if (_configLiveData == null) {
            _configLiveData = MutableLiveData<ConfigInfo>()
        }
        return _configLiveData as MutableLiveData<ConfigInfo>
    }

    fun getVideoListLiveData(): MutableLiveData<BaseListData<VideoInfo>?> {
        if (_videoListLiveData == null) {
            _videoListLiveData = MutableLiveData<BaseListData<VideoInfo>?>()
        }
        return _videoListLiveData as MutableLiveData<BaseListData<VideoInfo>?>
    }

    fun getUserMsgLiveData(): MutableLiveData<BaseData<UserMsgBean>?> {
        if (_userMsgLiveData == null) {
            _userMsgLiveData = MutableLiveData<BaseData<UserMsgBean>?>()
        }
        return _userMsgLiveData as MutableLiveData<BaseData<UserMsgBean>?>
    }

    fun getVideoPointLiveData(): MutableLiveData<BaseData<VideoPointInfo>?> {
        if (_videoPointLiveData == null) {
            _videoPointLiveData = MutableLiveData<BaseData<VideoPointInfo>?>()
        }
        return _videoPointLiveData as MutableLiveData<BaseData<VideoPointInfo>?>
    }


    /**
     * Fills the user message LiveData from getAdvertConfigTime and posts null on error. The final
     * red-packet animation step also calls it.
     */
    fun loadUserMsg() {
        ApiRequests.getInstance()
            .getAdvertConfigTime(object : BaseDataObserver<BaseData<UserMsgBean>>() {
                override fun handleData(data: BaseData<UserMsgBean>) {
                    getUserMsgLiveData().value = data
                }

                override fun onError(code: Int, errMsg: String) {
                    getUserMsgLiveData().value = null
                }
            })
    }

    /**
     * For remain_cash "5" and balance_cash "10", the text has 11 characters and the ranges are
     * 2..3 and 8..10. The first range starts at the remaining amount, and the second runs from the
     * balance digits to the final 元.
     */
    fun showCashText(textView: TextView, remain_cash: String, balance_cash: String) {
        textView.showView()
        val text = "再赚${remain_cash}元\n可提现${balance_cash}元"
        val pointCountHighlighted = TextSpans.highlight(
            text,
            IntRange(2, remain_cash.length + 2),
            Color.parseColor("#FFEF5A49")
        )
        val pointValueHighlighted = TextSpans.highlight(
            pointCountHighlighted,
            (text.length - balance_cash.length - 1) until text.length,
            Color.parseColor("#FFEF5A49")
        )
        textView.text = pointValueHighlighted
    }

    /**
     * For index 3 and count 10 the text is "3/10" and the range is 0..1, starting at the index
     * digits. Index 12 gives 0..2.
     */
    fun showPageCount(textView: TextView, index: Int, count: Int) {
        textView.showView()
        val text = "${index}/$count"
        textView.text = TextSpans.highlight(
            text,
            IntRange(0, index.toString().length),
            Color.parseColor("#FFFF1212")
        )
    }

    /**
     * For count 5 the range is 3..4, which starts at the digit after the two leading characters
     * and the space.
     */
    fun showRedPacketCount(textView: TextView, count: Int) {
        textView.showView()
        val text = "领取 ${count}次 红包，继续提现"
        textView.text = TextSpans.highlight(
            text,
            IntRange(3, count.toString().length + 3),
            Color.parseColor("#FFFF1212")
        )
    }


    /**
     * Unlike the other loads, this posts the unwrapped ConfigInfo rather than the BaseData
     * wrapper, and null on error.
     */
    fun loadConfig() {
        ApiRequests.getInstance()
            .getSettingInit(object : BaseDataObserver<BaseData<ConfigInfo>>() {
                override fun handleData(data: BaseData<ConfigInfo>) {
                    getConfigLiveData().value = data.data
                }

                override fun onError(code: Int, errMsg: String) {
                    getConfigLiveData().value = null
                }
            })
    }


    /**
     * True from startRedPacketAnim until the final step finishes. It limits loadUserMsg to one
     * call per run.
     */
    var animRunning = false

    fun startRedPacketAnim(count: Int, startView: ImageView, endView: View, context: Context) {
        animRunning = true
        // 0..count is inclusive, so count + 1 steps run 100 ms apart. For example, count 3 gives
        // steps 0..3 at 0, 100, 200 and 300 ms. Posting through startView runs each step on the UI
        // thread.
        for (i in 0..count) {
            startView.postDelayed({
                playAnimStep(context, startView, endView, this, i, count)
            }, (i * 100).toLong())
        }
    }

    private fun playAnimStep(
        context: Context,
        startView: ImageView,
        endView: View,
        viewModel: HomeViewModel,
        step: Int,
        total: Int,
    ) {
        val strUrl = "https://cdn.example/redpack.png"
        // With no activity behind the context the step returns without animating. If that is the
        // final step, animRunning stays true and loadUserMsg is not called.
        val activity =
            ActivityFinder.getActivity(context) ?: return
        val animManager = AnimManager.Builder()
            .setActivity(activity)
            .setModule(AnimManager.AnimModule.BIG_CIRCLE)
            .setStartView(startView)
            .setEndView(endView)
            .setListener(object : AnimManager.Listener {
                override fun onStart(animManager: AnimManager?) {

                }

                override fun onFinish(animManager: AnimManager?) {
                    // Only the step whose index equals total reloads user data. Earlier steps
                    // finishing do nothing, and clearing the flag stops a second reload.
                    if (viewModel.animRunning && step == total) {
                        viewModel.animRunning = false
                        viewModel.loadUserMsg()
                    }
                }
            })
            .setImageUrl(strUrl)
            .build()
        animManager.start()
    }
}
