package com.aliyun.player;
// Stand-in for the Aliyun player: decodes and draws nothing, but walks the callbacks in order on
// the main thread: prepare -> onPrepared; start -> onRenderingStart, then onCompletion;
// a source without a URL -> onError.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new Player();
    }

    static class Player implements AliPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private UrlSource source;
        private OnPreparedListener prepared;
        private OnRenderingStartListener renderingStart;
        private OnCompletionListener completion;
        private OnErrorListener error;
        private boolean isPrepared, rendered, paused;

        @Override public void setDataSource(UrlSource source) { this.source = source; }
        /**
         * Ignored here, while the real player draws video into this surface; redraw and
         * setScaleMode likewise do nothing in this stub.
         */
        @Override public void setDisplay(SurfaceHolder holder) { }
        @Override public void redraw() { }
        @Override public void setScaleMode(ScaleMode mode) { }
        @Override public void setOnPreparedListener(OnPreparedListener l) { prepared = l; }
        @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { renderingStart = l; }
        @Override public void setOnCompletionListener(OnCompletionListener l) { completion = l; }
        @Override public void setOnErrorListener(OnErrorListener l) { error = l; }

        @Override
        public void prepare() {
            handler.post(() -> {
                if (source == null || TextUtils.isEmpty(source.getUri())) {
                    if (error != null) error.onError(new ErrorInfo(-1, "no data source"));
                    return;
                }
                isPrepared = true;
                if (prepared != null) prepared.onPrepared();
            });
        }

        @Override
        public void start() {
            paused = false;
            handler.post(() -> {
                if (!isPrepared || paused) return;
                if (!rendered) {
                    rendered = true;
                    if (renderingStart != null) renderingStart.onRenderingStart();
                }
                // Completion follows the first frame at once with no playback time, and rendered
                // is never reset, so onRenderingStart fires only once per player.
                isPrepared = false;
                if (completion != null) completion.onCompletion();
            });
        }

        @Override public void pause() { paused = true; }

        @Override
        public void stop() {
            isPrepared = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override public void release() { stop(); }
    }
}
