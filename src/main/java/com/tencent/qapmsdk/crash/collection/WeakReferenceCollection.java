/*
 * Collection that holds its elements only through weak references, so items can be garbage
 * collected while still listed. Entries whose referent has been cleared stay in the backing list
 * until size() prunes them. The iterator skips cleared entries as it goes, and contains and remove
 * never match them.
 */
package com.tencent.qapmsdk.crash.collection;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeakReferenceCollection<T> extends AbstractCollection<T> {
   private final List<WeakReference<T>> references = new ArrayList<>();

   /**
    * Rebuilds the list with only the references whose referent is still reachable, keeping their
    * order; for example [a, cleared, b] becomes [a, b].
    */
   private void removeDeadReferences() {
      ArrayList newList = new ArrayList();
      Iterator refIterator = this.references.iterator();

      while (refIterator.hasNext()) {
         WeakReference<T> ref = (WeakReference) refIterator.next();
         if (ref.get() != null) {
            newList.add(ref);
         }
      }

      this.references.clear();
      this.references.addAll(newList);
   }

   /**
    * Pruning first makes the count reflect only live items, though one may still be collected
    * right after this returns.
    */
   public int size() {
      this.removeDeadReferences();
      return this.references.size();
   }

   /**
    * A null item never matches, and a cleared entry reads as null so it never equals a non-null
    * item; no pruning happens here.
    */
   public boolean contains(Object item) {
      if (item != null) {
         Iterator refIterator = this.references.iterator();

         while (refIterator.hasNext()) {
            WeakReference<T> ref = (WeakReference) refIterator.next();
            if (item.equals(ref.get())) {
               return true;
            }
         }
      }

      return false;
   }

   public boolean add(T item) {
      // A null item is wrapped too; its reference reads as cleared and is dropped at the next
      // size() call.
      return this.references.add(new WeakReference<>(item));
   }

   /**
    * Removes only the first live reference whose referent equals the item; later duplicates stay.
    */
   public boolean remove(Object item) {
      if (item != null) {
         for(int i = 0; i < this.references.size(); ++i) {
            if (item.equals(((WeakReference) this.references.get(i)).get())) {
               this.references.remove(i);
               return true;
            }
         }
      }

      return false;
   }

   public void clear() {
      this.references.clear();
   }

   public Iterator<T> iterator() {
      return new WeakReferenceCollection.WeakIterator<>(this.references.iterator());
   }

   private static class WeakIterator<T> implements Iterator<T> {
      private final Iterator<WeakReference<T>> delegate;
      private T nextItem;

      private WeakIterator(Iterator<WeakReference<T>> delegate) {
         this.delegate = delegate;
      }

      /**
       * Looks ahead past cleared references and caches the first live referent, so that object is
       * held strongly until next() hands it out.
       */
      public boolean hasNext() {
         if (this.nextItem != null) {
            return true;
         } else {
            while (this.delegate.hasNext()) {
               T tmp = this.delegate.next().get();
               if (tmp != null) {
                  this.nextItem = tmp;
                  return true;
               }
            }

            return false;
         }
      }

      /**
       * Returns the item cached by hasNext() if there is one; otherwise it keeps advancing the
       * delegate until a live referent appears, and the delegate's next() throws once the list
       * runs out.
       */
      public T next() {
         T rtn;
         for (rtn = this.nextItem; rtn == null; rtn = this.delegate.next().get()) {
         }

         this.nextItem = null;
         return rtn;
      }

      public void remove() {
         this.delegate.remove();
      }
   }
}
