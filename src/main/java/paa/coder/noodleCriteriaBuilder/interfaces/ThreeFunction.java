/*
 * Functional interface that takes three arguments and returns one result.
 */
package paa.coder.noodleCriteriaBuilder.interfaces;

@FunctionalInterface
public interface ThreeFunction<A, B, C, R> {
    R apply(A a, B b, C c);
}
