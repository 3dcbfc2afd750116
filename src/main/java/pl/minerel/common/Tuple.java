/*
 * Immutable holder for four values of independent types, each set once in the constructor and read
 * back through its getter; the fields are package-visible.
 */
package pl.minerel.common;

public class Tuple<T, U, V, X> {
    final T first;
    final U second;
    final V third;
    final X fourth;

    public Tuple(T first, U second, V third, X fourth) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public T getFirst() {
        return first;
    }

    public U getSecond() {
        return second;
    }

    public V getThird() {
        return third;
    }

    public X getFourth() {
        return fourth;
    }
}
