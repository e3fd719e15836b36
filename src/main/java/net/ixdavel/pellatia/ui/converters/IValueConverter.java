package net.ixdavel.pellatia.ui.converters;

/**
 * Turns a value into the form a view shows.
 *
 * @param <S> the value
 * @param <T> its shown form
 */
public interface IValueConverter<S, T> {

    T convert(S source);
}
