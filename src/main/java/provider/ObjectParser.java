package provider;

/**
 * Marks a class whose static method provides a value of type T.
 */
public interface ObjectParser<T> {
}
