/*
 * Shows a video's comments in a bottom sheet that starts out hidden and is opened by expandSheet.
 * Arguments built by newInstance supply the video id, header image, starting count and list
 * position. A child CommentListFragment and a comment dialog report changes back here. After each
 * change, the count label is updated and a CommentEvent is posted on EventBus with the new count
 * and the adapter position. The sheet callback turns a hide into a collapse, and onDismiss fires
 * when the sheet reaches the collapsed state.
 */
package com.cy.hengyou.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.hengyou.R;
import com.cy.hengyou.ui.dialog.BottomCommentDialog;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorbero.base.mei.base.BaseFragment;

import app.api.UserManager;
import app.bus.CommentEvent;
import app.home.callback.HomeCommentDialogListener;
import app.event.ImageLoader2;
import ui.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

public class HomeCommentFragment extends BaseFragment {
    public RelativeLayout behaviorLayout;
    public BottomSheetBehavior sheetBehavior;
    /**
     * newInstance writes these keys and initView reads them back, so the two must stay in step.
     */
    public static final String KEY_VIDEO_ID = "video_id";
    public static final String KEY_HEADER_URL = "header_url";
    public static final String KEY_COMMENT_NUM = "comment_num";
    public static final String KEY_ADAPTER_POSITION = "adapter_position";
    public ImageView headerImage;
    public String videoId;
    public String headerUrl;
    public CommentListFragment commentListFragment;
    public TextView totalCountView;
    public BottomCommentDialog commentDialog;
    public int commentNum;
    public SheetListener sheetListener;
    public int adapterPosition = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_comment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        behaviorLayout = getView().findViewById(R.id.behavior_layout);
        headerImage = getView().findViewById(R.id.iv_header);
        totalCountView = (TextView) findViewInPage(R.id.tv_total);
        // With no arguments, videoId and headerUrl stay null and commentNum and adapterPosition
        // stay 0.
        if(getArguments()!=null){
            videoId = getArguments().getString(KEY_VIDEO_ID,"");
            headerUrl = getArguments().getString(KEY_HEADER_URL,"");
            commentNum = getArguments().getInt(KEY_COMMENT_NUM,0);
            adapterPosition = getArguments().getInt(KEY_ADAPTER_POSITION,0);
        }
        updateCommentCount(commentNum);
        sheetBehavior = BottomSheetBehavior.from(behaviorLayout);
        // A peek height of 0 makes the collapsed state look the same as hidden. This is why the
        // callback below can turn HIDDEN into COLLAPSED without anything showing.
        sheetBehavior.setPeekHeight(0);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A swipe that hides the sheet is redirected to COLLAPSED. That second change
                // calls onStateChanged again and reaches the branch that notifies
                // sheetListener.onDismiss.
                if(newState == BottomSheetBehavior.STATE_HIDDEN){
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }else if(newState == BottomSheetBehavior.STATE_COLLAPSED){
                    if(sheetListener!=null){
                        sheetListener.onDismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        findViewInPage(R.id.view_top).setOnClickListener(v -> collapseSheet());
        findViewInPage(R.id.iv_back).setOnClickListener(v -> collapseSheet());
        commentListFragment = CommentListFragment.newInstance(videoId);
        loadRootFragment(R.id.fl_recycler, commentListFragment);
        commentListFragment.setListener(new CommentListFragment.OnCommentChangeListener() {
            @Override
            public void onCommentCountChanged(int delta) {
                // delta is subtracted and the result is clamped at zero. For example, a count of 3
                // with delta 5 gives -2, which is stored as 0.
                commentNum = commentNum - delta;
                if(commentNum<0){
                    commentNum = 0;
                }
                updateCommentCount(commentNum);
                // adapterPosition travels with the event so that subscribers can tell which row's
                // count to update.
                EventBus.getDefault().post(new CommentEvent(videoId, commentNum, adapterPosition));
            }

            @Override
            public void onCommentAdded() {
                increaseCommentNum();
            }
        });
        // The header image is only requested when a URL was passed in.
        if(!TextUtils.isEmpty(headerUrl)){
            ImageLoader2.load(mActivity, headerUrl, headerImage);
        }
        findViewInPage(R.id.comment_layout).setOnClickListener(v-> {
            // Users who are not logged in go to LoginActivity instead of the comment dialog.
            if(!UserManager.getInstance().isLoggedIn()){
                gotoLogin();
            }else{
                // The dialog gets a HomeCommentDialogListener bound to this fragment, which lets
                // it reach back in through the static helpers at the end of the class.
                commentDialog = new BottomCommentDialog(videoId,"",0,"",false,false, new HomeCommentDialogListener(this));
                showDialogFragment(commentDialog);
            }
        });
    }

    private void gotoLogin() {
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void updateCommentCount(int commentNum) {
        // Shows the count followed by the fixed suffix, for example 5 gives "5条评论".
        totalCountView.setText(commentNum + "条评论");
    }

    public void collapseSheet() {
        if (sheetBehavior != null) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
    public void expandSheet() {
        if (sheetBehavior != null) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    public boolean isShowing(){
        // Reads sheetBehavior without a null check, so this must only be called after initView.
        // Only the fully EXPANDED state counts as showing.
        return sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public void setSheetListener(SheetListener sheetListener) {
        this.sheetListener = sheetListener;
    }

    /**
     * Of these callbacks, this class only invokes onDismiss, when the sheet reaches COLLAPSED.
     */
    public interface SheetListener{
        void onSlide(float slideOffset);
        void onDismiss();
    }

    public static HomeCommentFragment newInstance(String videoId, String headerUrl, int commentNum, int adapterPosition){
        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_ID,videoId);
        args.putString(KEY_HEADER_URL,headerUrl);
        args.putInt(KEY_COMMENT_NUM,commentNum);
        args.putInt(KEY_ADAPTER_POSITION,adapterPosition);
        HomeCommentFragment fragment = new HomeCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any message sent to this handler schedules a keyboard hide 100 ms later, posted through
     * behaviorLayout.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            behaviorLayout.postDelayed(()-> {
                KeyboardUtil.hideKeyboard(getActivity());
            },100);
        }
    };


    @Override
    public void onDestroy() {
        if(handler!=null){
            // Removes every pending message and callback on the handler before the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void increaseCommentNum(){
        // Adds exactly one to the count, then refreshes the label and posts the same CommentEvent
        // as onCommentCountChanged.
        commentNum = commentNum + 1;
        updateCommentCount(commentNum);
        EventBus.getDefault().post(new CommentEvent(videoId, commentNum, adapterPosition));

    }

    /**
     * These static helpers let outside code reach the child list, the count increment and the
     * handler for a given instance.
     */
    public static CommentListFragment getCommentListFragment(HomeCommentFragment fragment) {
        return fragment.commentListFragment;
    }

    public static void triggerIncrementCount(HomeCommentFragment fragment) {
        fragment.increaseCommentNum();
    }

    public static Handler getHandler(HomeCommentFragment fragment) {
        return fragment.handler;
    }
}
