/*
 * No-argument Kotlin function that picks its result by kind: 0 a new SettingsListFragment, 1 a new
 * MenuAdapter, 2 a new MoviesAdapter, 3 and 4 Unit, and anything else a new DetailFragment.
 */
package app.menu;

import app.detail.DetailFragment;
import app.adapters.MoviesAdapter;
import app.settingslist.SettingsListFragment;
import catchup.MenuAdapter;

public final class FragmentProvider implements kotlin.jvm.functions.Function0<Object> {
   public final int kind;

   public FragmentProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0:
            return new SettingsListFragment();
         case 1:
            return new MenuAdapter();
         case 2:
            return new MoviesAdapter();
         case 3:
            // Kinds 3 and 4 both return the same kotlin.Unit.INSTANCE on every call.
            return kotlin.Unit.INSTANCE;
         case 4:
            return kotlin.Unit.INSTANCE;
         // Also covers negative kinds and any kind above 4, each call making a new fragment.
         default:
            return new DetailFragment();
      }
   }
}
