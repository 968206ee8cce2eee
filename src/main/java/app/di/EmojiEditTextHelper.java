package app.di;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

// Holds either an edit text with its emoji helper, or the components used to build fragment injectors.
public final class EmojiEditTextHelper {
  /**
   * What these fields hold depends on the constructor used. The EditText methods cast them, so on
   * an instance built from components they throw ClassCastException.
   */
  public final Object mEditText;
  public final Object mHelper;

  public EmojiEditTextHelper(EditText editText) {
    mEditText = editText;
    mHelper = new g0.a_2(editText);
  }

  /**
   * Returns {@code null} for {@code null}, the same listener for a {@link NumberKeyListener}
   * or an already wrapped listener, and otherwise the listener wrapped in a {@link g0.e_2}.
   */
  public KeyListener filterKeyListener(KeyListener keyListener) {
    if (!(keyListener instanceof NumberKeyListener)) {
      if (!(keyListener instanceof g0.e_2)) {
        if (keyListener == null) {
          keyListener = null;
        } else if (!(keyListener instanceof NumberKeyListener)) {
          keyListener = new g0.e_2(keyListener);
        }
      }
    }
    return keyListener;
  }

  public void loadAttributes(AttributeSet attrs, int defStyle) {
    final TypedArray a =
        ((EditText) mEditText).getContext().obtainStyledAttributes(attrs, i.a_2.i, defStyle, 0);
    final boolean isEnabled;
    // Attribute index 14 counts as enabled when it is absent. Recycling in finally releases the
    // array even if reading it throws.
    try {
      isEnabled = a.hasValue(14) ? a.getBoolean(14, true) : true;
    } finally {
      a.recycle();
    }
    setEnabled(isEnabled);
  }

  /**
   * Returns {@code null} for {@code null}, the same connection if it is already a
   * {@link g0.c_2}, and otherwise the connection wrapped in a {@link g0.c_2}.
   */
  public g0.c_2 wrapInputConnection(InputConnection inputConnection) {
    g0.a_2 helper = (g0.a_2) mHelper;
    if (inputConnection == null) {
      inputConnection = null;
    } else {
      g0.a_2.a_3 internal = helper.a;
      if (!(inputConnection instanceof g0.c_2)) {
        inputConnection = new g0.c_2(internal.a, inputConnection);
      }
    }
    return (g0.c_2) inputConnection;
  }

  public void setEnabled(boolean enabled) {
    g0.g_2 watcher = ((g0.a_2) mHelper).a.b;
    if (watcher.j != enabled) {
      watcher.j = enabled;
      if (enabled) {
        f0.a_2.a();
        throw null;
      }
    }
  }

  /**
   * Component form. It keeps the singleton and activity components and has no EditText or emoji
   * helper.
   */
  public EmojiEditTextHelper(AppDependencies singletonComponent,
      ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent) {
    mEditText = singletonComponent;
    mHelper = activityComponent;
  }
}
