package com.bytedance.sdk.dp;

// Stand-in for Pangle content's DPSdk: start-up and the widget factory; the draw widget is an empty feed whose video plays while it is shown.
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.util.Collections;
import java.util.Map;
import stub.ads.AdStub;

public class DPSdk {
    private static final DPSdk FACTORY = new DPSdk();

    public static void init(Context c) {}

    public static DPSdk factory() { return FACTORY; }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        Draw f = new Draw();
        f.params = params;
        return () -> f;
    }

    public static class Draw extends Fragment {
        DPWidgetDrawParams params;
        private final Map<String, Object> video = Collections.singletonMap("group_id", (Object) 0L);

        @Override
        public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) { return AdStub.view(i.getContext(), "draw"); }

        @Override
        public void onResume() {
            super.onResume();
            if (params != null && params.listener != null) params.listener.onDPVideoPlay(video);
        }

        @Override
        public void onPause() {
            super.onPause();
            if (params != null && params.listener != null) params.listener.onDPVideoPause(video);
        }
    }
}
