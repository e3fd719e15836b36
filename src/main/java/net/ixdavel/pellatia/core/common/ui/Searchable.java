package net.ixdavel.pellatia.core.common.ui;

/**
 * Matching uses only this one string, so text left out of it can never match a search.
 */
public interface Searchable {

    /**
     * String of this Object against which to match the search text
     * This should be user-facing, i.e. what the user sees in the list
     */
    String getSearchString();

}
