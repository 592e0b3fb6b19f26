package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;

/** androidx.core's OnApplyWindowInsetsListener under another name. */
public interface InsetsListener extends OnApplyWindowInsetsListener {
}
