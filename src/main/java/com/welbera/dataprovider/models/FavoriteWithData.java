package com.welbera.dataprovider.models;

/**
 * A favourite as the favourites list gives it.
 */
public class FavoriteWithData extends Favorite {
    /** The channel's, movie's or series' name; null when the item is not stored. */
    public String name;
}
