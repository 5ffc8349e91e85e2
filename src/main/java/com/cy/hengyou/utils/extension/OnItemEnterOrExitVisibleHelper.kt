/*
 * Turns scroll callbacks from a RecyclerView with a LinearLayoutManager, or from an AbsListView,
 * into per-position enter and exit events. It compares the new first and last visible positions
 * with the stored ones. Both listeners feed dispatchVisibleRange. Its first call reports every
 * visible position as entered, and later calls report only positions that crossed either edge.
 * attachTo registers only the RecyclerView listener, so the caller must set scrollListener on a
 * list. The state lives in the helper, so each helper tracks one list.
 */
package com.cy.hengyou.utils.extension

import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 用法举例：
 *     val helper = OnItemEnterOrExitVisibleHelper()
 *     helper.listener = object : OnItemEnterOrExitVisibleHelper.OnItemVisibleListener{
 *         override fun onItemEnter(position: Int) {
 *             println("onItemEnter：${position}")
 *         }
 *         override fun onItemExit(position: Int) {
 *             println("onItemExit：${position}")
 *         }
 *     }
 *     helper.attachTo(rv)
 */
class OnItemEnterOrExitVisibleHelper {
    var listener:OnItemVisibleListener? = null
    /**
     * A value of -1 marks that no range is recorded yet, which makes dispatchVisibleRange send the
     * initial batch of enter events.
     */
    private var firstVisiblePosition:Int = -1
    private var lastVisiblePosition:Int = 0

    var scrollListener: AbsListView.OnScrollListener  = object: AbsListView.OnScrollListener{
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            // The list's own first and last positions are read, and the callback arguments are
            // ignored.
            val firstVisibleItem =  view.firstVisiblePosition
            val lastVisibleItem =  view.lastVisiblePosition
            dispatchVisibleRange(firstVisibleItem, lastVisibleItem)
        }
    }

    val recyclerScrollListener: RecyclerView.OnScrollListener = object :RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The nullable cast skips only a null manager. A layout manager that is not a
            // LinearLayoutManager throws here.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            layoutManager?.let {
                var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                var lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // An empty list reports -1 for both positions and gives 0, so it is skipped like a
                // single visible row.
                var visibleItemCount = if (lastVisibleItem == 0) 0 else lastVisibleItem - firstVisibleItem
                if (visibleItemCount != 0) {
                    dispatchVisibleRange(firstVisibleItem, lastVisibleItem)
                }
            }
        }
    }

    fun attachTo(recyclerView:RecyclerView){
        recyclerView.addOnScrollListener(recyclerScrollListener)
    }

    private fun dispatchVisibleRange(newFirstVisiblePosition:Int,newLastVisiblePosition:Int){
        val visibleItemCount = newLastVisiblePosition - newFirstVisiblePosition
        // One-row ranges are dropped as well, so a list that shows a single item never reports it.
        if(visibleItemCount > 0){
            // Both ends are included: first 3 and last 7 give offsets 0..4, entering positions 3
            // to 7.
            val range = 0..visibleItemCount;
            if(firstVisiblePosition == -1){//记录初始状态的可见范围
                firstVisiblePosition = newFirstVisiblePosition
                lastVisiblePosition = newLastVisiblePosition
                range.forEach { offset ->
                    listener?.let {
                        it.onItemEnter(newFirstVisiblePosition+offset)
                    }
                }
                return
            }
            // The old first position is saved before it is updated, because the bottom-edge exit
            // check below needs it.
            val oldFirstVisiblePosition = firstVisiblePosition
            if(newFirstVisiblePosition != firstVisiblePosition){//第一个可见条目变化了
                if(newFirstVisiblePosition > firstVisiblePosition){//向上滑了N个
                    // Stored 3..7 moving to 5..9 exits 3 and 4. The cap at the old last row + 1
                    // stops exits there when a fling jumps past the whole old range, for example
                    // 3..7 to 20..24 exits only 3 to 7.
                    val range = firstVisiblePosition until  minOf(newFirstVisiblePosition, lastVisiblePosition + 1)
                    range.forEach {
                        listener?.onItemExit(it)
                    }
                }else if(newFirstVisiblePosition < firstVisiblePosition){//反向滑动了N个
                    // Stored 5..9 moving to 3..7 enters 3 and 4. The cap at the new last row stops
                    // a far backward jump from entering rows that are not visible.
                    val range = newFirstVisiblePosition until  minOf(firstVisiblePosition, newLastVisiblePosition + 1)
                    range.forEach { position ->
                        listener?.let {
                            it.onItemEnter(position)
                        }
                    }
                }
                firstVisiblePosition = newFirstVisiblePosition
            }
            if(newLastVisiblePosition != lastVisiblePosition){//最后一个可见条目变化了
                if(newLastVisiblePosition > lastVisiblePosition){//向上滑了N个
                    // The loop index is one below the position entered: stored last 7 moving to 9
                    // loops over 7 and 8 and enters 8 and 9. Starting at new first - 1 means a
                    // jump from 3..7 to 20..24 enters exactly 20 to 24.
                    val range = maxOf(lastVisiblePosition, newFirstVisiblePosition - 1) until  newLastVisiblePosition
                    range.forEach { position ->
                        listener?.let {
                            it.onItemEnter(position+1)
                        }
                    }
                }else if(newLastVisiblePosition < lastVisiblePosition){//反向滑动了N个
                    // Stored 3..7 moving to 1..5 loops over 5 and 6 and exits 6 and 7. Using the
                    // old first position - 1 limits a jump from 20..24 to 3..7 to exiting 20 to
                    // 24.
                    val range = maxOf(newLastVisiblePosition, oldFirstVisiblePosition - 1) until lastVisiblePosition
                    range.forEach { position ->
                        listener?.let {
                            it.onItemExit(position+1)
                        }
                    }
                }
                lastVisiblePosition = newLastVisiblePosition
            }
        }
    }


    /**
     * A position can enter and exit many times as the list scrolls back and forth, once per edge
     * crossing.
     */
    interface OnItemVisibleListener{
        fun onItemEnter(position:Int)
        fun onItemExit(position:Int)
    }
}
