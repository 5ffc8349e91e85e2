/*
 * Applies the result of the bottom comment dialog to the home comment fragment. A submitted
 * non-emoji comment is inserted into the comment list, the count is raised, and the list's empty
 * state is cleared if it was set. Dismissing the dialog posts message 1 to the fragment's handler.
 */
package app.home.callback;

import com.cy.hengyou.bean.comment.CommentEntity;
import com.cy.hengyou.ui.dialog.BottomCommentDialog;
import com.cy.hengyou.ui.home.HomeCommentFragment;

/**
 * 评论弹窗回调类
 */
public class HomeCommentDialogListener implements BottomCommentDialog.CommentDialogListener {

    private final HomeCommentFragment homeFragment;

    public HomeCommentDialogListener(HomeCommentFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onCommentSubmitted(int position, boolean isEmoji, boolean isVip, CommentEntity commentEntity) {
        // Emoji submissions return here, so they neither touch the list nor raise the count.
        if (isEmoji) {
            return;
        }

        if (HomeCommentFragment.getCommentListFragment(homeFragment) != null) {
            HomeCommentFragment.getCommentListFragment(homeFragment).addComment(position, commentEntity);
        }
        // The count is raised even when the list fragment is null and the insert above was
        // skipped.
        HomeCommentFragment.triggerIncrementCount(homeFragment);
        if (HomeCommentFragment.getCommentListFragment(homeFragment) != null
                && HomeCommentFragment.getCommentListFragment(homeFragment).getNoCommentFlag()) {
            HomeCommentFragment.getCommentListFragment(homeFragment).setNoCommentFlag(false);
            HomeCommentFragment.getCommentListFragment(homeFragment).refreshEmptyState();
        }
    }

    @Override
    public void onDialogDismiss() {
        HomeCommentFragment.getHandler(homeFragment).sendEmptyMessage(1);
    }
}
