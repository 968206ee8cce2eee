package com.welbera.dataprovider.models;

/**
 * A favourite as the favourites list gives it.
 */
public class FavoriteWithData extends Favorite {
}
