package app.menu;

import com.welbera.androidiptv.views.MovieController;

import app.detail.DetailFragment;
import app.menu2.MenuFragment;
import app.programs.ProgramAdapter;
import app.themes.ThemeAdapter;
import app.themes.ThemeFragment;

public final class ObjectProvider implements kotlin.jvm.functions.Function0<Object> {
   public final int kind;

   public ObjectProvider(int kind) {
      this.kind = kind;
   }

   // Some cases read a static field of a class before building their result.
   @Override
   public final Object invoke() {
      int initValue;
      // Kinds 1 to 3 build a new object on each call. Kind 0 and every other kind return the same
      // static w6.q_2.a.
      switch(this.kind) {
         case 0:
            return kotlin.Unit.INSTANCE;
         case 1:
            return new ProgramAdapter();
         case 2:
            initValue = ThemeFragment.DEFAULT_ARG;
            return new ThemeAdapter();
         case 3:
            initValue = MenuFragment.defaultPosition;
            return new DetailFragment();
         default:
            initValue = MovieController.DEFAULT_STATE;
            return kotlin.Unit.INSTANCE;
      }
   }
}
