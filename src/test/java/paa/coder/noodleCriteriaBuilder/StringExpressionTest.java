/*
 * Checks StringExpression concatenation against the two rows Example seeds, Ann/Oslo and Bob/Rome,
 * with results in id order.
 */
package paa.coder.noodleCriteriaBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import paa.coder.noodleCriteriaBuilder.queryBuilder.expressions.StringExpression;

class StringExpressionTest {
    static EntityManager em;

    @BeforeAll
    static void open() {
        // All tests share one database, and they only read from it.
        em = Example.open();
    }

    @Test
    void concatJoinsStringFieldsAndSkipsOthers() {
        // The order follows the argument order, and the Integer age field adds nothing.
        assertEquals(List.of("OsloAnn", "RomeBob"), Example.select(em, new StringExpression().concat("city", "age", "name")));
        var chain = new StringExpression();
        // With no arguments, concat returns the same instance.
        assertSame(chain, chain.concat());
    }

    @Test
    void concatObjectAppendsLiterals() {
        // A non-string literal such as 7 appears as its text.
        assertEquals(List.of("Ann-7", "Bob-7"), Example.select(em, new StringExpression().concat("name").concatObject("-", 7)));
    }

    @Test
    void concatNestsAChainAndKeepsTheLeftOnNull() {
        assertEquals(List.of("Ann:Oslo", "Bob:Rome"), Example.select(em, new StringExpression().concat("name").concat(s -> s.concatObject(":").concat("city"))));
        // A nested chain that returns null leaves the outer result unchanged.
        assertEquals(List.of("Ann", "Bob"), Example.select(em, new StringExpression().concat("name").concat(s -> null)));
    }
}
