package app.model;

/**
 * An ad placed in a view state.
 */
public class AdInfo {
    public String id;
    public String type;
}
