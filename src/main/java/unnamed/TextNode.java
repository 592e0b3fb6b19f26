/*
 * Text node of an HTML tree that prints itself through outer HTML and names itself #text. The text
 * is escaped with a trim mode chosen from the pretty-print setting and the node's surroundings,
 * and under pretty printing blank text may be dropped or the text indented. Both clone paths go
 * through copyTextNode and return a TextNode.
 */
package unnamed;

import java.io.IOException;

public class TextNode extends BaseNode {
    @Override
    public final String toString() {
        return outerHtml();
    }

    public TextNode copyTextNode() {
        return (TextNode) super.shallowClone();
    }

    @Override
    public Object clone() {
        return copyTextNode();
    }

    @Override
    public TreeNode2 shallowClone() {
        return copyTextNode();
    }

    public static boolean lastCharIsWhitespace(StringBuilder stringBuilder) {
        // True only when the builder ends with a plain space; other whitespace and an empty
        // builder give false.
        return stringBuilder.length() != 0 && stringBuilder.charAt(stringBuilder.length() - 1) == ' ';
    }

    public TextNode(String string) {
        super(string);
    }

    @Override
    public String nodeName() {
        return "#text";
    }

    @Override
    public void outerHtmlTail(Appendable appendable, int depth, OutputOptions settings) throws IOException {
    }

    @Override
    public void outerHtmlHead(Appendable appendable, int depth, OutputOptions out) throws IOException {
        boolean prettyPrint = out.prettyPrint;
        // Mode 1 is kept when pretty printing is off or the parent preserves whitespace; the value
        // is passed straight to the escaper.
        int trimMode = 1;
        if (prettyPrint && !ElementNode.preserveWhitespace(this.parentNode)) {
            boolean blanksAreSignificant;
            TreeNode2 tagParent = this.parentNode;
            ElementNode ctParent = tagParent instanceof ElementNode ? (ElementNode) tagParent : null;
            if (ctParent != null) {
                TagInfo tag = ctParent.tag;
                // A parent element whose tag is block or format-as-block makes the edges of the
                // text subject to extra trim bits.
                blanksAreSignificant = tag.block || tag.formatAsBlock;
            } else {
                blanksAreSignificant = false;
            }
            // Mode 13 is used for the first child of such a parent or for any child of the
            // document, and 5 otherwise; 16 is added for the last child of such a parent, e.g. a
            // lone text child of a block gives 13 | 16 = 29.
            if (!(blanksAreSignificant && siblingIndex == 0) && !(tagParent instanceof DocumentNode)) {
                trimMode = 5;
            } else {
                trimMode = 13;
            }
            if (blanksAreSignificant && nextSibling() == null) {
                trimMode |= 16;
            }
            TreeNode2 nextNode = nextSibling();
            TreeNode2 prevNode = previousSibling();
            boolean isBlank = StringUtils.isBlank(coreValue());
            // Blank text is omitted entirely when it sits next to an indented element or a blank
            // text sibling, or follows a block element or a br.
            if ((((nextNode instanceof ElementNode) ? ((ElementNode) nextNode).shouldIndent(out) : nextNode instanceof TextNode ? StringUtils.isBlank(((TextNode) nextNode).coreValue()) : false) || ((prevNode instanceof ElementNode) && (((ElementNode) prevNode).tag.block || prevNode.nameIs("br")))) && isBlank) {
                return;
            }
            // Indents before the first non-blank text of a format-as-block parent, or after a br.
            if ((prevNode == null && ctParent != null && ctParent.tag.formatAsBlock && !isBlank) || (prevNode != null && prevNode.nameIs("br"))) {
                TreeNode2.indent(appendable, depth, out);
            }
        }
        EntityEscaper.escape(appendable, coreValue(), out, trimMode);
    }
}
