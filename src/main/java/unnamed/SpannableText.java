package unnamed;

import android.text.Spannable;

/**
 * Abstract base that declares Spannable without implementing any of its methods; subclasses must
 * supply them.
 */
public abstract class SpannableText implements Spannable {}
