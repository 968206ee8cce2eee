/*
 * Lists the interfaces ActivityComponent must implement: service and activity injection, Hilt's
 * activity view model entry point, the fragment builder entry point and the GeneratedComponent
 * marker.
 */
package app.di;

import app.host.ActivityInjector;
import app.launch.ServiceEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements ServiceEntryPoint,
    ActivityInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {
}
