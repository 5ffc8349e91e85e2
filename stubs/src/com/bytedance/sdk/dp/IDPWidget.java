package com.bytedance.sdk.dp;

// Stand-in for Pangle content's IDPWidget: a widget shown through its fragment.
import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
