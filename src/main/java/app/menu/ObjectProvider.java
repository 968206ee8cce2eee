package app.menu;

import com.welbera.androidiptv.views.MovieController;

import app.detail.DetailFragment;
import app.menu2.MenuFragment;
import app.programs.ProgramAdapter;
import app.themes.ThemeAdapter;
import app.themescreen.ThemesFragment;

public final class ObjectProvider implements K6.a_2 {
   public final int kind;

   public ObjectProvider(int kind) {
      this.kind = kind;
   }

   // Some cases read a static field of a class before building their result.
   @Override
   public final Object c() {
      int initValue;
      // Kinds 1 to 3 build a new object on each call. Kind 0 and every other kind return the same
      // static w6.q_2.a.
      switch(this.kind) {
         case 0:
            return w6.q_2.a;
         case 1:
            return new ProgramAdapter();
         case 2:
            initValue = ThemesFragment.DEFAULT_ARG;
            return new ThemeAdapter();
         case 3:
            initValue = MenuFragment.defaultPosition;
            return new DetailFragment();
         default:
            initValue = MovieController.DEFAULT_STATE;
            return w6.q_2.a;
      }
   }
}
