package app.ui3;

/** The VPN settings dialog's component interface; it has nothing to inject. */
public interface VpnConfigInjector {
}
