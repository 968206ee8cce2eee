package com.welbera.dataprovider.models;

/**
 * A channel as the database's channel queries give it.
 */
public class ChannelResult extends Channel {
}
