package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * androidx.recyclerview's FastScroller (package-private there) under its obfuscated name, with the
 * members ActivityScrollListener's type 1 reads and sets: s the list, q/r its width and height, a
 * the shortest extent that shows a bar, t/u whether the vertical/horizontal bar shows, l/k the
 * vertical thumb's centre and length, o/n the horizontal ones, v the state that g(state) sets
 * (0 hidden, 1 visible).
 */
public class Hw {
    public RecyclerView s;
    public int q;
    public int r;
    public int a;
    public boolean t;
    public boolean u;
    public int v;
    public int k;
    public int l;
    public int n;
    public int o;

    /** Sets the state and redraws the list so the bars follow it. */
    public void g(int state) {
        this.v = state;
        this.s.invalidate();
    }
}
