/*
 * Builds a JPA criteria string expression lazily: each instance holds a function from a PathFinder
 * and CriteriaBuilder to an Expression<String>, starting from an empty literal. The concat methods
 * never modify the receiver; they either return it unchanged or wrap its function in a new one
 * that first evaluates the current expression and then appends field paths, literal values or a
 * nested builder's result. Nothing reaches the criteria API until apply is called, which runs the
 * whole chain in call order.
 */
package paa.coder.noodleCriteriaBuilder.queryBuilder.expressions;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.persistence.criteria.CommonAbstractCriteria;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Path;

import paa.coder.noodleCriteriaBuilder.interfaces.NoodleExpression;
import paa.coder.noodleCriteriaBuilder.interfaces.PathFinder;
import paa.coder.noodleCriteriaBuilder.interfaces.ThreeFunction;

public class StringExpression implements NoodleExpression  {
    /**
     * Starting from an empty literal lets the first concat have a left operand, so new
     * StringExpression().concat("a") yields concat('', a).
     */
    private BiFunction<PathFinder, CriteriaBuilder, Expression<String>> expresionFinder = (r, c) -> c.literal("");

    public BiFunction<PathFinder, CriteriaBuilder, Expression<String>> getExpresionFinder() {
        return expresionFinder;
    }

    public StringExpression() {
    }

    @Override
    public Optional<Expression<?>> apply(PathFinder pathFinder, CommonAbstractCriteria abstractQuery, CriteriaBuilder criteriaBuilder) {
        // The query argument is not used; only the path finder and criteria builder feed the
        // stored function.
        return Optional.ofNullable(expresionFinder).map(i -> i.apply(pathFinder, criteriaBuilder));
    }

    private StringExpression(BiFunction<PathFinder, CriteriaBuilder, Expression<String>> expresionFinder) {
        this.expresionFinder = expresionFinder;
    }

    /**
     * The name is passed through SampleColumn before lookup, and a path is kept only when its Java
     * type is String, so unknown or non-String fields give an empty result.
     */
    private static Optional<Path<String>> path(PathFinder pathFinder, String fieldName) {

        return Optional.of(SampleColumn.build(fieldName, null))
                .map(SampleColumn::getName)
                .flatMap(pathFinder)
                .filter(i -> String.class.isAssignableFrom(i.getJavaType())).map(i -> (Path<String>) i);
    }
    private StringExpression actionObject(ThreeFunction<Expression<String>, Expression<String>, CriteriaBuilder, Expression<String>> updater, Object... values) {
        // With no values the same instance is returned, so nothing is wrapped.
        if (values.length == 0) {
            return this;
        }
        return new StringExpression((root, criteriaBuilder) -> {
            Expression<String> expression = expresionFinder.apply(root, criteriaBuilder);
            for (Object value : values) {
                // Each value becomes a literal of its toString, so concatObject(1, "x") on the
                // default gives concat(concat('', '1'), 'x').
                expression = updater.apply(expression, criteriaBuilder.literal(value.toString()), criteriaBuilder);
            }
            return expression;
        });
    }
    private StringExpression action(ThreeFunction<Expression<String>, Path<String>, CriteriaBuilder, Expression<String>> updater, String... fields) {
        if (fields.length == 0) {
            return this;
        }
        return new StringExpression((root, criteriaBuilder) -> {
            // Paths are appended in the order the field names were given.
            Expression<String> expression = expresionFinder.apply(root, criteriaBuilder);
            // fields that do not resolve to a String path are skipped
            for (Path<String> path : (Path<String>[]) Stream.of(fields).map((i) -> path(root,i)).filter(Optional::isPresent).map(Optional::get).toArray(Path[]::new)) {
                expression = updater.apply(expression, path, criteriaBuilder);
            }
            return expression;
        });
    }

    private StringExpression action(ThreeFunction<Expression<String>, Expression<String>, CriteriaBuilder, Expression<String>> updater, Function<StringExpression, StringExpression> builderFunction) {
        return new StringExpression((root, criteriaBuilder) -> {
            final var expression = expresionFinder.apply(root, criteriaBuilder);
            // The nested builder starts from a fresh empty instance and is evaluated with the same
            // root and criteria builder; if it returns null, the outer expression is returned
            // unchanged.
            return Optional.ofNullable(builderFunction.apply(new StringExpression()))
                    .flatMap(i -> Optional.ofNullable(i.getExpresionFinder()))
                    .flatMap(i -> Optional.ofNullable(i.apply(root, criteriaBuilder)))
                    .map(i -> updater.apply(expression, i, criteriaBuilder))
                    .orElse(expression);
        });
    }

    public StringExpression concat(String... fields) {
        return action((e, p, c) -> c.concat(e, p), fields);
    }
    public StringExpression concatObject(Object... values) {
        return actionObject((e, p, c) -> c.concat(e, p), values);
    }

    /**
     * For example, concat(b -> b.concat("city")) appends concat('', city) as a single right
     * operand.
     */
    public StringExpression concat(Function<StringExpression, StringExpression> builderFunction) {
        return action((l, r, c) -> c.concat(l, r), builderFunction);
    }
}
