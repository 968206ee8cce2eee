/*
 * Category of movies, with RemoteCategory's id, name and parent fields.
 */
package com.welbera.dataprovider.models;

public class MovieCategory extends RemoteCategory {
}
