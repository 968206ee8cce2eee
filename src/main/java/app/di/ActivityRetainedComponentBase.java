/*
 * Bundles the interfaces ActivityRetainedComponent must implement: Hilt's retained component, the
 * activity builder entry point, the retained lifecycle entry point and the lazy view model
 * component provider.
 */
package app.di;

public abstract class ActivityRetainedComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    app.viewmodel.LazyViewModelHolder.ViewModelComponentProvider,
    dagger.hilt.internal.GeneratedComponent {
}
