package paa.coder.noodleCriteriaBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import paa.coder.noodleCriteriaBuilder.Example.Person;
import paa.coder.noodleCriteriaBuilder.interfaces.PathFinder;
import paa.coder.noodleCriteriaBuilder.queryBuilder.expressions.StringExpression;

class StringExpressionTest {
    static EntityManager em;

    @BeforeAll
    static void open() {
        em = Example.open();
    }

    /** Applies the chain and selects it for each row, in id order. */
    static List<Object> run(StringExpression chain) {
        var cb = em.getCriteriaBuilder();
        CriteriaQuery<Object> query = cb.createQuery();
        var root = query.from(Person.class);
        PathFinder finder = name -> Optional.of(root.get(name));
        Expression<?> expression = chain.apply(finder, query, cb).get();
        return em.createQuery(query.select(expression).orderBy(cb.asc(root.get("id")))).getResultList();
    }

    @Test
    void concatJoinsStringFieldsAndSkipsOthers() {
        assertEquals(List.of("OsloAnn", "RomeBob"), run(new StringExpression().concat("city", "age", "name")));
        var chain = new StringExpression();
        assertSame(chain, chain.concat());
    }

    @Test
    void concatObjectAppendsLiterals() {
        assertEquals(List.of("Ann-7", "Bob-7"), run(new StringExpression().concat("name").concatObject("-", 7)));
    }

    @Test
    void concatNestsAChainAndKeepsTheLeftOnNull() {
        assertEquals(List.of("Ann:Oslo", "Bob:Rome"), run(new StringExpression().concat("name").concat(s -> s.concatObject(":").concat("city"))));
        assertEquals(List.of("Ann", "Bob"), run(new StringExpression().concat("name").concat(s -> null)));
    }
}
