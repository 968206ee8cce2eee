package com.welbera.dataprovider.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A live, movie or series category ([type] "live", "movie" or "series"), in the user's order and
 * with the user's lock.
 */
@Entity(tableName = "Category", primaryKeys = {"id", "type"})
public class Category {
    public int id;
    @NonNull
    public String type = "";
    public String name;
    public int parentId;
    public boolean locked;
    public int position;
}
