package unnamed;

/**
 * The focus outline TvFocusHelper builds for one view, kept between focus changes (a
 * Ref.ObjectRef captured by the focus listener). Null until the view is first focused.
 */
public final class DrawableHolder {
    public Object drawable;
}
