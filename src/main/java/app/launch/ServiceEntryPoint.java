package app.launch;

/** Marks the activity component as Hilt's activity component. */
public interface ServiceEntryPoint extends dagger.hilt.android.components.ActivityComponent {
}
