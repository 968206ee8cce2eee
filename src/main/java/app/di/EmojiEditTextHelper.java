package app.di;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.appcompat.R;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

// Holds either an edit text with its emoji helper, or the components used to build fragment injectors.
public final class EmojiEditTextHelper implements FragmentComponentBuilder {
  /**
   * What these fields hold depends on the constructor used. The EditText methods cast them, so on
   * an instance built from components they throw ClassCastException.
   */
  public final Object mEditText;
  public final Object mHelper;

  public EmojiEditTextHelper(EditText editText) {
    mEditText = editText;
    mHelper = new androidx.emoji2.viewsintegration.EmojiEditTextHelper(editText);
  }

  /**
   * Returns {@code null} for {@code null}, the same listener for a {@link NumberKeyListener}
   * or an already wrapped listener, and otherwise the listener wrapped in emoji2's EmojiKeyListener.
   */
  public KeyListener filterKeyListener(KeyListener keyListener) {
    return ((androidx.emoji2.viewsintegration.EmojiEditTextHelper) mHelper).getKeyListener(keyListener);
  }

  public void loadAttributes(AttributeSet attrs, int defStyle) {
    final TypedArray typedArray = ((EditText) mEditText).getContext()
        .obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyle, 0);
    final boolean isEnabled;
    // The emojiCompatEnabled attribute counts as enabled when it is absent. Recycling in finally
    // releases the array even if reading it throws.
    try {
      isEnabled = typedArray.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)
          ? typedArray.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true) : true;
    } finally {
      typedArray.recycle();
    }
    setEnabled(isEnabled);
  }

  /**
   * Returns {@code null} for {@code null}, the same connection if it is already an
   * EmojiInputConnection, and otherwise the connection wrapped in emoji2's EmojiInputConnection.
   */
  public InputConnection wrapInputConnection(InputConnection inputConnection) {
    return ((androidx.emoji2.viewsintegration.EmojiEditTextHelper) mHelper)
        .onCreateInputConnection(inputConnection, new EditorInfo());
  }

  public void setEnabled(boolean enabled) {
    ((androidx.emoji2.viewsintegration.EmojiEditTextHelper) mHelper).setEnabled(enabled);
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

  private Fragment fragment;

  @Override
  public EmojiEditTextHelper fragment(Fragment fragment) {
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public FragmentInjectorImpl build() {
    return new FragmentInjectorImpl((AppDependencies) mEditText, (ActivityComponent) mHelper, fragment);
  }
}
