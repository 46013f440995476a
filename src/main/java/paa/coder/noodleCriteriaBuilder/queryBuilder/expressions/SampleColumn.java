/*
 * Immutable holder of a column name that is created only through the static build factory.
 */
package paa.coder.noodleCriteriaBuilder.queryBuilder.expressions;

public class SampleColumn {
    private final String name;

    private SampleColumn(String name) {
        this.name = name;
    }

    /**
     * The alias is not stored.
     */
    public static SampleColumn build(String name, String alias) {
        return new SampleColumn(name);
    }

    public String getName() {
        return name;
    }
}
