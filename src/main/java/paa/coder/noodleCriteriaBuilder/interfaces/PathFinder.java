package paa.coder.noodleCriteriaBuilder.interfaces;

import java.util.Optional;
import java.util.function.Function;

import javax.persistence.criteria.Path;

/**
 * Finds the path of a field by its name; the library's caller hands it in.
 */
public interface PathFinder extends Function<String, Optional<Path<?>>> {
}
