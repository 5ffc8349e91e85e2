package com.bytedance.sdk.dp;

// Stand-in for Pangle content's DPWidgetDrawParams: the listeners of a draw-video widget.
import android.view.View;

public class DPWidgetDrawParams {
    IDPDrawListener listener;
    IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() { return new DPWidgetDrawParams(); }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) { return this; }
    public DPWidgetDrawParams listener(IDPDrawListener l) { listener = l; return this; }
    public DPWidgetDrawParams adListener(IDPAdListener l) { adListener = l; return this; }
}
