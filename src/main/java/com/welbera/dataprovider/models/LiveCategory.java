/*
 * Category of live channels, with RemoteCategory's id, name and parent fields.
 */
package com.welbera.dataprovider.models;

public class LiveCategory extends RemoteCategory {
}
