package com.duoyou.task.sdk;

// Stand-in for Duoyou's task-wall fragment (the app only passes it on).
import androidx.fragment.app.Fragment;

public class WebViewFragment extends Fragment {
}
