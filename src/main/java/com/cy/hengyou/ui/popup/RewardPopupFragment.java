/*
 * A fragment that builds a reward card from string arguments packed by newInstance and forwards
 * confirm and close taps to one PopupListener. The five listener setters all write the same field,
 * so whichever is called last wins. The ad slot is looked up in onCreateView, so before that
 * showAdView and hideAdView do nothing, getAdContainer returns null and the size getters return
 * 270.
 */
package com.cy.hengyou.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cy.hengyou.R;

import app.popup.redenvelope.PopupListener;

/** The reward popup the web tabs lay over their page: title, amount, confirm, close and an ad slot. */
public class RewardPopupFragment extends Fragment {
    private PopupListener listener;
    private FrameLayout adContainer;

    /**
     * uiType and popType go into the arguments, but onCreateView reads only title, subTitle and
     * value.
     */
    public static RewardPopupFragment newInstance(String title, String subTitle, String value, String uiType, String popType) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("subTitle", subTitle);
        args.putString("value", value);
        args.putString("uiType", uiType);
        args.putString("popType", popType);
        RewardPopupFragment fragment = new RewardPopupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_reward_popup, container, false);
        // requireArguments throws when the fragment was built without arguments, for example
        // without going through newInstance.
        Bundle args = requireArguments();
        ((TextView) root.findViewById(R.id.tv_reward_title)).setText(args.getString("title"));
        ((TextView) root.findViewById(R.id.tv_reward_sub)).setText(args.getString("subTitle"));
        ((TextView) root.findViewById(R.id.tv_reward_value)).setText("+" + args.getString("value", ""));
        adContainer = root.findViewById(R.id.fl_reward_ad);
        // Neither button removes the fragment itself; closing is left to whatever the listener
        // does in onConfirm or onClose.
        root.findViewById(R.id.tv_reward_confirm).setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
        });
        root.findViewById(R.id.tv_reward_close).setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
        return root;
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public void setPopupListener(PopupListener listener) {
        this.listener = listener;
    }

    public void setCallback(PopupListener listener) {
        this.listener = listener;
    }

    public void setOnButtonClickListener(PopupListener listener) {
        this.listener = listener;
    }

    public void setPopViewCallback(PopupListener listener) {
        this.listener = listener;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    /** The width (dp) an ad in the slot may take; 270 before the slot is laid out. */
    public int getAdContainerHeight() {
        // Pixels are converted to dp by dividing by the screen density and truncating the result:
        // a slot 1080 px wide at density 3.0 gives 360.
        if (adContainer == null || adContainer.getWidth() == 0) return 270;
        return (int) (adContainer.getWidth() / getResources().getDisplayMetrics().density);
    }

    /**
     * This returns the same number as getAdContainerHeight, which is the slot width in dp.
     */
    public int getAdDelay() {
        return getAdContainerHeight();
    }

    public void showAdView(View adView) {
        if (adContainer == null) return;
        // addView throws for a view that still has a parent, so the ad is detached from any
        // earlier parent first; the slot is then emptied so it holds only this ad.
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
    }

    public void hideAdView() {
        if (adContainer != null) adContainer.setVisibility(View.GONE);
    }
}
