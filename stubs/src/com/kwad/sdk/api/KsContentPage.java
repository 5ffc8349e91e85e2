package com.kwad.sdk.api;

// Stand-in for Kuaishou's content page: an empty video page that reports entering, playing, pausing and leaving.
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import stub.ads.AdStub;

public class KsContentPage {
    public static class ContentItem {
        public String id = "0";
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);
        void onPageResume(ContentItem item);
        void onPagePause(ContentItem item);
        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);
        void onVideoPlayPaused(ContentItem item);
        void onVideoPlayResume(ContentItem item);
        void onVideoPlayCompleted(ContentItem item);
        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface KsShareListener {
        void onClickShareButton(String shareData);
    }

    private PageListener pages;
    private VideoListener videos;
    private final Page fragment = new Page();

    public KsContentPage() { fragment.page = this; }

    public Fragment getFragment() { return fragment; }
    public void setPageListener(PageListener l) { pages = l; }
    public void setVideoListener(VideoListener l) { videos = l; }
    /**
     * The share listener is dropped, so no share tap ever reaches the app.
     */
    public void setShareListener(KsShareListener l) {}

    public static class Page extends Fragment {
        KsContentPage page;
        private final ContentItem item = new ContentItem();

        @Override
        public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) { return AdStub.view(i.getContext(), "content"); }

        /**
         * Each resume reports entering and play start, never onPageResume; pause reports only
         * pauses, so leaving, completion and play errors are never sent.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (page != null && page.pages != null) page.pages.onPageEnter(item);
            if (page != null && page.videos != null) page.videos.onVideoPlayStart(item);
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null && page.videos != null) page.videos.onVideoPlayPaused(item);
            if (page != null && page.pages != null) page.pages.onPagePause(item);
        }
    }
}
