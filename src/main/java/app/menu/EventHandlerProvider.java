package app.menu;

import android.view.KeyEvent;

import androidx.leanback.widget.VerticalRecyclerView;

public final class EventHandlerProvider implements K6.l_2 {
   public final int kind;

   public EventHandlerProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object b(Object value) {
      int initValue;
      switch(this.kind) {
         // Kind 0 requires a Long. Another type throws ClassCastException, and null throws
         // NullPointerException when unboxed.
         case 0:
            ((Long) value).longValue();
            return w6.q_2.a;
         default:
            // Every other kind casts the value to KeyEvent and always returns false.
            KeyEvent event = (KeyEvent) value;
            initValue = VerticalRecyclerView.b1;
            return false;
      }
   }
}
