/*
 * The activity component comes from the Hilt component manager, made on first use. onCreate casts
 * it to ActivityInjector and injects MainActivity or StartActivity before super.onCreate, so their
 * fields are filled before the framework's onCreate work and any restored fragments run. Other
 * subclasses fall through the when and get no injection.
 */
package home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.host.ActivityInjector
import app.repository.SessionStore
import app.settings.AppSettings
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.start.StartActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The activities' base: it builds the activity's component, injects the activity before its
 * onCreate runs and hands its view models the component's factory.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    /**
     * Injected in onCreate; settings throws if read before that or in a subclass the when does not
     * inject.
     */
    lateinit var sessionManager: SessionStore

    val settings: AppSettings get() = sessionManager.settings

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        val injector = generatedComponent() as ActivityInjector
        when (this) {
            is MainActivity -> injector.injectMainActivity(this)
            is StartActivity -> injector.injectStartActivity(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Wraps the default factory in Hilt's activity factory, so view models obtained through this
     * activity can come from the component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
