package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/** The first group of a CODECS="..." match: the codec list. */
public final class CodecsExtractor implements Function1<MatchResult, String> {
    public static final CodecsExtractor INSTANCE = new CodecsExtractor();

    @Override
    public String invoke(MatchResult match) {
        return match.getGroupValues().get(1);
    }
}
