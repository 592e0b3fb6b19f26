package unnamed;

/** jsoup's org.jsoup.parser.XmlTreeBuilder: builds the tree of an XML document. */
public class XmlTreeBuilder extends org.jsoup.parser.XmlTreeBuilder {
}
