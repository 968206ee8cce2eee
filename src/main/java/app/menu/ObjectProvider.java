package app.menu;

import app.detail.DetailFragment;
import app.programs.ProgramAdapter;
import app.themes.ThemeAdapter;

public final class ObjectProvider implements kotlin.jvm.functions.Function0<Object> {
   public final int kind;

   public ObjectProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      // Kinds 1 to 3 build a new object on each call. Kind 0 and every other kind return the same
      // kotlin.Unit.INSTANCE.
      switch(this.kind) {
         case 0:
            return kotlin.Unit.INSTANCE;
         case 1:
            return new ProgramAdapter();
         case 2:
            return new ThemeAdapter();
         case 3:
            return new DetailFragment();
         default:
            return kotlin.Unit.INSTANCE;
      }
   }
}
