/*
 * Describes a parameter range by two untyped bounds and tests membership: comparable values are
 * checked inclusively between the bounds, and any other value matches only if it equals one of the
 * bounds.
 */
package com.torrazo.parameters;

import com.torrazo.entityinterfaces.IParameterDescriptor;

public class ArbitraryRange implements IParameterDescriptor.Range
{

    @Override
    public Object getLow() {
        return low;
    }

    public Object getHigh() {
        return high;
    }

    /**
     * With low 1 and high 5, an arg of 5 gives compareTo(high) == 0 and is in range, while 6 is
     * not. If any of the three values is not Comparable, the equality branch decides instead.
     */
    public boolean isInRange(Object arg) {
        if(arg instanceof Comparable && low instanceof Comparable && high
                instanceof Comparable)
        {
            @SuppressWarnings("unchecked")
            Comparable<Object> cArg  = (Comparable<Object>) arg;
            @SuppressWarnings("unchecked")
            Comparable<Object> cLow  = (Comparable<Object>) low;
            @SuppressWarnings("unchecked")
            Comparable<Object> cHigh = (Comparable<Object>) high;
            if(cArg.compareTo(cLow) >= 0 && cArg.compareTo(cHigh) <= 0)
                return true;
        } else
        {
            // Non-comparable values only match the bounds themselves
            if(arg.equals(high) || arg.equals(low))
                return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "low: " + low + " high: " + high;
    }

    public ArbitraryRange(Object low, Object high) {
        this.low = low;
        this.high = high;
    }

    private Object low, high;
}
