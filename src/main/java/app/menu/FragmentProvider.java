package app.menu;

import com.welbera.androidiptv.views.MovieController;

import app.channellist.ChannelListFragment;
import app.detail.DetailFragment;
import app.adapters.MoviesAdapter;
import app.movies.MoviesFragment;
import app.settingslist.SettingsListFragment;
import catchup.MenuAdapter;

public final class FragmentProvider implements kotlin.jvm.functions.Function0<Object> {
   public final int kind;

   public FragmentProvider(int kind) {
      this.kind = kind;
   }

   // Some cases read a static field of a class before building their result.
   @Override
   public final Object invoke() {
      int fragmentValue;
      int controllerValue;
      // Any kind outside 0–4, negatives included, gives a new DetailFragment. Kinds 0, 1 and 2
      // also build a new object on each call.
      switch(this.kind) {
         case 0:
            fragmentValue = SettingsFragment.initialIndex;
            return new SettingsListFragment();
         case 1:
            return new MenuAdapter();
         case 2:
            fragmentValue = MoviesFragment.ZERO;
            return new MoviesAdapter();
         case 3:
            controllerValue = MovieController.DEFAULT_STATE;
            // Kinds 3 and 4 both return the same static w6.q_2.a on every call.
            return kotlin.Unit.INSTANCE;
         case 4:
            controllerValue = MovieController.DEFAULT_STATE;
            return kotlin.Unit.INSTANCE;
         default:
            fragmentValue = ChannelListFragment.DEFAULT_ARG;
            return new DetailFragment();
      }
   }
}
