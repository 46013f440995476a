package paa.coder.noodleCriteriaBuilder;

import java.util.List;
import java.util.Optional;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;

import org.hibernate.cfg.Configuration;

import paa.coder.noodleCriteriaBuilder.interfaces.PathFinder;
import paa.coder.noodleCriteriaBuilder.queryBuilder.expressions.StringExpression;

/** Runs a StringExpression on Hibernate over H2 in memory; the tests use its entity and rows too. */
public class Example {
    @Entity
    public static class Person {
        @Id
        public Integer id;
        public String name;
        public String city;
        public Integer age;
    }

    static EntityManager open() {
        EntityManager em = new Configuration().addAnnotatedClass(Person.class)
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1")
                .setProperty("hibernate.hbm2ddl.auto", "create")
                .buildSessionFactory().createEntityManager();
        em.getTransaction().begin();
        String[][] rows = {{"Ann", "Oslo"}, {"Bob", "Rome"}};
        for (int i = 0; i < rows.length; i++) {
            Person person = new Person();
            person.id = i + 1;
            person.name = rows[i][0];
            person.city = rows[i][1];
            person.age = 30 + i;
            em.persist(person);
        }
        em.getTransaction().commit();
        return em;
    }

    /** Applies the chain with a PathFinder made from the query's Root and selects it for each row, in id order. */
    static List<Object> select(EntityManager em, StringExpression chain) {
        var cb = em.getCriteriaBuilder();
        CriteriaQuery<Object> query = cb.createQuery();
        var root = query.from(Person.class);
        PathFinder finder = name -> Optional.of(root.get(name));
        Expression<?> expression = chain.apply(finder, query, cb).get();
        return em.createQuery(query.select(expression).orderBy(cb.asc(root.get("id")))).getResultList();
    }

    public static void main(String[] args) {
        EntityManager em = open();
        // age is no String, so concat skips it
        select(em, new StringExpression().concat("name", "age").concatObject(" from ").concat(s -> s.concat("city")))
                .forEach(System.out::println);
        em.getEntityManagerFactory().close();
    }
}
