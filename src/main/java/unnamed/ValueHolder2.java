package unnamed;

/**
 * Mutable int box that lets a callee hand a value back.
 */
public class ValueHolder2
{
    /** The value */
    public int value = 0;

    /**
     * Creates a new <code>ValueHolder2</code> instance with the initial
     * value <code>0</code>.
     */
    public ValueHolder2()
    {
    }
}
