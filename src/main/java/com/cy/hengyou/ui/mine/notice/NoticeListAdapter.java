/*
 * Binds system notice rows: title, time, an optional image, and a description that can end in
 * underlined, clickable jump text. Taps on that text go to the OnJumpClickListener set through
 * setJumpClickListener, which NoticeListFragment uses to open the linked page. The description
 * view is also registered with the adapter as a child click target.
 */
package com.cy.hengyou.ui.mine.notice;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.NoticeBean;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;

import app.event.ImageLoader2;

import java.util.List;

public class NoticeListAdapter extends MeiBaseAdapter<NoticeBean> {

    public NoticeListAdapter(int layoutResId, @Nullable List<NoticeBean> data) {
        super(layoutResId, data);
    }

  /**
   * 跳转文字点击回调
   */
  public interface OnJumpClickListener {
    void onJumpClick(NoticeBean bean);
  }

  /**
   * Can stay null. The span's click checks for it and does nothing when no listener is set.
   */
  public OnJumpClickListener jumpClickListener;

  public void setJumpClickListener(OnJumpClickListener listener) {
        this.jumpClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, NoticeBean item) {
      helper
              .setText(R.id.tv_title, item.getTitle())
              .setText(R.id.tv_time, item.getTime())
      ;
    helper.addOnClickListener(R.id.tv_description);
      // Without an image the view is cleared, so a recycled row never keeps the previous notice's
      // picture.
      if(!TextUtils.isEmpty(item.getDescription_img())){
          ImageLoader2.loadImage(mContext, item.getDescription_img(), helper.getView(R.id.imgDetails));
      } else {
          ((ImageView) helper.getView(R.id.imgDetails)).setImageDrawable(null);
      }
          TextView tvDescription = helper.getView(R.id.tv_description);
          // Only jump status 2 with non-empty jump text gets the link. Every other case shows the
          // plain description.
          if (item.getJump_status() == 2
                  && !TextUtils.isEmpty(item.getJump_info())) { //可点击
              try {
                  tvDescription.setText(buildJumpSpannable(item));
                  // The TextView needs LinkMovementMethod to pass touches to the ClickableSpan.
                  // Without it the jump text looks underlined but does nothing.
                  tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
              } catch (Exception e) {
              }
          } else {
              tvDescription.setText(item.getDescription());
          }
      }


  /**
   * 构造可点击字符串
   */
  private SpannableString buildJumpSpannable(final NoticeBean item) {
    String text = item.getJump_info();
    String description = item.getDescription() == null ? "" : item.getDescription();
    // The link text is appended after the description. A null description is treated as empty.
    SpannableString spannableString = new SpannableString(description + text);
    try {
      // The span starts right after the description, so it always covers the appended jump text.
      // For example, description "See " with jump "details" gives
      // start 4 and end 11.
      int start = description.length();
      int end = start + text.length();
      //下划线
      UnderlineSpan underlineSpan = new UnderlineSpan();
      // Both spans use the same range, so the underlined part and the clickable part are exactly
      // the same.
      spannableString.setSpan(underlineSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      //点击事件
      ClickableSpan clickSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
          if (jumpClickListener != null) {
            // The listener receives the whole bean, so it can read the notice's id, url and title,
            // not just the link text.
            jumpClickListener.onJumpClick(item);
          }
        }
      };
      spannableString.setSpan(clickSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
    }
    return spannableString;
  }
}
