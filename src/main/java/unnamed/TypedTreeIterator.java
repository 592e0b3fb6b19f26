/*
 * Iterates depth-first, parents before children, over nodes of a given class within the subtree
 * rooted at the start node, including the start node when it matches. advance looks ahead and
 * caches the next match, so hasNext may be called any number of times before next. next returns
 * the cached node and records it as last, where the following search resumes. remove detaches the
 * last returned node.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TypedTreeIterator implements Iterator {
   public final Class type;
   public TreeNode2 match;
   public TreeNode2 last;
   public TreeNode2 previous;
   public TreeNode2 root;
   public TreeNode2 nextNode;

   public TypedTreeIterator(TreeNode2 start, Class type) {
      Validation.notNull(start);
      this.type = type;
      if (type.isInstance(start)) {
         this.match = start;
      }

      this.last = start;
      this.previous = start;
      this.root = start;
      this.nextNode = start.parent();
   }

   // Walks the tree depth-first from the last returned node until a node of the wanted type is found
   public final void advance() {
      // A cached match is kept until next consumes it, so repeated hasNext calls do not move
      // forward.
      if (this.match != null) {
         return;
      }

      // nextNode holds the parent that last had when it was returned. If it was non-null and last
      // has no parentNode now, last was removed, so the walk resumes from the node returned before
      // it.
      if (this.nextNode != null && this.last.parentNode == null) {
         this.last = this.previous;
      }

      TreeNode2 node = this.last;
      TreeNode2 found;
      while (true) {
         int childCount = node.childCount();
         found = null;
         // Each step goes to the first child if any, else the next sibling, else climbs to the
         // first ancestor with a next sibling. Reaching root or a null parent ends the walk with
         // no match.
         if (childCount > 0) {
            node = node.childAt(0);
         } else if (this.root.equals(node)) {
            node = null;
         } else if (node.nextSibling() == null) {
            do {
               node = node.parent();
               if (node == null || this.root.equals(node)) {
                  this.match = found;
                  return;
               }
            } while (node.nextSibling() == null);

            node = node.nextSibling();
         } else {
            node = node.nextSibling();
         }

         if (node == null) {
            break;
         }

         if (this.type.isInstance(node)) {
            found = node;
            break;
         }
      }

      this.match = found;
   }

   @Override
   public final boolean hasNext() {
      this.advance();
      return this.match != null;
   }

   @Override
   public final Object next() {
      this.advance();
      TreeNode2 node = this.match;
      if (node != null) {
         // previous and last shift by one, so a search after remove can fall back to the earlier
         // node.
         this.previous = this.last;
         this.last = node;
         this.nextNode = node.parent();
         this.match = null;
         return node;
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final void remove() {
      this.last.detach();
   }
}
