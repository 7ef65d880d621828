/*
 * Read-only wrapper around a list iterator. Movement in both directions and the index queries go
 * to the wrapped iterator. add, remove and set each throw UnsupportedOperationException, so the
 * underlying list cannot be changed through this iterator.
 */
package com.tencent.qapmsdk.crash.collection;

import java.util.ListIterator;

class UnmodifiableListIterator<E> implements ListIterator<E> {
   private final ListIterator<E> delegate;

   UnmodifiableListIterator(ListIterator<E> delegate) {
      this.delegate = delegate;
   }

   public void add(E object) {
      throw new UnsupportedOperationException();
   }

   public boolean hasNext() {
      return this.delegate.hasNext();
   }

   public boolean hasPrevious() {
      return this.delegate.hasPrevious();
   }

   public E next() {
      return this.delegate.next();
   }

   /**
    * Indexes come from the wrapped iterator, so they always match its current position.
    */
   public int nextIndex() {
      return this.delegate.nextIndex();
   }

   public E previous() {
      return this.delegate.previous();
   }

   public int previousIndex() {
      return this.delegate.previousIndex();
   }

   public void remove() {
      throw new UnsupportedOperationException();
   }

   public void set(E object) {
      throw new UnsupportedOperationException();
   }
}
