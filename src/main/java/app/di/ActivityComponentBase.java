package app.di;

import app.host.ActivityInjector;
import app.launch.ServiceEntryPoint;

/**
 * Lists the interfaces ActivityComponent must implement, including activity injection and the
 * service entry point.
 */
public abstract class ActivityComponentBase implements ServiceEntryPoint,
    ActivityInjector,
    T5.a_2.a_3,
    U5.f_2.a_2,
    X5.a_2 {
}
