/*
 * Growable list of primitive ints backed by an array whose slots at or beyond size hold -1. Adds
 * append at size, removals shift later elements left, and lookups scan linearly from a start
 * index.
 */
package unnamed;

import java.util.NoSuchElementException;

public class IntArrayList
{
    private int size;
    private int data[] = null;
    /**
     * Zero or less means the capacity doubles on growth; a positive value is added to the length
     * instead.
     */
    private int capacityIncrement = 0;
    
    public IntArrayList()
    {
        this(10);
    }
    
    public IntArrayList(int initialCapacity)
    {
        this(initialCapacity, 0);
    }
    
    public IntArrayList(int initialCapacity, int capacityIncrement)
    {
        // A negative capacity is rejected; zero is allowed and grows on the first add.
        if(initialCapacity < 0)
            throw new IllegalArgumentException((new StringBuilder()).append("Illegal Capacity: ").append(initialCapacity).toString());
        
        data = new int[initialCapacity];
        
        for(int i = 0; i < initialCapacity; i++)
        {
            data[i] = -1;
        }
        
        this.capacityIncrement = capacityIncrement;
    }
    
    /**
     * With a length of 10 and minCapacity 11, the new length is 20 with no increment, or 15 with
     * an increment of 5. If the grown length is still below minCapacity, minCapacity itself is
     * used, as when a zero-length array needs 1.
     */
    private void ensureCapacity(int minCapacity)
    {
        if(minCapacity > data.length)
        {
            int oldData[] = data;
            int oldLength = data.length;
            
            int newLength;
            if(capacityIncrement <= 0)
                newLength = oldLength * 2;
            else
                newLength = oldLength + capacityIncrement;
            
            if(newLength >= minCapacity)
                minCapacity = newLength;
            
            data = new int[minCapacity];
            
            for(int index = 0; index < minCapacity; index++)
            {
                data[index] = -1;
            }
            
            System.arraycopy(oldData, 0, data, 0, size);
        }
    }
    
    public int size()
    {
        return size;
    }
    
    /**
     * Returns the first index at or after start that holds value, or -1 once the scan passes size.
     */
    public synchronized int indexOf(int value, int start)
    {
        int k;
        
        for(k = start; k < size; k++)
        {
            if(value == data[k])
                break;
        }
        
        if(k >= size)
            k = -1;
        
        return k;
    }

    public boolean contains(int value)
    {
        return indexOf(value, 0) >= 0;
    }

    public int indexOf(int value)
    {
        return indexOf(value, 0);
    }

    public boolean isEmpty()
    {
        return size == 0;
    }

    public synchronized int lastElement()
    {
        if(size == 0)
            throw new NoSuchElementException();
        else
            return data[size - 1];
    }

    /**
     * Only indices 0 to size-1 are valid, even though the array holds slots beyond them.
     */
    public synchronized int get(int i)
    {
        if(i >= size)
            throw new ArrayIndexOutOfBoundsException((new StringBuilder()).append(i).append(" >= ").append(size).toString());
        
        if(i < 0)
        {
            throw new ArrayIndexOutOfBoundsException(i);
        } else
        {
            return data[i];
        }
    }

    /**
     * Resets the used slots to -1 but keeps the array's capacity.
     */
    public synchronized void clear()
    {
        for(int i = 0; i < size; i++)
        {
            data[i] = -1;
        }
        
        size = 0;
    }

    public synchronized void removeAt(int i)
    {
        if(i >= size)
            throw new ArrayIndexOutOfBoundsException((new StringBuilder()).append(i).append(" >= ").append(size).toString());
        if(i < 0)
        {
            throw new ArrayIndexOutOfBoundsException(i);
        } else
        {
            // The count of elements after i that shift one place left to close the gap; the freed
            // last slot is then set back to -1.
            int moved = size - i - 1;
            if(moved > 0)
                System.arraycopy(data, i + 1, data, i, moved);
            
            size--;
            data[size] = -1;
            return;
        }
    }

    public synchronized void add(int value)
    {
        ensureCapacity(size + 1);
        data[size++] = value;
    }

    /**
     * Removes only the first occurrence of the value, unlike removeAt, which takes an index, and
     * reports whether anything was removed.
     */
    public synchronized boolean remove(int value)
    {
        int index = indexOf(value);
        boolean removed;
        if(index >= 0)
        {
            removeAt(index);
            removed = true;
        } else
        {
            removed = false;
        }
        return removed;
    }
}
