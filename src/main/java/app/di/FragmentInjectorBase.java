/*
 * Lists the entry points one component must offer: application injection, view model injection,
 * the lazy view model factory provider, Hilt's fragment get-context-fix flag and the retained
 * component builder, all under the GeneratedComponent marker.
 */
package app.di;

import app.entry.ViewModelInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentInjectorBase implements ApplicationInjector,
    ViewModelInjector,
    app.viewmodel.LazyViewModelHolder.FactoryComponentProvider,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent {
}
