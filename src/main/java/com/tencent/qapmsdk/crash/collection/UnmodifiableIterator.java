/*
 * Read-only view of another iterator: traversal calls go straight to the wrapped iterator, while
 * removal always throws UnsupportedOperationException.
 */
package com.tencent.qapmsdk.crash.collection;

import java.util.Iterator;

class UnmodifiableIterator<E> implements Iterator<E> {
   private final Iterator<E> delegate;

   UnmodifiableIterator(Iterator<E> delegate) {
      this.delegate = delegate;
   }

   public boolean hasNext() {
      return this.delegate.hasNext();
   }

   public E next() {
      return this.delegate.next();
   }

   public void remove() {
      throw new UnsupportedOperationException();
   }
}
