/*
 * Room table "Layout", holding one saved layout per integer id.
 */
package com.welbera.dataprovider.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved screen layout.
 */
@Entity(tableName = "Layout")
public class Layout {
    @PrimaryKey
    public int id;
}
