/*
 * One-argument Kotlin function whose behaviour depends on kind: kind 0 unboxes a Long and returns
 * Unit, and any other kind casts the value to KeyEvent and returns false.
 */
package app.menu;

import android.view.KeyEvent;

public final class EventHandlerProvider implements kotlin.jvm.functions.Function1<Object, Object> {
   public final int kind;

   public EventHandlerProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.kind) {
         case 0:
            ((Long) value).longValue();
            return kotlin.Unit.INSTANCE;
         default:
            KeyEvent event = (KeyEvent) value;
            return false;
      }
   }
}
