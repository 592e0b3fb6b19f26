/*
 * Scores how closely a search query matches a title, as a number from 0 to 1. normalize2
 * lowercases the text, decomposes it and cleans it with pattern replacements.
 * levenshteinSimilarity turns edit distance into a ratio. tokenSimilarity combines whole-string,
 * space-free and word-by-word scores and returns the best of them.
 */
package unnamed;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class TitleSimilarity {
    public static final Set stopWords = SetUtils.setOf((Object[]) new String[]{"", "", "", "", "", "", ""});

    public static String normalize2(String text) {
        Intrinsics.checkNotNullParameter(text, "");
        // Uses Locale.ROOT so the lowercasing does not depend on the device's language settings.
        String lowerCase = text.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // NFD splits accented letters into a base letter followed by combining marks before the
        // pattern replacements run.
        String normalize = Normalizer.normalize(lowerCase, Normalizer.Form.NFD);
        Intrinsics.checkNotNullExpressionValue(normalize, "normalize(...)");
        Pattern compile = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(normalize).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        Pattern compile2 = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
        String replaceAll2 = compile2.matcher(replaceAll).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll2, "replaceAll(...)");
        Pattern compile3 = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(compile3, "compile(...)");
        String replaceAll3 = compile3.matcher(replaceAll2).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll3, "replaceAll(...)");
        // Trims the edges last, after the replacements that insert spaces.
        return StringUtils.trim(replaceAll3).toString();
    }

    // Similarity in [0, 1] derived from the edit distance, computed with two rolling rows
    public static double levenshteinSimilarity(String a, String b) {
        Intrinsics.checkNotNullParameter(a, "");
        Intrinsics.checkNotNullParameter(b, "");
        int max = Math.max(a.length(), b.length());
        // Two empty strings score 0, not 1, so empty input never counts as a match.
        if (max == 0) {
            return 0.0d;
        }
        if (a.equals(b)) {
            return 1.0d;
        }
        int distance;
        // When one side is empty, the distance is the other side's length, so the similarity comes
        // out as 0.
        if (a.length() == 0) {
            distance = b.length();
        } else if (b.length() == 0) {
            distance = a.length();
        } else {
            // Only two rows of the edit table are kept. The first holds 0..n, the cost of building
            // each prefix of b from nothing, and it becomes previousRow at the first swap.
            int[] row = new int[b.length() + 1];
            int columns = b.length() + 1;
            for (int j = 0; j < columns; j++) {
                row[j] = j;
            }
            int[] previousRow = new int[b.length() + 1];
            int aLength = a.length();
            if (1 <= aLength) {
                int i = 1;
                while (true) {
                    int[] swap = row;
                    row = previousRow;
                    previousRow = swap;
                    // Column 0 of row i is i, the cost of deleting the first i characters of a.
                    row[0] = i;
                    int bLength = b.length();
                    if (1 <= bLength) {
                        int j = 1;
                        while (true) {
                            int substitution = previousRow[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
                            // Each cell takes the cheapest of deletion (the cell above + 1),
                            // insertion (the cell to the left + 1) and substitution (the diagonal,
                            // plus 1 only when the characters differ).
                            row[j] = Math.min(previousRow[j] + 1, Math.min(row[j - 1] + 1, substitution));
                            if (j == bLength) {
                                break;
                            }
                            j++;
                        }
                    }
                    if (i == aLength) {
                        break;
                    }
                    i++;
                }
            }
            distance = row[b.length()];
        }
        // Example: kitten and sitting have distance 3 and a longer length of 7, giving 1 - 3/7 ≈
        // 0.571.
        return 1.0d - ((double) distance / max);
    }

    // Best of whole-string, space-free and per-token similarity
    public static double tokenSimilarity(String qn, String tn) {
        Intrinsics.checkNotNullParameter(qn, "");
        Intrinsics.checkNotNullParameter(tn, "");
        if (qn.length() == 0 || tn.length() == 0) {
            return 0.0d;
        }
        double directSimilarity = levenshteinSimilarity(qn, tn);
        // Removing spaces lets a title written as two words still match a query written as one.
        double compactSimilarity = levenshteinSimilarity(StringPredicates.replace(qn, " ", "", false), StringPredicates.replace(tn, " ", "", false));
        Iterable split = StringUtils.split(qn, new char[]{});
        ArrayList queryTokens = new ArrayList();
        for (Object token : split) {
            if (!StringUtils.isBlank((String) token)) {
                queryTokens.add(token);
            }
        }
        ArrayList queryWords = new ArrayList();
        for (Object token : queryTokens) {
            if (!stopWords.contains((String) token)) {
                queryWords.add(token);
            }
        }
        // Stop words are dropped only when that leaves at least one word. A query made only of
        // stop words keeps its original tokens.
        if (!queryWords.isEmpty()) {
            queryTokens = queryWords;
        }
        Iterable split2 = StringUtils.split(tn, new char[]{});
        ArrayList titleTokens = new ArrayList();
        for (Object token : split2) {
            if (!StringUtils.isBlank((String) token)) {
                titleTokens.add(token);
            }
        }
        ArrayList titleWords = new ArrayList();
        for (Object token : titleTokens) {
            if (!stopWords.contains((String) token)) {
                titleWords.add(token);
            }
        }
        if (!titleWords.isEmpty()) {
            titleTokens = titleWords;
        }
        if (!queryTokens.isEmpty() && !titleTokens.isEmpty()) {
            HashSet matchedIndices = new HashSet();
            Iterator it = queryTokens.iterator();
            double totalLength = 0.0d;
            double weightedScore = 0.0d;
            while (it.hasNext()) {
                String token = (String) it.next();
                Iterator it2 = titleTokens.iterator();
                int bestIndex = -1;
                int index = 0;
                double bestScore = 0.0d;
                while (it2.hasNext()) {
                    double score = levenshteinSimilarity(token, (String) it2.next());
                    // The strict greater-than means ties keep the earliest title token. A query
                    // token with no similarity above 0 leaves bestIndex at -1.
                    if (score > bestScore) {
                        bestIndex = index;
                        bestScore = score;
                    }
                    index++;
                }
                // A title token counts as matched only at similarity 0.6 or more. Since
                // matchedIndices is a set, two query tokens matching the same title word count
                // once.
                if (bestIndex >= 0 && bestScore >= 0.6d) {
                    matchedIndices.add(Integer.valueOf(bestIndex));
                }
                // Longer query tokens weigh more in the average, since each score is weighted by
                // its token's length.
                weightedScore = bestScore * token.length() + weightedScore;
                totalLength += (double) token.length();
            }
            double average = totalLength != 0.0d ? weightedScore / totalLength : 0.0d;
            // Coverage scales the average from 0.7 up to 1.0. Example: an average of 0.9 with 1 of
            // 2 title words matched gives (0.5*0.3 + 0.7)*0.9 = 0.765. The higher of this and the
            // two whole-string scores is returned.
            return Math.max(directSimilarity, Math.max(compactSimilarity, (((double) matchedIndices.size() / titleTokens.size()) * 0.3d + 0.7d) * average));
        }
        return Math.max(directSimilarity, compactSimilarity);
    }
}
