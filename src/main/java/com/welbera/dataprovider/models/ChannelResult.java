package com.welbera.dataprovider.models;

import androidx.room.Ignore;
import java.util.ArrayList;
import java.util.List;

/**
 * A channel as the database's channel queries give it; as a menu entry, its stream id and name.
 */
public class ChannelResult extends Channel implements Menu {
    /** Whether the channel is a favourite; no channel query fills it yet. */
    @Ignore
    public boolean isFavorite;

    /** The guide's programmes of the channel, filled in by the guide. */
    @Ignore
    public List<Program> programs = new ArrayList<>();

    @Override
    public String getTitle() {
        return name;
    }
}
