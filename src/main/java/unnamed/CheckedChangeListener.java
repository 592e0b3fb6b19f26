package unnamed;

/** Told that a checkable in a group changed (Material's checkable group). */
public interface CheckedChangeListener {
    void onCheckedChanged(int id, boolean checked);
}
