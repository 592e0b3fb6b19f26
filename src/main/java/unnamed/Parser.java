package unnamed;

import org.jsoup.parser.HtmlTreeBuilder;

/** jsoup's org.jsoup.parser.Parser, which does all the work. */
public class Parser extends org.jsoup.parser.Parser {
    /** A parser for XML. */
    public Parser(org.jsoup.parser.XmlTreeBuilder treeBuilder) {
        super(treeBuilder);
    }

    /** A parser for HTML. */
    public Parser(HtmlTreeBuilder treeBuilder) {
        super(treeBuilder);
    }

    /** A parser for HTML, as jsoup's Parser.htmlParser(). */
    public static Parser htmlParser() {
        return new Parser(new HtmlTreeBuilder());
    }
}
