/*
 * Plays one reward video advert full screen, then goes back to the previous screen when the advert
 * is closed, fails to load or errors. initView reads the plan id, report id and advert type from
 * the arguments and creates the player. loadAdvert then fetches the plan, keeps its first item and
 * hands it to startPlayback. Player events report the start, notify the optional VideoAdListener
 * and reveal the close button, and the close button reports the end before leaving.
 * returnToPrevious releases the player and sets it to null, and the lifecycle and surface
 * callbacks check for null before touching it.
 */
package com.cy.hengyou.advert;

import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.AdvertInfo;
import com.cy.hengyou.bean.AdvertList;
import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.ui.gift.GiftFragment;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.home.HomeFragment;
import com.dorbero.base.mei.base.BaseFragment;

import app.core.TaskConfig;
import app.ads.VideoAdListener;
import app.ads.AdvertReporter;
import app.api.ApiRequests;
import app.promo.ApkDownloader;
import app.core.link.LinkOpener;
import lib.statusbar.StatusBarHelper;
import net.callback.ResultCallback;

public class RewardAdvertFragment extends BaseFragment {

    public static final String ARG_ADVERT_TYPE = "advert_type";
    public static final String ARG_PLAN_ID = "plan_id";
    public static final String ARG_REPORT_ID = "report_id";

    /**
     * Keeps TASK only when the fragment has no arguments. If arguments exist but lack this key,
     * initView sets it to an empty string, which getTargetClassName routes the same way as TASK.
     */
    public String advertType = "TASK";
    public String planId = "";
    public String reportId = "";
    public VideoAdListener callback;

    public SurfaceView videoView;
    public ImageView closeButton;
    
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread the report
     * callback arrives on.
     */
    public Handler handler = new Handler(android.os.Looper.getMainLooper());
    
    public AliPlayer player;
    public AdvertInfo advertInfo;

    /**
     * The parameters come as reportId then planId, but each is stored under its own key, and
     * initView reads them back by key.
     */
    public static RewardAdvertFragment newInstance(String advertType, String reportId, String planId) {
        Bundle args = new Bundle();
        args.putString(ARG_ADVERT_TYPE, advertType);
        args.putString(ARG_PLAN_ID, planId);
        args.putString(ARG_REPORT_ID, reportId);
        RewardAdvertFragment fragment = new RewardAdvertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_advert;
    }

    @Override
    public void initView() {
        StatusBarHelper.setLightMode(getActivity(), true);
        
        closeButton = (ImageView) findViewInPage(R.id.button_close);
        // Closing goes through the VideoEnd report, and the screen is left only after that request
        // answers.
        closeButton.setOnClickListener(v -> {
            reportVideoEnd();
        });
        
        if (getArguments() != null) {
            advertType = getArguments().getString(ARG_ADVERT_TYPE, "");
            planId = getArguments().getString(ARG_PLAN_ID, "");
            reportId = getArguments().getString(ARG_REPORT_ID, "");
        }
        
        // startPlayback calls this player directly, so it must exist before the plan response
        // arrives.
        player = AliPlayerFactory.createAliPlayer(ShuaApplication.getContext());
        
        videoView = (SurfaceView) findViewInPage(R.id.video_view);
        // Taps do nothing until an advert has loaded. Download-type adverts fetch and install the
        // file at click_url, and all others open click_url as a link.
        videoView.setOnClickListener(v -> {
            if (advertInfo != null) {
                AdvertReporter.getInstance().reportAdvert(advertInfo, AdvertReport.EventType.VideoClick, buildReportId());
                if (advertInfo.isDownloadType()) {
                    ApkDownloader.getInstance().downloadAndInstall(getActivity(), advertInfo.click_url);
                } else {
                    LinkOpener.getInstance().openLink(getActivity(), advertInfo.click_url);
                }
            }
        });
        
        // The player draws only while the surface exists. It is attached on creation, redrawn on a
        // size change and detached on destruction, so it never renders into a dead surface.
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }
            
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
            }
            
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    @Override
    public void initData() {
        loadAdvert();
    }

    private void loadAdvert() {
        ApiRequests.getInstance().getAdvertPlan(planId, new ResultCallback<com.cy.hengyou.bean.BaseData<AdvertList>>() {
            @Override
            public void onSuccess(com.cy.hengyou.bean.BaseData<AdvertList> response) {
                if (response == null || response.getData() == null) {
                    returnToPrevious();
                    return;
                }

                AdvertList data = response.getData();
                // Only the first item is played, and a null or empty list leaves the screen at
                // once, as do a null response and a failed request.
                if (data.getItems() != null && data.getItems().size() >= 1) {
                    advertInfo = data.getItems().get(0);
                    // Stamps the list's uuid onto the chosen item before it is played and
                    // reported.
                    advertInfo.setUuid(data.getUuid());
                    
                    if (advertInfo != null) {
                        startPlayback(advertInfo);
                    } else {
                        returnToPrevious();
                    }
                } else {
                    returnToPrevious();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                returnToPrevious();
            }
        });
    }

    private void reportVideoEnd() {
        AdvertReporter.getInstance().reportAdvertWithCallback(advertInfo, AdvertReport.EventType.VideoEnd, buildReportId(), new ResultCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData resp) {
                // onAdClose fires only when the server reports success, and it is posted to the
                // main thread.
                if (resp != null && resp.isStatus()) {
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onAdClose();
                        }
                    });
                }
                // The screen is left after a report either way, successful or not, and also on a
                // failed request.
                returnToPrevious();
            }

            @Override
            public void onFailure(int code, String msg) {
                returnToPrevious();
            }
        });
    }

    private void startPlayback(AdvertInfo advertInfo) {
        UrlSource source = new UrlSource();
        source.setUri(advertInfo.origin_url);
        player.setDataSource(source);
        
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        
        player.setOnPreparedListener(() -> {
            
        });
        
        // After completion the listener is told first, and the close button is then shown after a
        // 3000 ms delay.
        player.setOnCompletionListener(() -> {
            if (callback != null) {
                callback.onVideoComplete();
            }
            // The close button only appears 3 seconds after the video ends
            handler.postDelayed(() -> {
                closeButton.setVisibility(View.VISIBLE);
            }, 3000);
        });
        
        // On a playback error the listener is told, and the screen is left without any end report.
        player.setOnErrorListener(errorInfo -> {
            if (callback != null) {
                callback.onVideoError();
            }
            returnToPrevious();
        });
        
        // The start is reported when the first frame renders, not when prepare is called.
        player.setOnRenderingStartListener(() -> {
            AdvertReporter.getInstance().reportAdvert(advertInfo, AdvertReport.EventType.VideoStart, buildReportId());
        });
        
        // start is called right after prepare, so playback begins as soon as the source is ready.
        player.prepare();
        player.start();
    }

    @Override
    public void onPause() {
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (player != null) {
            player.start();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Drops the pending close-button reveal so it cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Every report event passes the same advertType and reportId into TaskConfig to get its task
     * code.
     */
    private String buildReportId() {
        return TaskConfig.getTaskCode(advertType, reportId);
    }

    // Fragment to go back to once the advert is closed
    private String getTargetClassName() {
        // For example, AUTO or BUBBLE returns to HomeFragment, while TASK, an empty string or any
        // other type returns to GiftFragment.
        if ("AUTO".equals(advertType) || "BUBBLE".equals(advertType)) {
            return HomeFragment.class.getName();
        }
        return GiftFragment.class.getName();
    }

    public void returnToPrevious() {
        // Any exception from stopping or releasing is ignored, so the navigation below still runs.
        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
        
        // Only these two host types are handled, and under any other activity the fragment stays
        // in place.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).backToFragment(RewardAdvertFragment.this, getTargetClassName());
        } else if (getActivity() instanceof H5Activity) {
            ((H5Activity) getActivity()).backToFragment(RewardAdvertFragment.class);
        }
    }

    public void setCallback(VideoAdListener callback) {
        this.callback = callback;
    }
}
