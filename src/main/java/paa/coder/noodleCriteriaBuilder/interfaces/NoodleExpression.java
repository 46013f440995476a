/*
 * Declares one operation that turns a PathFinder, the enclosing criteria query and a
 * CriteriaBuilder into an optional JPA expression.
 */
package paa.coder.noodleCriteriaBuilder.interfaces;

import java.util.Optional;

import javax.persistence.criteria.CommonAbstractCriteria;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;

public interface NoodleExpression {
    Optional<Expression<?>> apply(PathFinder pathFinder, CommonAbstractCriteria abstractQuery, CriteriaBuilder criteriaBuilder);
}
