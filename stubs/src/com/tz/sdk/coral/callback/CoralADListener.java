package com.tz.sdk.coral.callback;

// Stand-in for Coral's CoralADListener: callbacks of an app-download ad, each doing nothing unless overridden;
// download() lets the SDK download the app unless the listener answers false.
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import java.util.List;

public abstract class CoralADListener {
    public void onAdLoaded(List<CoralAD> ads) {}
    public void onAdFailed(ADError error) {}
    public boolean onAdShow(CoralAD ad) { return false; }
    public boolean onAdClicked(CoralAD ad) { return false; }
    public boolean download(DownloadProcess p) { return true; }
    public boolean onAppDownloading(CoralAD ad, String url) { return false; }
    public boolean onAppDownloaded(CoralAD ad, String url, String file) { return false; }
    public boolean onAppInstalled(CoralAD ad, String url, String file) { return false; }
    public boolean onAppActivated(CoralAD ad, String url, String file) { return false; }
    public boolean openH5(CoralAD ad, String url) { return false; }
    public void beforeSubmitTask(RewardTask task, CoralAD ad) {}
    public boolean onTaskAvailable(RewardTask task) { return false; }
    public boolean onTaskNotAvailable(int taskType, ADError error) { return false; }
    public void onTaskSubmitSuccess(List<TaskResult> results) {}
    public void onTaskSubmitFailed(RewardTask task, ADError error) {}
}
