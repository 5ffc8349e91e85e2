/*
 * Gives a fragment typed access to the views of layout fragment_wallet. Each property runs a fresh
 * findViewById on the fragment's root view at every read and caches nothing. Because find goes
 * through requireView, reading any property before the view is created or after it is destroyed
 * throws IllegalStateException. Each getter casts to its declared class, so a view of another
 * class under that id fails with ClassCastException when read.
 */
package kotlinx.android.synthetic.main.fragment_wallet

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cy.hengyou.R
import com.google.android.material.appbar.AppBarLayout

// The views of layout fragment_wallet by id, for the fragment that shows it (the names the
// Kotlin Android Extensions plugin gave them).
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.appbar_index: AppBarLayout get() = find(R.id.appbar_index)
val Fragment.toolbar: Toolbar get() = find(R.id.toolbar)
val Fragment.nsv_container: NestedScrollView get() = find(R.id.nsv_container)
val Fragment.civ_user_avatars: ImageView get() = find(R.id.civ_user_avatars)
val Fragment.iv_setting: ImageView get() = find(R.id.iv_setting)
val Fragment.rtv_level: TextView get() = find(R.id.rtv_level)
val Fragment.rtv_gold: TextView get() = find(R.id.rtv_gold)
val Fragment.tv_title: TextView get() = find(R.id.tv_title)
val Fragment.tv_desc: TextView get() = find(R.id.tv_desc)
val Fragment.tv_withdraw: TextView get() = find(R.id.tv_withdraw)
val Fragment.llqitian: LinearLayout get() = find(R.id.llqitian)
val Fragment.tv_sign_title: TextView get() = find(R.id.tv_sign_title)
val Fragment.tv_sign_subtitle: TextView get() = find(R.id.tv_sign_subtitle)
val Fragment.tv_sign: TextView get() = find(R.id.tv_sign)
val Fragment.sign_rv: RecyclerView get() = find(R.id.sign_rv)
val Fragment.rv_task: RecyclerView get() = find(R.id.rv_task)
val Fragment.task_rv: RecyclerView get() = find(R.id.task_rv)
val Fragment.view_show: View get() = find(R.id.view_show)
val Fragment.view_show_active: View get() = find(R.id.view_show_active)
