/*
 * Growable list backed by an array that starts at 50 slots and doubles when full. get and set
 * check indexes against size rather than capacity, and trimToSize both drops null entries and
 * shrinks the array to the remaining count.
 */
package com.caltalor.framework.common;

public class ObjectList
{
  Object[] elements;

  int size = 0;

  int initialCapacity = 50;


  public ObjectList()
  {
    elements = new Object[initialCapacity];
  }

  public final void add(Object element)
  {
    if (size == elements.length)
    {
      // an empty backing array would stay empty when doubled
      Object[] newElements = new Object[Math.max(1, elements.length * 2)];
      System.arraycopy(elements, 0, newElements, 0, elements.length);
      elements = newElements;
    }
    else if (elements == null)
    {
      elements = new Object[1];
      size = 0;
    }

    elements[size] = element;
    size++;
  }

  public final Object get(int index) throws ArrayIndexOutOfBoundsException,
      NullPointerException
  {
    if (index < 0 || index >= size)
    {
      throw new ArrayIndexOutOfBoundsException("list[" + index
          + "] is out of bounds (max " + size + ")");
    }

    // Null slots come only from add(null) or set(null, i); get reports them as errors instead of
    // returning them.
    if (elements[index] == null)
    {
      throw new NullPointerException("list[" + index + "] is null");
    }

    return elements[index];
  }

  public final Object set(Object element, int index)
      throws ArrayIndexOutOfBoundsException
  {
    // set only replaces existing slots below size; it never grows the list.
    if (index < 0 || index >= size)
    {
      throw new ArrayIndexOutOfBoundsException("list[" + index
          + "] is out of bounds (max " + size + ")");
    }

    Object previous = elements[index];
    elements[index] = element;
    return previous;
  }

  public final int size()
  {
    return size;
  }

  public void trimToSize()
  {
    // Compacts in order, so later elements move down: [a, null, b] becomes [a, b] with size 2,
    // which changes their indexes.
    Object[] trimmed = new Object[size];
    int count = 0;
    for (int index = 0; index < size; index++)
    {
      Object element = elements[index];
      if (element != null)
      {
        trimmed[count++] = element;
      }
    }
    elements = trimmed;
    size = count;
  }
}
