/*
 * Category of series, with RemoteCategory's id, name and parent fields.
 */
package com.welbera.dataprovider.models;

public class SeriesCategory extends RemoteCategory {
}
