package com.aliyun.player;
// Stand-in for the Aliyun player: the player interface and its listeners.

import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public interface IPlayer {
    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

    interface OnPreparedListener { void onPrepared(); }

    interface OnRenderingStartListener { void onRenderingStart(); }

    interface OnCompletionListener { void onCompletion(); }

    interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    void setDataSource(UrlSource source);

    void setDisplay(SurfaceHolder holder);

    void redraw();

    void setScaleMode(ScaleMode mode);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnErrorListener(OnErrorListener l);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();
}
