/*
 * Shows a balance line and an eight-cell prize grid, then runs a highlight that chases around the
 * cells and stops on a chosen prize. initViews inflates the layout once from the constructors and
 * caches the text and cell views. bind fills in the balance and the eight amounts and keeps the
 * bean list. startAnimation then cycles the highlight and reads that same list to decide where to
 * stop. bind must therefore run, with at least eight beans, before startAnimation. The remaining
 * setters only restyle the cached views.
 */
package com.obrevel.sdk.everyday_188;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import internal.base.core.app.SdkConfig;
import internal.base.core.app.SdkHolder;
import internal.base.core.util.CommonUtils;

import com.obrevel.sdk.R;
import com.obrevel.sdk.http.OnResult;

import java.util.List;

public class SudokuLotteryView extends FrameLayout {

    public TextView balanceText;
    public TextView balanceSubText;
    public TextView noBalanceText;

    public TextView amountText1;
    public TextView amountText2;
    public TextView amountText3;
    public TextView amountText4;
    public TextView amountText5;
    public TextView amountText6;
    public TextView amountText7;
    public TextView amountText8;

    public View item1, item2, item3, item4, item5, item6, item7, item8;

    /**
     * Set by bind and read by getBeanAt during the animation; position i backs amountText(i+1) and
     * item(i+1).
     */
    public List<LotteryBean> beans;

    public SudokuLotteryView(Context context) {
        this(context, null);
    }

    public SudokuLotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // The layout is inflated without being attached, so its child views can be looked up
        // first; it is then added below as this frame's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.obrevel_sudoku_lottery_lay, this, false);
        balanceText = view.findViewById(R.id.tv_balance);
        balanceSubText = view.findViewById(R.id.tv_balance_sub);
        noBalanceText = view.findViewById(R.id.tv_no_balance);

        amountText1 = view.findViewById(R.id.tv1);
        amountText2 = view.findViewById(R.id.tv2);
        amountText3 = view.findViewById(R.id.tv3);
        amountText4 = view.findViewById(R.id.tv4);
        amountText5 = view.findViewById(R.id.tv5);
        amountText6 = view.findViewById(R.id.tv6);
        amountText7 = view.findViewById(R.id.tv7);
        amountText8 = view.findViewById(R.id.tv8);

        item1 = view.findViewById(R.id.item1);
        item2 = view.findViewById(R.id.item2);
        item3 = view.findViewById(R.id.item3);
        item4 = view.findViewById(R.id.item4);
        item5 = view.findViewById(R.id.item5);
        item6 = view.findViewById(R.id.item6);
        item7 = view.findViewById(R.id.item7);
        item8 = view.findViewById(R.id.item8);

        addView(view);
    }

    public void bind(String balanceText1, List<LotteryBean> lotteryBeans) {
        beans = lotteryBeans;
        // An empty balance hides both balance lines and shows the no-balance text instead; the sub
        // text keeps whatever setBalanceSub gave it.
        if (CommonUtils.isEmpty(balanceText1)) {
            balanceText.setVisibility(View.GONE);
            balanceSubText.setVisibility(View.GONE);
            noBalanceText.setVisibility(View.VISIBLE);
        } else {
            balanceText.setVisibility(View.VISIBLE);
            balanceSubText.setVisibility(View.VISIBLE);
            noBalanceText.setVisibility(View.GONE);
            balanceText.setText(balanceText1);
        }

        // Only the first eight beans are read; a shorter list throws from get, and any later
        // entries are never displayed or used to stop the animation.
        for (int i = 0; i < 8; i++) {
            LotteryBean bean = lotteryBeans.get(i);
            switch (i) {
                case 0:
                    amountText1.setText(bean.amount);
                    break;
                case 1:
                    amountText2.setText(bean.amount);
                    break;
                case 2:
                    amountText3.setText(bean.amount);
                    break;
                case 3:
                    amountText4.setText(bean.amount);
                    break;
                case 4:
                    amountText5.setText(bean.amount);
                    break;
                case 5:
                    amountText6.setText(bean.amount);
                    break;
                case 6:
                    amountText7.setText(bean.amount);
                    break;
                case 7:
                    amountText8.setText(bean.amount);
                    break;
            }
        }
    }

    public void startAnimation(final String sudokuId, final OnResult callback) {
        // The 32 keyframes make four laps of the eight cells; value % 8 picks the cell, so a value
        // of 27 lights item4.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4, 5, 6, 7, 8,
                9, 10, 11, 12, 13, 14, 15,
                16, 17, 18, 19, 20, 21, 22, 23,
                24, 25, 26, 27, 28, 29, 30, 31);
        // With linear timing over 3000 ms, each value lasts about 97 ms, so the last lap (24 to
        // 31) starts near 2.3 s.
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                int index = value % 8;
                // Dimming every cell before lighting one leaves exactly one cell at full alpha on
                // each frame, even when a frame repeats a value or skips one.
                dimAllItems(SudokuLotteryView.this);
                highlightItem(index);

                // Stop only in the last round, on the item matching the drawn id
                if (value > 23 && getBeanAt(index).id.equals(sudokuId)) {
                    // Cancelling from inside the listener stops further updates, so the matched
                    // cell stays lit; the callback is only reached through this match.
                    valueAnimator.cancel();

                    ((SdkConfig) SdkHolder.instance).getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(null);
                        }
                    }, 500);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Although static, it only changes the given view's cells; 0.5 alpha is the resting state that
     * highlightItem raises to 1 for a single cell.
     */
    public static void dimAllItems(SudokuLotteryView view) {
        view.item1.setAlpha(0.5f);
        view.item2.setAlpha(0.5f);
        view.item3.setAlpha(0.5f);
        view.item4.setAlpha(0.5f);
        view.item5.setAlpha(0.5f);
        view.item6.setAlpha(0.5f);
        view.item7.setAlpha(0.5f);
        view.item8.setAlpha(0.5f);
    }

    /**
     * An index outside 0 to 7 lights no cell.
     */
    public final void highlightItem(int index) {
        switch (index) {
            case 0:
                item1.setAlpha(1f);
                break;
            case 1:
                item2.setAlpha(1f);
                break;
            case 2:
                item3.setAlpha(1f);
                break;
            case 3:
                item4.setAlpha(1f);
                break;
            case 4:
                item5.setAlpha(1f);
                break;
            case 5:
                item6.setAlpha(1f);
                break;
            case 6:
                item7.setAlpha(1f);
                break;
            case 7:
                item8.setAlpha(1f);
                break;
        }
    }

    /**
     * Throws if bind has not yet set beans or if the index is past the end of the list.
     */
    private LotteryBean getBeanAt(int index) {
        return beans.get(index);
    }

    public void setBalanceColor(int color) {
        balanceText.setTextColor(color);
        balanceSubText.setTextColor(color);
    }

    /**
     * Gives all eight cells the same background resource.
     */
    public void setItemBg(int resId) {
        item1.setBackgroundResource(resId);
        item2.setBackgroundResource(resId);
        item3.setBackgroundResource(resId);
        item4.setBackgroundResource(resId);
        item5.setBackgroundResource(resId);
        item6.setBackgroundResource(resId);
        item7.setBackgroundResource(resId);
        item8.setBackgroundResource(resId);
    }

    public void setBalanceSub(String text) {
        balanceSubText.setText(text);
    }
}
