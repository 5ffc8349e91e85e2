package app.bus;

/** Posted on the event bus when a video's comment count changes: the video, its new count, its place in the feed. */
public class CommentEvent {
    public final String videoId;
    public final int commentNum;
    public final int position;

    public CommentEvent(String videoId, int commentNum, int position) {
        this.videoId = videoId;
        this.commentNum = commentNum;
        this.position = position;
    }
}
