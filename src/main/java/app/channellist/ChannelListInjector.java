package app.channellist;

/** The fragment component injects ChannelListFragment through this interface. */
public interface ChannelListInjector {
  void injectFragment(ChannelListFragment fragment);
}
